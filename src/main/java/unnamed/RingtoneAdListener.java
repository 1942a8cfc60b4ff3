/*
 * Passes the adapter's loadRingtoneAd to the base listener, to run on each dismissal.
 */
package unnamed;

/**
 * Reloads the adapter's ringtone interstitial once it is dismissed.
 */
public class RingtoneAdListener extends InterstitialAdListener {
    public RingtoneAdListener(RingtoneAdapter adapter) {
        super(adapter::loadRingtoneAd);
    }
}
