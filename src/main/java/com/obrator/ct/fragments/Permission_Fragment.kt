/*
 * Lets the user make this app the default dialer, recording success as the "request_dailer" flag
 * in PrefsStore's preferences. Once the flag is set, onStart navigates straight to the keypad.
 * Because onViewCreated runs before onStart, an app that is already the default dialer sets the
 * flag in onViewCreated and is forwarded on the same start. Both switches get a
 * DefaultDialerToggleListener, with ids 0 and 1. onActivityResult sets the flag on request code 1
 * or on an OK result, and finishes the activity on any other result.
 */
package com.obrator.ct.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telecom.TelecomManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import app.binding.FragmentPermissionBinding
import app.click.ScreenClickListener
import app.dialer.PrefsStore
import app.dialer.listeners.DefaultDialerToggleListener
import app.dialer.ui.UiTaskRunner
import app.obrator.utils.ProgressDialogHolder
import com.obrator.ct.R
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Deprecation is suppressed for the onActivityResult override below.
 */
@Suppress("DEPRECATION")
class Permission_Fragment :
    Fragment() {

    /**
     * Computed once in onViewCreated by comparing this package with TelecomManager's default
     * dialer package.
     */
    var isDefaultDialer: Boolean = false


    private val navController by lazy { requireActivity().findNavController(R.id.flFragment) }


    lateinit var binding: FragmentPermissionBinding


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPermissionBinding.inflate(layoutInflater)
        return binding.rootLayout
    }


    /**
     * Runs on every start, so once the flag is stored, this screen is skipped each later time it
     * is shown.
     */
    override fun onStart() {
        super.onStart()
        val sharedPref = PrefsStore.getPrefs()
        if (sharedPref.getBoolean("request_dailer", false)) {
            navController.navigate(R.id.action_permission_Fragment_to_keypad_Fragment)
        }
    }


    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)


        isDefaultDialer = requireActivity().packageName ==
                (requireActivity().getSystemService(Context.TELECOM_SERVICE) as TelecomManager).defaultDialerPackage

        if (isDefaultDialer) {
            // Checking the switch here happens before its listener is attached, so no
            // DefaultDialerToggleListener callback fires for it.
            binding.firstSwitch.isChecked = true
            Log.e("dfrfirjfvj", "isAlreadyDefaultDialer: ")
            val sharedPref = PrefsStore.getPrefs()
            sharedPref.edit().putBoolean("request_dailer", true).apply()

            binding.cardView.visibility = View.VISIBLE

        }
        binding.secondSwitch.setOnCheckedChangeListener(
            DefaultDialerToggleListener(
                this, 0
            )
        )

        binding.firstSwitch.setOnCheckedChangeListener(
            DefaultDialerToggleListener(
                this, 1
            )
        )



        binding.cardView.setOnClickListener(ScreenClickListener(this))
        // Within this class, only requestDefaultDialer makes the card visible again after this
        // point.
        binding.cardView.visibility = View.GONE


    }

    object IgnoreBoolean : (Boolean) -> Unit {
        // The result is not used.
        override fun invoke(value: Boolean) {
        }
    }

    /**
     * Shows the card and a progress dialog; onActivityResult schedules the dialog task four
     * seconds after calling this.
     */
    private fun requestDefaultDialer() {
        binding.cardView.visibility=View.VISIBLE
        requireContext().let { ProgressDialogHolder.ProgressDialogHelper.show(it) }
    }


    private companion object {
        const val DEFAULT_REQUEST = 200
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("sjdnfjdnfjdnfjdnfjd", "onActivityResult: $requestCode")
        // Request code 1 is tested before the result code, so it stores the flag whether or not
        // the result was OK.
        if (requestCode == 1) {
            Log.d("sjdnfjdnfjdnfjdnfjd", "1: ")
            val sharedPref = PrefsStore.getPrefs()
            sharedPref.edit().putBoolean("request_dailer", true).apply()
            Toast.makeText(requireContext(), "1", Toast.LENGTH_SHORT).show()
        } else if (resultCode == Activity.RESULT_OK) {
            Log.d("sjdnfjdnfjdnfjdnfjd", "-1: ")

            val sharedPref = PrefsStore.getPrefs()
            sharedPref.edit().putBoolean("request_dailer", true).apply()
            if (requestCode == DEFAULT_REQUEST) {
                requestDefaultDialer()
            } else {
                requestDefaultDialer()
            }


            // A single-thread scheduler runs UiTaskRunner.dialogDismissTask once, four seconds
            // later, on its own thread rather than the main thread.
            val scheduler = Executors.newSingleThreadScheduledExecutor()
            scheduler.schedule(
                UiTaskRunner.dialogDismissTask,
                4L,
                TimeUnit.SECONDS
            )
            // The scheduled task still runs; the thread ends after it.
            scheduler.shutdown()
        } else {
            Log.d("sjdnfjdnfjdnfjdnfjd", "else: ")

            // Any other result, such as a cancelled request, closes the whole hosting activity,
            // not just this fragment.
            requireActivity().finish()
        }
    }
}
