/*
 * Gives the base listener the adapter's loadContactAd as its reload step on dismissal.
 */
package unnamed;

/**
 * Reloads the adapter's contact interstitial once it is dismissed.
 */
public class ContactAdListener extends InterstitialAdListener {
    public ContactAdListener(RingtoneAdapter adapter) {
        super(adapter::loadContactAd);
    }
}
