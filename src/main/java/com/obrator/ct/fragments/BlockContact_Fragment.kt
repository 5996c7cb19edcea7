/*
 * Asks for the app to be made the default dialer and, once it is, gets contact permissions and
 * loads the blocked-number list into this screen's binding. onResume drives the flow. If the app
 * already holds the default dialer, it calls requestDefaultDialer directly; otherwise it shows a
 * bottom sheet whose continue view calls it. requestDefaultDialer then does one of three things:
 * it loads blocked numbers, requests READ_CONTACTS followed by WRITE_CONTACTS, or opens the system
 * screen for changing the default dialer. Returning from that screen resumes the fragment, so the
 * check runs again.
 */
package com.obrator.ct.fragments

import android.Manifest
import android.app.role.RoleManager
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
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.click.DetailClickListener
import app.click.ScreenClickListener
import com.obrator.ct.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nabinbhandari.android.permissions.Permissions
import app.binding.FragmentBlockContactBinding
import app.obrator.utils.BooleanPermissionListener
import app.obrator.utils.MethodsUtil
import app.obrator.utils.RequestContactsPermissionCallback

class BlockContact_Fragment : Fragment() {


    /**
     * Set in onCreateView; requestDefaultDialer and onResume read it, so both rely on the view
     * having been created first.
     */
    lateinit var binding: FragmentBlockContactBinding
    // The default-dialer sheet last shown, dismissed before onResume shows another.
    private var sheet: BottomSheetDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentBlockContactBinding.inflate(layoutInflater)
        // The back row's click is handled by a ScreenClickListener that is given this fragment.
        binding.linearLayoutBack.setOnClickListener(ScreenClickListener(this))
        return binding.root
    }

/**
 * There are three outcomes. If the app is the default dialer with READ_CONTACTS, the list is
 * loaded or the remaining permission is asked for. If it is the default dialer without
 * READ_CONTACTS, the permission chain starts. If it is not the default dialer, the system change
 * screen opens.
 */
fun requestDefaultDialer() {

    val sdkVersion = Build.VERSION.SDK_INT
    val telecomManager : TelecomManager = requireActivity().getSystemService(Context.TELECOM_SERVICE) as TelecomManager
   if (requireActivity().packageName == telecomManager.defaultDialerPackage) {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            val activity = requireActivity()
            // Both contact permissions are needed before the block list can be shown
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                MethodsUtil.loadBlockedNumbers(activity, binding)
            } else {
                // When READ_CONTACTS is granted but WRITE_CONTACTS is not, the request goes
                // through MethodsUtil with a callback holding the activity and binding.
                MethodsUtil.requestContactsPermissionWithExit(
                    activity,
                    RequestContactsPermissionCallback(
                        activity,
                        binding)
                )
            }
               Log.e("Obrator", "Already obrator")
        } else {
            val activity = requireActivity()
            // READ_CONTACTS is asked for first. The lambda passed to the exit callback then asks
            // for WRITE_CONTACTS and hands that result to BlockContactResultHandler for this
            // fragment through BooleanPermissionListener.
            Permissions.check(
                activity, Manifest.permission.READ_CONTACTS,
                null,
                MethodsUtil.Companion.ContactsPermissionExitCallback(
        { isGranted: Boolean ->
            val hostActivity = requireActivity()
            Permissions.check(
                hostActivity,
                Manifest.permission.WRITE_CONTACTS, null,
                BooleanPermissionListener(
                    BlockContactResultHandler(this),
                    hostActivity
                )
            )
        },
        activity
    )
)}}
    else
    {
        // From Android 10 (Q) the dialer is requested as a role through RoleManager; older
        // versions use the TelecomManager change-default-dialer intent.
        if (sdkVersion >= Build.VERSION_CODES.Q) {
            val roleManager: RoleManager? = requireActivity().getSystemService(Context.ROLE_SERVICE) as RoleManager
            // If the dialer role is unavailable or already held, nothing is launched.
            if (roleManager!!.isRoleAvailable(RoleManager.ROLE_DIALER)) {
                if (roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
                } else {
                    val intent =
                        roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                    // Request code 200 is used in both branches; the fragment resuming afterwards
                    // runs the dialer check again in onResume.
                    startActivityForResult(intent, 200)
                }
            }
        } else {
            val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                    "com.obrator.ct")
            startActivityForResult(intent, 200)
        }
    }
    }


    override fun onResume() {
        super.onResume()
        val telecomManager : TelecomManager = requireActivity().getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        // This is the same default-dialer test as in requestDefaultDialer, so this branch goes
        // straight to the blocked-list or permission path.
        if (requireActivity().packageName == telecomManager.defaultDialerPackage) {
            requestDefaultDialer()
        } else {
            val activity = requireActivity()
            val onContinue = { requestDefaultDialer() }
            sheet?.dismiss()
            val dialog = BottomSheetDialog(activity)
            sheet = dialog
            dialog.setContentView(R.layout.bottom_sheet)
            val continueView = dialog.findViewById<TextView>(R.id.tv_continue)
            // Not cancelable, so a back press or an outside touch does not close it; only the
            // listeners on its two views, each given the dialog, act on it.
            dialog.setCancelable(false)
            val privacyPolicyView = dialog.findViewById<TextView>(R.id.tv_privacy_policy)
            dialog.show()
            // findViewById returns null if bottom_sheet lacks these ids, and the !! would then
            // throw.
            privacyPolicyView!!.setOnClickListener(DetailClickListener(activity, dialog))
            continueView!!.setOnClickListener(DetailClickListener(onContinue, dialog))
        }
         // Reads the language code stored under "My_lang" in "Settings". A missing value gives "",
         // and, like "En", "zh", "fr" and "hi", that leaves the layout's back image unchanged.
         when (requireActivity().getSharedPreferences("Settings",Context.MODE_PRIVATE).getString("My_lang","")) {
           "En" -> {

           }
           "zh" -> {
           }
           "fr" -> {

           }
           "hi" -> {
           }
           "ur" -> {
               // For "ur" and "ar" the back arrow is swapped for a right-pointing chevron.
               binding.imgBack.setImageResource(R.drawable.ic_baseline_chevron_right_24)
           }
           "ar" -> {
               binding.imgBack.setImageResource(R.drawable.ic_baseline_chevron_right_24)
           }
       }
       }
}
