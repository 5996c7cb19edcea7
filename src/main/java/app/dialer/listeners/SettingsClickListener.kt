/*
 * Handles clicks on the rows of the settings screen, and the mode given at construction picks
 * which action a tap performs. Most modes navigate the fragment's NavController to another screen.
 * Others open a fixed web page, the store listing, a share chooser or a premium dialog from
 * BillingManager. Mode 0 is the only branch with several steps. It checks connectivity into the
 * fragment's isOnline field, then reads the shared PrefsStore.prefs. From that it either
 * navigates, shows a purchase dialog or shows an offline snackbar.
 */
package app.dialer.listeners

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import app.billing.BillingManager
import app.billing.DialogDismissListener
import app.click.DetailClickListener
import app.dialer.PrefsStore
import app.obrator.utils.AnalyticsProvider
import app.obrator.utils.IgnoreBooleanCallback
import com.obrator.ct.R
import com.obrator.ct.classes.ApplicationClass
import com.obrator.ct.fragments.Setting_Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics

class SettingsClickListener(
    val settingsFragment: Setting_Fragment,
    val mode: Int
) : View.OnClickListener {

    /**
     * Modes 0 to 8 are matched explicitly, and any other value, negative ones included, opens the
     * wallpaper screen in the else branch.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val settingsFragment = this.settingsFragment
                // If the connectivity lookup throws, isOnline keeps its previous value and
                // decides the branch below.
                try {
                    val systemService = settingsFragment.requireActivity().getSystemService("connectivity")
                    val activeNetworkInfo = (systemService as ConnectivityManager).activeNetworkInfo
                    // The device counts as online only when active network info exists and reports
                    // itself both available and connected.
                    settingsFragment.isOnline = activeNetworkInfo != null && activeNetworkInfo.isAvailable && activeNetworkInfo.isConnected
                } catch (e: Exception) {
                    println("CheckConnectivity Exception: " + e.message)
                    Log.e("connectivity", e.toString())
                }
                if (settingsFragment.isOnline) {
                    // prefs is read here before the lazy setup further down, so it must
                    // already be set; otherwise this throws UninitializedPropertyAccessException.
                    val prefs = PrefsStore.prefs ?: throw UninitializedPropertyAccessException("sharedPref")
                    // A stored token sends the user straight to the contacts screen, before the
                    // idialler_Key flag is checked.
                    if (prefs.contains("token")) {
                        settingsFragment.getNavController().navigate(R.id.action_setting_Fragment2_to_contact_Fragment)
                        return
                    }
                    if (PrefsStore.prefs == null) {
                        val appContext = ApplicationClass.application!!
                        if (PrefsStore.prefs == null) {
                            val sharedPreferences = appContext.getSharedPreferences("IDailer_Calling", 0)
                            PrefsStore.prefs = sharedPreferences
                        }
                    }
                    val prefs2 = PrefsStore.prefs ?: throw UninitializedPropertyAccessException("sharedPref")
                    // When no token exists, the idialler_Key flag, defaulting to false, decides
                    // between the sign-up screen and the purchase dialog.
                    if (prefs2.getBoolean("idialler_Key", false)) {
                        settingsFragment.getNavController().navigate(R.id.action_setting_Fragment2_to_signUp_Fragment2)
                        return
                    }
                    val context = settingsFragment.requireContext()
                    // The dialog is built on the fragment's context, and its layout must contain
                    // tv_label_no and tv_label_yes, or findViewById returns null and the click
                    // setup fails.
                    val customDialogue = Dialog(context)
                    val window = customDialogue.window
                    if (window != null) {
                        // A ColorDrawable with color 0 is fully transparent, so only the layout's
                        // own background shows around the dialog content.
                        window.setBackgroundDrawable(ColorDrawable(0))
                    }
                    customDialogue.setContentView(R.layout.custom_dialogbox_buy_premium)
                    customDialogue.show()
                    val tvLabelNo = customDialogue.findViewById<TextView>(R.id.tv_label_no)
                    val tvLabelYes = customDialogue.findViewById<TextView>(R.id.tv_label_yes)
                    tvLabelNo.setOnClickListener(DialogDismissListener(customDialogue, 5))
                    // The Yes label's listener receives both the context and the dialog.
                    tvLabelYes.setOnClickListener(DetailClickListener(context, customDialogue))
                    return
                }
                // The snackbar is attached to the activity's content root view, so it appears even
                // though the click came from a fragment.
                val snackbar = Snackbar.make(settingsFragment.requireActivity().findViewById<View>(android.R.id.content), "No Internet Connection", 0)
                snackbar.setTextColor(-65536)
                snackbar.show()
                return
            }
            1 -> {
                settingsFragment.getNavController().navigate(R.id.action_setting_Fragment2_to_downloadedWallpaper_Fragment)
                return
            }
            2 -> {
                // The initializer from AnalyticsProvider runs on the first access to value, which
                // happens right below. The result is cast to FirebaseAnalytics before it logs the
                // event with an empty bundle.
                val analyticsTracker = lazy(
                    AnalyticsProvider(settingsFragment.requireActivity())
                )
                val bundle = Bundle()
                (analyticsTracker.value as FirebaseAnalytics)
                    .logEvent("sttng_scrn_block_contact", bundle)
                settingsFragment.getNavController().navigate(R.id.action_setting_Fragment2_to_blockContact_Fragment)
                return
            }
            3 -> {
                val settingsFragment = this.settingsFragment
                val requireContext = settingsFragment.requireContext()
                // IgnoreBooleanCallback.INSTANCE is passed as the callback, so this listener takes
                // no action on the dialog's result.
                BillingManager.showPremiumDialog(requireContext, IgnoreBooleanCallback.INSTANCE)
                return
            }
            4 -> {
                // This uses the activity's back handling, so leaving settings follows the same
                // path as the system back button.
                settingsFragment.requireActivity().onBackPressed()
                return
            }
            5 -> {
                settingsFragment.getNavController().navigate(R.id.action_setting_Fragment2_to_languagesFragment)
                return
            }
            6 -> {
                val activity = settingsFragment.requireActivity()
                // Any exception from starting the browser intent is swallowed, so when no app can
                // open the page the tap does nothing.
                try {
                    activity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://www.dialer-app.example/privacy")
                        )
                    )
                } catch (e: Exception) {
                }
                return
            }
            7 -> {
                val activity = settingsFragment.requireActivity()
                try {
                    // The market scheme is tried first and opens a store app when one is
                    // installed.
                    activity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + activity.packageName)
                        )
                    )
                    return
                } catch (e: ActivityNotFoundException) {
                    // If no activity handles the market link, the same listing opens as a web page
                    // instead.
                    activity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
                        )
                    )
                    return
                }
            }
            8 -> {
                val activity = settingsFragment.requireActivity()
                try {
                    // The shared text is the store web link built from this app's package name.
                    val shareText = "https://play.google.com/store/apps/details?id=" + activity.packageName
                    val intent = Intent()
                    intent.setAction("android.intent.action.SEND")
                    intent.putExtra("android.intent.extra.TEXT", shareText)
                    intent.setType("text/plain")
                    // A chooser is shown with the localized share title, and any exception while
                    // starting it is swallowed.
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)))
                    return
                } catch (e: Exception) {
                }
                return
            }
            else -> {
                settingsFragment.getNavController().navigate(R.id.action_setting_Fragment2_to_s3_Wallpaper_Fragment)
                return
            }
        }
    }
}
