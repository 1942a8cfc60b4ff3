/*
 * Reloads on dismissal through Despacito_StartActivity.loadInterstitialIfNeeded, passing the
 * activity given at construction.
 */
package unnamed;

import com.velvovex.ringtonesofdespacitos.despacito.ringtone.Activity.Despacito_StartActivity;

public class StartInterstitialAdListener extends InterstitialAdListener {
    public StartInterstitialAdListener(Despacito_StartActivity activity) {
        super(() -> Despacito_StartActivity.loadInterstitialIfNeeded(activity));
    }
}
