/*
 * Robolectric tests that build the About screen, click each row and check the intent it starts,
 * the toast it shows or that it finishes. setUp runs the main looper so that posted ad loads have
 * reported before any assertion. The store tests rely on Robolectric's activity check: while it is
 * off every intent counts as started, and once it is on only intents with a registered handler do.
 */
package com.velvovex.ringtonesofdespacitos.despacito.ringtone.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.velvovex.ringtonesofdespacitos.despacito.ringtone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The About screen's ads and rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.velvovex.ringtonesofdespacitos.despacito.ringtone";
    private static final String PUBLISHER_PAGE = "https://play.google.com/store/search?q=pub:";
    private Despacito_Aboutactivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Despacito_Aboutactivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the next intent that the click started, or null when it started none.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsItsBannerAndNativeAd() {
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        // Placement 2 is checked here and placement 1 on the launch screen, so each screen is
        // checked for its own native ad.
        assertTrue(((TextView) activity.nativeAdContainer.getChildAt(0)).getText().toString().contains("native-placement-2"));
    }

    @Test
    public void rowsOpenShareRateMoreAppsAndPrivacyAndBackFinishes() {
        Intent share = click(R.id.Share);
        // Share is a chooser whose wrapped ACTION_SEND carries the store page as its text.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals(STORE_PAGE, text.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(STORE_PAGE, click(R.id.RateApp).getDataString());
        assertEquals("market://search?q=pub:" + activity.getString(R.string.account_name), click(R.id.more).getDataString());
        assertEquals("https://privacy-policy.example/home", click(R.id.Privacy).getDataString());
        // Back here is the screen's own back row, not the system key; finishing shows up in
        // isFinishing.
        click(R.id.back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackOpensTheEmailChooserOnlyWhenConnected() {
        Intent chooser = click(R.id.feedback);
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // While the device is connected, feedback wraps an email intent addressed to a single
        // feedback address.
        assertArrayEquals(new String[]{"feedback@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Send app Feedback For Despacito Ringtone", email.getStringExtra(Intent.EXTRA_SUBJECT));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the mobile network disconnected so that the screen's connectivity check fails; the
        // click then starts nothing and the toast explains why.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        assertNull(click(R.id.feedback));
        assertEquals("Your device is not connected to the Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateAndMoreAppsOpenTheStoreAppOrElseTheStorePage() {
        assertEquals("market://details?id=com.velvovex.ringtonesofdespacitos.despacito.ringtone", click(R.id.update).getDataString());
        // From here on, unresolvable intents fail and a fake browser is the only handler, so the
        // market links fall back to the two web pages.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        String publisherPage = PUBLISHER_PAGE + activity.getString(R.string.account_name);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(publisherPage)), browser);
        // The failed market attempt is not recorded, so the next started intent is the web
        // fallback.
        activity.findViewById(R.id.update).performClick();
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(publisherPage, click(R.id.more).getDataString());
    }
}
