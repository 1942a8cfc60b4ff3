/*
 * Implements the SDK's interstitial listener but acts only on dismissal, running the stored
 * reload; loads, errors, clicks and impressions are ignored, so this listener does not retry a
 * failed load.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.velvovex.ringtonesofdespacitos.despacito.ringtone.Activity.Despacito_MainActivity;

/**
 * Loads an interstitial again once it has been dismissed, through the reload method that its
 * owner gives. The other interstitial listeners extend this one with their own reload.
 */
public class InterstitialAdListener implements com.facebook.ads.InterstitialAdListener {
    public final Runnable reload;

    public InterstitialAdListener(final Despacito_MainActivity activity) {
        // Reloads through the main screen's static reloadInterstitialAd, called with this
        // activity.
        this(() -> Despacito_MainActivity.reloadInterstitialAd(activity));
    }

    public InterstitialAdListener(Runnable reload) {
        this.reload = reload;
    }

    public void onInterstitialDismissed(Ad ad) {
        reload.run();
    }

    public void onInterstitialDisplayed(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
