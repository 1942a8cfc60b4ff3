// Stand-in for the ad SDK (an ad service that is not rebuilt here): it makes no network call.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Answers a load on the main thread: loaded (onLoaded, when given, runs first) while the device
 * reports a connected network, otherwise an error, as a real ad request would fail offline.
 */
final class AdLoader {
    private AdLoader() {
    }

    static void load(final Context context, final Ad ad, final AdListener listener, final Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // Only connectivity is checked here; the real SDK makes a network request, which
                // can also fail while online, for example with no fill.
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    if (listener != null) {
                        listener.onError(ad, new AdError("Network Error"));
                    }
                    return;
                }
                if (onLoaded != null) {
                    onLoaded.run();
                }
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }
}
