/*
 * Fills the screen's native ad container when an ad loads and then hands the container to
 * setNativeAdContainer, which each subclass overrides to store it in its own screen.
 */
package unnamed;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.velvovex.ringtonesofdespacitos.despacito.ringtone.Activity.Despacito_StartActivity;
import com.velvovex.ringtonesofdespacitos.despacito.ringtone.R;

/**
 * Shows a loaded native ad as a line of text in the screen's native ad container. The About
 * screen's listener extends this one and only names its own container field.
 */
public class NativeAdListenerStart implements NativeAdListener {
    public final Activity activity;

    public NativeAdListenerStart(Activity activity) {
        this.activity = activity;
    }

    public void onAdLoaded(Ad ad) {
        // The ad must be a NativeAd and the layout must hold native_ad_container; otherwise the
        // casts or the calls below throw.
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.native_ad_container);
        TextView adText = new TextView(activity);
        adText.setText(((NativeAd) ad).getAdHeadline());
        // Clearing first means a second load replaces the old headline instead of stacking under
        // it.
        container.removeAllViews();
        container.addView(adText);
        setNativeAdContainer(container);
    }

    public void setNativeAdContainer(LinearLayout container) {
        ((Despacito_StartActivity) activity).nativeAdContainer = container;
    }

    public void onError(Ad ad, AdError adError) {
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
