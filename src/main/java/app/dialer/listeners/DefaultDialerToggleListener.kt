/*
 * Handles a switch in the permission screen, and the mode given at construction decides what
 * turning it on does. Mode 0 asks for the contacts permission. Any other mode runs the
 * default-dialer flow. That flow refreshes the fragment's isDefaultDialer flag from TelecomManager
 * and may record a request flag in the shared PrefsStore.prefs or ask for contacts access. It then
 * starts a system request with code 200, through the fragment on Android 10 and later and through
 * the activity on older versions. Turning the switch off does nothing in either mode.
 */
package app.dialer.listeners

import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.telecom.TelecomManager
import android.util.Log
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.dialer.PrefsStore
import app.obrator.utils.MethodsUtil.Companion.ContactsPermissionExitCallback
import com.obrator.ct.classes.ApplicationClass
import com.obrator.ct.fragments.Permission_Fragment
import com.nabinbhandari.android.permissions.Permissions

class DefaultDialerToggleListener(
    val permissionFragment: Permission_Fragment,
    val mode: Int
) : CompoundButton.OnCheckedChangeListener {

    /**
     * buttonView is never read, so only the new checked state and the mode drive the outcome.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (mode) {
            0 -> {
                // In mode 0 this toast appears on every change, on or off, before the checked
                // state is looked at.
                Toast.makeText(
                    permissionFragment.requireContext(),
                    "switchBtnPermission    out",
                    Toast.LENGTH_SHORT
                ).show()
                if (isChecked) {
                    // READ_CONTACTS is requested with no rationale text, and a
                    // ContactsPermissionExitCallback built from Permission_Fragment.IgnoreBoolean
                    // and the activity receives the outcome.
                    Permissions.check(
                        permissionFragment.requireActivity(),
                        "android.permission.READ_CONTACTS",
                        null,
                        ContactsPermissionExitCallback(
                            Permission_Fragment.IgnoreBoolean,
                            permissionFragment.requireActivity()
                        )
                    )
                    return
                }
                return
            }
            else -> {
                if (isChecked) {
                    // The fragment's cached flag gates the whole flow, so once it is true, later
                    // switch-ons fall straight to the final return.
                    if (!permissionFragment.isDefaultDialer) {
                        Log.e("TAG", "switchBtnMakeDefault: ")
                        val telecomService = permissionFragment.requireActivity().getSystemService("telecom")
                        // The flag is refreshed by comparing this app's package name with the
                        // package TelecomManager reports as the default dialer, and the result
                        // stays on the fragment.
                        permissionFragment.isDefaultDialer =
                            permissionFragment.requireActivity().packageName ==
                                (telecomService as TelecomManager).defaultDialerPackage
                        Log.d("dfrfirjfvj", "checkDefaultDialer: start ")
                        if (permissionFragment.isDefaultDialer) {
                            Log.d("dfrfirjfvj", "isAlreadyDefaultDialer: true ")
                            // The preference write and toast happen only when contacts access is
                            // already granted, and otherwise the permission is requested first.
                            if (ContextCompat.checkSelfPermission(
                                    permissionFragment.requireContext(),
                                    "android.permission.READ_CONTACTS"
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                // This lazily creates the shared preferences object from the
                                // application context in private mode, and the second null check
                                // repeats the first before assigning.
                                if (PrefsStore.prefs == null) {
                                    val appContext = ApplicationClass.application!!
                                    if (PrefsStore.prefs == null) {
                                        val sharedPreferences = appContext.getSharedPreferences("IDailer_Calling", Context.MODE_PRIVATE)
                                        PrefsStore.prefs = sharedPreferences
                                    }
                                }
                                // If prefs is still null here, the method throws
                                // UninitializedPropertyAccessException instead of continuing.
                                val prefs = PrefsStore.prefs ?: throw UninitializedPropertyAccessException("sharedPref")
                                // The request_dailer flag is written asynchronously through apply.
                                prefs.edit().putBoolean("request_dailer", true).apply()
                                Toast.makeText(
                                    permissionFragment.requireContext(),
                                    "Please make iDialer the default Dialer",
                                    Toast.LENGTH_SHORT
                                ).show()
                                Log.d("dfrfirjfvj", "Please make iDialer the default Dialer")
                            } else {
                                // The same contacts request is made here, with
                                // NoOpBooleanHandler.instance as the handler passed to the
                                // callback.
                                Permissions.check(
                                    permissionFragment.requireActivity(),
                                    "android.permission.READ_CONTACTS",
                                    null,
                                    ContactsPermissionExitCallback(
                                        NoOpBooleanHandler.instance,
                                        permissionFragment.requireActivity()
                                    )
                                )
                                Log.d("dfrfirjfvj", "requestReadContact")
                            }
                        }
                        // This runs whether or not the check above found the app to be the
                        // default. Android 10 and later use the dialer role, and older versions
                        // reach the telecom intent below.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Log.d("dfrfirjfvj", "build version")
                            val roleService = permissionFragment.requireActivity().getSystemService("role")
                            val roleManager = roleService as RoleManager
                            // If the device has no dialer role, the method returns without trying
                            // the older intent.
                            if (roleManager.isRoleAvailable("android.app.role.DIALER")) {
                                Log.d("dfrfirjfvj", "isRoleAvailable   true")
                                if (!roleManager.isRoleHeld("android.app.role.DIALER")) {
                                    Log.d("dfrfirjfvj", "isRoleHeld   true")
                                    // A role request intent is built only when the role is not
                                    // already held, and otherwise nothing is launched.
                                    val intent = roleManager.createRequestRoleIntent("android.app.role.DIALER")
                                    try {
                                        // Starting from the fragment sends the result with request
                                        // code 200 to the fragment's onActivityResult.
                                        permissionFragment.startActivityForResult(intent, 200)
                                        Log.d("dfrfirjfvj", "try")
                                    } catch (e: ActivityNotFoundException) {
                                        Log.d("dfrfirjfvj", "catch  " + e.message)
                                        Toast.makeText(
                                            permissionFragment.requireContext(),
                                            "Something went wrong. Please try again later",
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                }
                                return
                            }
                            return
                        }
                        Log.d("dfrfirjfvj", "package name ")
                        // The extra names the package that should become the default dialer, and
                        // starting from the activity sends the result for code 200 to the
                        // activity.
                        val changeDialerIntent = Intent("android.telecom.action.CHANGE_DEFAULT_DIALER")
                            .putExtra("android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME", "com.obrator.ct")
                        try {
                            Log.d("dfrfirjfvj", "package name try")
                            permissionFragment.requireActivity().startActivityForResult(changeDialerIntent, 200)
                            return
                        } catch (e: ActivityNotFoundException) {
                            Log.d("dfrfirjfvj", "package name catch" + e.message)
                            Toast.makeText(
                                permissionFragment.requireContext(),
                                "Something went wrong. Please try again later",
                                Toast.LENGTH_LONG
                            ).show()
                            return
                        }
                    }
                    return
                }
                return
            }
        }
    }
}
