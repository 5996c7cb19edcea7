/*
 * Onboarding screen that asks the user to make the app the default dialer and to grant contacts
 * access, then moves on to MainActivity. The "request_dailer" flag in PrefsStore records that the
 * dialer step is done, and onStart jumps straight to MainActivity when it is set. onViewCreated
 * reads the current default dialer to preset the first switch and wires both switches to role or
 * permission requests. onActivityResult handles the outcome of those requests, saving the flag,
 * revealing the continue card and showing a progress dialog that a scheduled task dismisses after
 * four seconds.
 */
package com.obrator.ct.fragments

import android.Manifest
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.telecom.TelecomManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation

import com.obrator.ct.R
import com.obrator.ct.activity.MainActivity
import app.dialer.PrefsStore
import app.dialer.ui.UiTaskRunner

import com.nabinbhandari.android.permissions.Permissions

import app.binding.FragmentPermissionBinding

import app.obrator.utils.ProgressDialogHolder
import app.obrator.utils.MethodsUtil.Companion.ContactsPermissionExitCallback

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class Permission_Fragment2 : Fragment() {

    //Default Dailer Permission
    var isDefaultDialer = false
    lateinit var binding: FragmentPermissionBinding

    private val navController by lazy { Navigation.findNavController(requireActivity(), R.id.flFragment) }


    companion object {
        const val NO_REQUEST = 0
    }


    /**
     * Inflates with the fragment's own layoutInflater rather than the passed inflater, and does
     * not attach to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            binding = FragmentPermissionBinding.inflate(layoutInflater)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return binding.root
    }

    /**
     * Runs on every start, so once any path below has stored the flag, returning to this fragment
     * opens MainActivity and finishes the host instead.
     */
    override fun onStart() {
        super.onStart()
        // Prefs are created on first access from the application context
        if (PrefsStore.getPrefs().getBoolean("request_dailer", false)) {
            startActivity(Intent(activity, MainActivity::class.java))
            activity?.finish()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        var telecomManager = requireActivity().getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        // The app counts as default when its package name equals the dialer package TelecomManager
        // reports.
        isDefaultDialer = requireActivity().packageName == telecomManager.defaultDialerPackage
        if (isDefaultDialer) {
            binding.firstSwitch.isChecked = true
            Log.e("dfrfirjfvj", "isAlreadyDefaultDialer: ")
            // Storing the flag here means the next onStart skips this screen entirely.
            PrefsStore.putBoolean("request_dailer", true)
            binding.cardView.visibility = View.VISIBLE
        }
        // Only turning the switch on asks for contacts. Turning it off does nothing.
        binding.secondSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            Log.e("TAG", "onViewCreated: ")
            if (isChecked) {
                val fragmentActivity = requireActivity()
                Permissions.check(fragmentActivity, Manifest.permission.READ_CONTACTS, null, ContactsPermissionExitCallback({ }, fragmentActivity))
            }

        }


        // Acts only when the switch is turned on while the cached value says the app is not yet
        // default.
        binding.firstSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && !isDefaultDialer) {
                Log.e("TAG", "switchBtnMakeDefault: ")
                val sdkInt = Build.VERSION.SDK_INT
                val telecomManager = requireActivity().getSystemService(Context.TELECOM_SERVICE) as TelecomManager
                // Read again because the default dialer may have changed in system settings since
                // the view was created.
                isDefaultDialer = requireActivity().packageName == telecomManager.defaultDialerPackage
                Log.d("dfrfirjfvj", "checkDefaultDialer: start ")
                // There is no return after this block, so the SDK check below still runs even when
                // the app is already default.
                if (isDefaultDialer) {
                    Log.d("dfrfirjfvj", "isAlreadyDefaultDialer: true ")
                    if (ContextCompat.checkSelfPermission(
                            requireContext(), Manifest.permission.READ_CONTACTS
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        PrefsStore.putBoolean("request_dailer", true)
                        Toast.makeText(requireContext(), "Please make iDialer the default Dialer", Toast.LENGTH_SHORT).show()
                        Log.d("dfrfirjfvj", "Please make iDialer the default Dialer")
                    } else {
                        val fragmentActivity = requireActivity()
                        Permissions.check(fragmentActivity, Manifest.permission.READ_CONTACTS, null, ContactsPermissionExitCallback({ }, fragmentActivity))
                        Log.d("dfrfirjfvj", "requestReadContact")
                    }

                }
                // API 29 and newer request the dialer role through RoleManager. Older versions use
                // the TelecomManager change-default intent.
                if (sdkInt >= Build.VERSION_CODES.Q) {
                    Log.d("dfrfirjfvj", "build version")
                    val roleManager = requireActivity().getSystemService(Context.ROLE_SERVICE) as RoleManager
                    if (roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) {
                        Log.d("dfrfirjfvj", "isRoleAvailable   true")
                        // A request is only made when the role is available and not yet held.
                        // Otherwise the switch stays on with no dialog.
                        if (!roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
                            Log.d("dfrfirjfvj", "isRoleHeld   true")
                            val roleRequestIntent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                            try {
                                // Called on the fragment, so the result with code 200 comes back
                                // to this fragment's onActivityResult.
                                startActivityForResult(roleRequestIntent, 200)
                                Log.d("dfrfirjfvj", "try")
                            } catch (activityNotFoundException: ActivityNotFoundException) {
                                Log.d("dfrfirjfvj", "catch  ${activityNotFoundException.message}")
                                Toast.makeText(requireContext(), "Something went wrong. Please try again later", Toast.LENGTH_LONG).show()
                            }

                        }
                    }
                } else {
                    Log.d("dfrfirjfvj", "package name ")
                    // The package name is hard-coded rather than read from
                    // requireActivity().packageName.
                    val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER).putExtra(
                        TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, "com.obrator.ct"
                    )
                    try {
                        Log.d("dfrfirjfvj", "package name try")
                        // Started from the activity, so its result with code 200 goes to the host
                        // activity's onActivityResult.
                        requireActivity().startActivityForResult(intent, 200)
                    } catch (activityNotFoundException: ActivityNotFoundException) {
                        Log.d("dfrfirjfvj", "package name catch${activityNotFoundException.message}")
                        Toast.makeText(requireContext(), "Something went wrong. Please try again later", Toast.LENGTH_LONG).show()
                    }

                }
            }

        }


        // Finishing the host after starting MainActivity keeps Back from returning to this screen.
        binding.cardView.setOnClickListener {
            startActivity(Intent(requireContext(), MainActivity::class.java))
            requireActivity().finish()
        }

        binding.cardView.visibility = View.GONE


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("sjdnfjdnfjdnfjdnfjd", "onActivityResult: $requestCode")
        // Request code 1 stores the flag whatever the result code, and the toast shows the number
        // "1".
        if (requestCode == 1) {
            Log.d("sjdnfjdnfjdnfjdnfjd", "1: ")
            PrefsStore.putBoolean("request_dailer", true)
            Toast.makeText(requireContext(), requestCode.toString(), Toast.LENGTH_SHORT).show()
        } else if (resultCode == android.app.Activity.RESULT_OK) {
            Log.d("sjdnfjdnfjdnfjdnfjd", "-1: ")
            PrefsStore.putBoolean("request_dailer", true)
            if (requestCode == 200) {
                binding.cardView.visibility = View.VISIBLE
                ProgressDialogHolder.ProgressDialogHelper.show(requireContext())
            } else {
                binding.cardView.visibility = View.VISIBLE
                ProgressDialogHolder.ProgressDialogHelper.show(requireContext())
            }
            // shutdown() right after schedule() still lets the already delayed task run, because a
            // ScheduledThreadPoolExecutor keeps delayed tasks after shutdown by default. The
            // thread ends once the task has run.
            val scheduler = Executors.newSingleThreadScheduledExecutor()
            scheduler.schedule(UiTaskRunner.dialogDismissTask, 4, TimeUnit.SECONDS)
            scheduler.shutdown()

        } else {
            // For example, declining the role request returns code 200 with RESULT_CANCELED and
            // closes the host activity.
            Log.d("sjdnfjdnfjdnfjdnfjd", "else: ")
            requireActivity().finish()


        }
    }

}
