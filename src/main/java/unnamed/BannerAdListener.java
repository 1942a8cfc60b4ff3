/*
 * Ties a banner's load result to its container's visibility, using GONE on error so that a failed
 * banner takes no layout space.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Shows the banner's container while its banner has loaded, and hides it when loading fails. The
 * activity is the screen that holds the container.
 */
public class BannerAdListener implements AdListener {
    public final LinearLayout container;

    public BannerAdListener(Activity activity, LinearLayout container) {
        this.container = container;
    }

    public void onAdLoaded(Ad ad) {
        // Set on every load, so a later successful reload brings back a container that an earlier
        // error hid.
        container.setVisibility(View.VISIBLE);
    }

    public void onError(Ad ad, AdError adError) {
        container.setVisibility(View.GONE);
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
