/*
 * Logs successful ad loads, and load errors with their message; clicks and impressions are
 * received and ignored.
 */
package app.billing;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public final class LoggingAdListener implements AdListener {

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("dskfkmfmdkm", "onAdLoaded  ");
    }

    /**
     * Only the error message is logged, not the error code.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("dskfkmfmdkm", "onError  " + adError.getErrorMessage());
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
