/*
 * Reacts to interstitial ad events by showing the shared ad once it loads and by running a
 * caller-supplied callback when the ad fails or is closed. Either way the attempt ends, the
 * callback is the point where the caller continues.
 */
package app.billing;

import android.util.Log;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class InterstitialAdListener extends AbstractAdListener {

    public final Function0<Unit> callback;

    public InterstitialAdListener(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onAdClicked(Ad ad) {
        super.onAdClicked(ad);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        super.onAdLoaded(ad);
        Log.d("dskfkmfmdkm", "onAdLoaded: ");
        // Shows the instance stored in AdHolder, not the ad passed in, so AdHolder.interstitialAd
        // must be set before loading finishes.
        InterstitialAd interstitialAd = AdHolder.interstitialAd;
        interstitialAd.show();
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.d("dskfkmfmdkm", "onError: " + error.getErrorMessage());
        // The callback runs before the superclass handler, so the caller continues after a failure
        // just as after a dismissal.
        callback.invoke();
        super.onError(ad, error);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        super.onInterstitialDismissed(ad);
        Log.d("dskfkmfmdkm", "onInterstitialDismissed: ");
        callback.invoke();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        super.onInterstitialDisplayed(ad);
        Log.d("dskfkmfmdkm", "onInterstitialDisplayed: ");
    }
}
