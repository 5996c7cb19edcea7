package app.billing;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

/** Central place to keep references to reused ad instances. */
public final class AdHolder {

    public static InterstitialAd interstitialAd;
    public static AdView bannerAd;
}
