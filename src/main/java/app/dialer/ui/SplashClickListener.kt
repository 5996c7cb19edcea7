/*
 * Handles the splash screen's two buttons: action 0 opens the privacy policy page in an external
 * viewer, and any other action runs the get-started flow. Get started runs only while the static
 * SplashActivity.getStartedTapped is false, swaps the button for a progress bar, and then
 * continues through one GetStartedClickAction. That callback runs at once when the device is
 * offline or a stored preference is set. Otherwise it is passed to an interstitial ad's listener.
 */
package app.dialer.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import app.billing.AdHolder
import app.billing.InterstitialAdListener
import app.dialer.PrefsStore
import com.obrator.ct.activity.GetStartedClickAction
import com.obrator.ct.activity.SplashActivity
import com.facebook.ads.InterstitialAd

class SplashClickListener(private val activity: SplashActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            // open the privacy policy
            0 -> {
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.privacy-policy.example/privacy")))
                }
                catch (e: Exception) {}
            }
            // get started
            else -> {
                if(!SplashActivity.getStartedTapped) {
                    // The flag is set before any work, so repeated taps while the ad loads are
                    // ignored.
                    SplashActivity.getStartedTapped = true
                    activity.binding.progressbar.visibility = View.VISIBLE
                    activity.binding.cardviewGetStarted.visibility = View.INVISIBLE
                    val proceedCallback = GetStartedClickAction(activity)
                    val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork: Network? = connectivityManager.activeNetwork
                    val networkCapabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
                    var isOnline = true
                    // Online requires an active network whose capabilities include both INTERNET
                    // and VALIDATED. For example, a network with INTERNET but not VALIDATED counts
                    // as offline and proceeds directly.
                    if (activeNetwork == null || networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) || !networkCapabilities.hasCapability(
                            NetworkCapabilities.NET_CAPABILITY_VALIDATED
                        )
                    ) {
                        isOnline = false
                    }
                    if (!isOnline) {
                        proceedCallback.invoke()
                    } else {
                        val sharedPref = PrefsStore.getPrefs()
                        // When this flag is true the ad is skipped, and a missing key reads as
                        // false.
                        val partnershipAccept = sharedPref.getBoolean("idialler_Key", false)
                        if (partnershipAccept) {
                            proceedCallback.invoke()
                        } else {
                            // The ad is kept in the static AdHolder, so it stays referenced after
                            // this listener returns.
                            AdHolder.interstitialAd = InterstitialAd(activity, "YOUR_PLACEMENT_ID")
                            AdHolder.interstitialAd!!.loadAd(AdHolder.interstitialAd!!.buildLoadAdConfig().withAdListener(InterstitialAdListener(proceedCallback)).build())
                        }
                    }
                }
            }
        }

    }
}
