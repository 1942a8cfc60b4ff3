/*
 * Robolectric tests for the launch screen, each of which starts it from the package's launcher
 * intent as the home screen would. NATIVE graphics mode makes drawing produce real pixels, so the
 * saved image shows the rendered layout. The other tests follow the start button into the main and
 * About screens, then cover the store fallback and the double-back exit.
 */
package com.velvovex.ringtonesofdespacitos.despacito.ringtone.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.velvovex.ringtonesofdespacitos.despacito.ringtone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The launch screen, started as the launcher starts the app. The README's start command runs
 * launcherOpensStartScreen, which saves the screen to target/launch-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreenTest {
    private Despacito_StartActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Asserting the launcher intent's component checks the manifest's launcher entry as well
        // as the screen itself.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Despacito_StartActivity.class.getName(), intent.getComponent().getClassName());
        Despacito_StartActivity activity = Robolectric.buildActivity(Despacito_StartActivity.class, intent).setup().get();
        // Lets posted work run so that the ads have loaded before a test looks at them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherOpensStartScreen() throws Exception {
        Despacito_StartActivity activity = launch();
        View screen = activity.getWindow().getDecorView();
        // setup() has already measured and laid out the window, so the width and height are
        // non-zero here.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target must already exist under the working
        // directory.
        try (FileOutputStream out = new FileOutputStream("target/launch-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(activity.findViewById(R.id.start).isShown());
        assertTrue(activity.findViewById(R.id.more).isShown());
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container1)).getChildAt(0) instanceof AdView);
        assertTrue(((TextView) activity.nativeAdContainer.getChildAt(0)).getText().toString().contains("native-placement-1"));
    }

    @Test
    public void startOpensMainScreenWhoseMenuOpensAbout() {
        Despacito_StartActivity activity = launch();
        // The interstitial loaded at launch is what the start click shows.
        assertTrue(activity.interstitialAd.isAdLoaded());
        activity.findViewById(R.id.start).performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(Despacito_MainActivity.class.getName(), main.getComponent().getClassName());
        // shown, so used up; dismissed, so loaded again
        assertFalse(activity.interstitialAd.isAdLoaded());
        // The reload happens only once the looper runs the posted dismissal.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.interstitialAd.isAdLoaded());

        // Builds the main screen from the very intent that the start click produced.
        Despacito_MainActivity mainActivity = Robolectric.buildActivity(Despacito_MainActivity.class, main).setup().get();
        assertTrue(mainActivity.findViewById(R.id.toolbar).isShown());
        shadowOf(mainActivity).clickMenuItem(R.id.action_about);
        Intent about = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(Despacito_Aboutactivity.class.getName(), about.getComponent().getClassName());
        Despacito_Aboutactivity aboutActivity = Robolectric.buildActivity(Despacito_Aboutactivity.class, about).setup().get();
        assertTrue(aboutActivity.findViewById(R.id.Share).isShown());
    }

    @Test
    public void moreOpensThePublishersAppsInTheStoreAppOrElseTheStorePage() {
        Despacito_StartActivity activity = launch();
        activity.findViewById(R.id.more).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:" + activity.getString(R.string.account_name), intent.getDataString());

        // Turning on the activity check makes the market intent fail; the fake browser handles
        // only the web page, so the screen falls back to it.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        String publisherPage = "https://play.google.com/store/search?q=pub:" + activity.getString(R.string.account_name);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(publisherPage)), browser);
        activity.findViewById(R.id.more).performClick();
        assertEquals(publisherPage, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        Despacito_StartActivity activity = launch();
        activity.onBackPressed();
        assertEquals("Please Press BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2001 ms is just past two seconds, so the next press counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        // Cleared so that the next assertion sees a new toast, not the one from the first press.
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("Please Press BACK again to exit", ShadowToast.getTextOfLatestToast());
        // The lapsed second press only showed a toast; the third press, inside the window, kills
        // the process, which ShadowProcess records instead of ending the test run.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        activity.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
