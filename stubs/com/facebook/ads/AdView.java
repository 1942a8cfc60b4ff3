// Stand-in for the ad SDK (an ad service that is not rebuilt here): a plain grey view of the
// banner's height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        // This stub ignores the placement id and draws a grey fill, unlike the SDK's banner, which
        // renders a loaded ad.
        setBackgroundColor(0xFF9E9E9E);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(adSize.height * context.getResources().getDisplayMetrics().density)));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdLoader.load(getContext(), this, listener, null);
    }
}
