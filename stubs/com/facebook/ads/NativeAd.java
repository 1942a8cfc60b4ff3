// Stand-in for the ad SDK (an ad service that is not rebuilt here): its text names the placement.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private final Context context;
    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdLoader.load(context, this, listener, null);
    }

    public String getAdHeadline() {
        // This headline is built from the placement id; the SDK returns the loaded ad's headline.
        return "Sponsored (" + placementId + ")";
    }
}
