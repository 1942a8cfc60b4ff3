/*
 * Passes the adapter's loadPlayAd to the base listener as its reload step.
 */
package unnamed;

/**
 * Reloads the adapter's play interstitial once it is dismissed.
 */
public class FirstAdListener extends InterstitialAdListener {
    public FirstAdListener(RingtoneAdapter adapter) {
        super(adapter::loadPlayAd);
    }
}
