/*
 * Robolectric tests that drive the main activity as a user would and check what it leaves behind:
 * the songs table, permission requests, dialogs, started intents, list rows, the shared media
 * player and ad state. Each test starts the activity through startMain and idles the paused main
 * looper so posted work runs. It then reaches the first page's RecyclerView through list and lays
 * it out through row before touching a view. Rows must be looked up again after every click, since
 * a tap can insert or remove an actions row and shift positions. RingtoneActionsTest reuses these
 * static helpers.
 */
package com.velvovex.ringtonesofdespacitos.despacito.ringtone.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.velvovex.ringtonesofdespacitos.despacito.ringtone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import unnamed.RingtoneAdapter;
import unnamed.RingtoneListFragment;

/**
 * The main screen: seeding, the permission prompts, the ringtone list, playback and its ads.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        // Every data source reports a 1000 ms duration and no preparation delay, so a play tap
        // starts at once and completes only when the looper clock moves by 1000 ms, as
        // completionOrPageChangeStopsAndResetsTheIcons does.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts the main screen as after an earlier storage grant, with its ads loaded. */
    public static Despacito_MainActivity startMain() {
        // The stored flag is what a storage grant leaves behind, so the activity skips the request
        // and builds its pager during setup. It is written before the build because, as the grant
        // test shows, the activity checks it on creation.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("permission", true).apply();
        Despacito_MainActivity activity = Robolectric.buildActivity(Despacito_MainActivity.class).setup().get();
        // setup() runs the lifecycle up to resume, but work the activity posts to the main looper
        // during those callbacks still waits for this idle.
        idle();
        return activity;
    }

    public static void idle() {
        // Runs only tasks already due on the paused main looper; delayed ones, such as a playback
        // completion, need idleFor to move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static RecyclerView list(Despacito_MainActivity activity) {
        // The first page is found by the tag recorded in the static pagerAdapter.fragmentTags, and
        // its root view is cast straight to a RecyclerView.
        RingtoneListFragment page = (RingtoneListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(Despacito_MainActivity.pagerAdapter.fragmentTags.get(0));
        return (RecyclerView) page.getView();
    }

    /** The row at a list position, laid out as it stands now. */
    public static View row(RecyclerView list, int position) {
        // Pending adapter changes are applied first. The list is then measured and laid out at a
        // fixed 480 by 4000 px so rows get bound to view holders; only laid-out positions have
        // one, and a position below that height would give null here.
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // itemView is the whole row; callers find the header or action views inside it by id.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void denyWriteSettings() {
        // Marking the write-settings app-op as errored for this uid and package makes the activity
        // treat the permission as missing, which brings up the system-permission dialog on the
        // next start; the mode stays for the rest of the test.
        shadowOf((AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    private static int iconOf(View header) {
        // The drawable shadow records the resource id a drawable was created from, so play and
        // pause icons are told apart without comparing pixels.
        return shadowOf(((ImageView) header.findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstStartSeedsEachSongOnce() {
        Despacito_MainActivity activity = startMain();
        SQLiteDatabase database = activity.databaseHelper.openHelper.getWritableDatabase();
        // Three counts over songs whose name starts with dspcto: all rows, distinct names and
        // distinct show names. All three being 55 means one row per song, with no duplicate by
        // either key.
        try (Cursor songs = database.rawQuery("SELECT COUNT(*), COUNT(DISTINCT name), COUNT(DISTINCT showName) FROM songs WHERE name LIKE 'dspcto%'", null)) {
            songs.moveToFirst();
            assertEquals(55, songs.getInt(0));
            assertEquals(55, songs.getInt(1));
            assertEquals(55, songs.getInt(2));
        }
        // Marks one song favourite so that seeding a second time would show: a repeated insert
        // would make the count 2, and a reset would make the sum 0.
        database.execSQL("UPDATE songs SET favourite = ? WHERE name = ?", new Object[]{"1", "dspcto40"});
        // The new activity opens the same database through the same application, so it sees the
        // row changed above.
        Despacito_MainActivity again = startMain();
        try (Cursor songs = again.databaseHelper.openHelper.getReadableDatabase()
                .rawQuery("SELECT COUNT(*), SUM(favourite) FROM songs WHERE showName = ?", new String[]{"Despacito Ringtone 40"})) {
            songs.moveToFirst();
            assertEquals(1, songs.getInt(0));
            assertEquals("a second start does not seed again", 1, songs.getInt(1));
        }
    }

    @Test
    public void storagePromptAsksAgainOnDenialButNotAfterNeverAskAgainAndBuildsTheListOnGrant() {
        // Built without the stored flag, so the first start asks for storage with request code 5
        // and leaves viewPager null until an answer comes.
        Despacito_MainActivity activity = Robolectric.buildActivity(Despacito_MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(5, request.requestCode);
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", request.requestedPermissions[0]);
        assertNull(activity.viewPager);

        // With the rationale flag set, a denial still allows asking, so the activity requests
        // again and the last request is a new object.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE", true);
        activity.onRequestPermissionsResult(5, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        // "Never ask again": the system would deny at once, so asking again would loop
        request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE", false);
        activity.onRequestPermissionsResult(5, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The same object means no new request was made.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        // A grant on the same request code stores the flag and builds the pager; the idle lets the
        // list fill with all 55 songs on a first page titled Hot.
        activity.onRequestPermissionsResult(5, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("permission", false));
        assertEquals(55, list(activity).getAdapter().getItemCount());
        assertEquals("Hot", activity.viewPager.getAdapter().getPageTitle(0));

        // A fresh activity reads the stored flag, requests nothing and has its pager right after
        // setup, without idling.
        Despacito_MainActivity later = Robolectric.buildActivity(Despacito_MainActivity.class).setup().get();
        assertNull(shadowOf(later).getLastRequestedPermission());
        assertNotNull(later.viewPager);
    }

    @Test
    public void writeSettingsDialogOpensThisAppsSettingsOrCloses() {
        denyWriteSettings();
        Despacito_MainActivity activity = startMain();
        // This is the dialog shown on start while the write-settings op is denied; its title and
        // message come from string resources.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.sys_permission), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.permission_msg), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button starts the system write-settings screen for this package with a
        // plain start, not for a result.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // The op is still denied, so the new start shows the dialog again; its negative button
        // only closes it and starts nothing.
        Despacito_MainActivity again = startMain();
        AlertDialog cancelled = (AlertDialog) ShadowDialog.getLatestDialog();
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(cancelled.isShowing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void headerTapShowsItsActionsAndClosesTheOthers() {
        RecyclerView list = list(startMain());
        assertEquals("Despacito Ringtone 1", ((TextView) row(list, 0).findViewById(R.id.header_title)).getText().toString());
        // Tapping the header's full area inserts an actions row just below it, so the count goes
        // from 55 to 56 and position 1 holds the save action; a second tap on the same header
        // removes it.
        row(list, 0).findViewById(R.id.relativeFull).performClick();
        assertEquals(56, list.getAdapter().getItemCount());
        assertNotNull(row(list, 1).findViewById(R.id.relativeViewSave));
        row(list, 0).findViewById(R.id.relativeFull).performClick();
        assertEquals(55, list.getAdapter().getItemCount());

        // Opening another header closes the open one. Trace: after the first tap the list is
        // header 1, actions, header 2. Tapping position 2 ends with header 2 at position 1 and its
        // actions row at 2, so the count stays 56, view type 0 being a header and 1 an actions
        // row.
        row(list, 0).findViewById(R.id.relativeFull).performClick();
        row(list, 2).findViewById(R.id.relativeFull).performClick();
        assertEquals(56, list.getAdapter().getItemCount());
        assertEquals(0, list.getAdapter().getItemViewType(1));
        assertEquals(1, list.getAdapter().getItemViewType(2));
        // The actions row shows the show name of the song it belongs to.
        assertEquals("Despacito Ringtone 2", ((TextView) row(list, 2).findViewById(R.id.txt)).getText().toString());
    }

    @Test
    public void playButtonPlaysItsSongAndASecondTapStops() {
        RecyclerView list = list(startMain());
        // With no actions row open, position 2 is the third song, so its file is dspcto3.wav:
        // positions count from 0 and song numbers from 1.
        row(list, 2).findViewById(R.id.btn_play).performClick();
        assertTrue(Despacito_MainActivity.mediaPlayer.isPlaying());
        assertEquals("dspcto3.wav", RingtoneAdapter.currentTrack);
        // Only the playing row shows the pause icon; other rows stay on play.
        assertEquals(R.drawable.despacito_icon_pause, iconOf(row(list, 2)));
        assertEquals(R.drawable.despacito_icon_play, iconOf(row(list, 0)));
        // A second tap on the playing row stops the shared player instead of restarting it.
        row(list, 2).findViewById(R.id.btn_play).performClick();
        assertFalse(Despacito_MainActivity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.despacito_icon_play, iconOf(row(list, 2)));
    }

    @Test
    public void completionOrPageChangeStopsAndResetsTheIcons() {
        Despacito_MainActivity activity = startMain();
        RecyclerView list = list(activity);
        row(list, 0).findViewById(R.id.btn_play).performClick();
        // Moving the clock by the 1000 ms duration set in setUp lets the player complete, and
        // completion turns the row back to the play icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(Despacito_MainActivity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.despacito_icon_play, iconOf(row(list, 0)));

        row(list, 0).findViewById(R.id.btn_play).performClick();
        assertEquals(R.drawable.despacito_icon_pause, iconOf(row(list, 0)));
        // Selecting a page, even the one already shown, stops playback and resets the icons. The
        // listener is an inner class, so it is created on the activity.
        activity.new PageChangeListener().onPageSelected(0);
        assertFalse(Despacito_MainActivity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.despacito_icon_play, iconOf(row(list, 0)));
    }

    @Test
    public void everyThirdPlayShowsThePlayInterstitialWhichLoadsAgain() {
        RecyclerView list = list(startMain());
        RingtoneAdapter adapter = (RingtoneAdapter) list.getAdapter();
        // Play taps are counted across rows: after two, the play interstitial is still loaded. The
        // third tap shows it, leaving it unloaded until the idle lets it load again.
        row(list, 0).findViewById(R.id.btn_play).performClick();
        row(list, 1).findViewById(R.id.btn_play).performClick();
        assertTrue(adapter.playAd.isAdLoaded());
        row(list, 2).findViewById(R.id.btn_play).performClick();
        assertFalse(adapter.playAd.isAdLoaded());
        idle();
        assertTrue(adapter.playAd.isAdLoaded());
    }

    @Test
    public void aboutShowsTheInterstitialAndArrowOrBackFinish() {
        Despacito_MainActivity activity = startMain();
        // The about item starts the about screen and shows the main interstitial, which loads
        // again on idle.
        shadowOf(activity).clickMenuItem(R.id.action_about);
        assertEquals(Despacito_Aboutactivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.interstitialAd.isAdLoaded());
        idle();
        assertTrue(activity.interstitialAd.isAdLoaded());

        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation arrow is an ImageButton child; clicking every such child
        // presses it, which finishes the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        // Back also finishes; a second activity is used because the first is already finishing.
        Despacito_MainActivity other = startMain();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void bannerShowsOnlineAndHidesWhenItFails() {
        Despacito_MainActivity online = startMain();
        View banner = online.findViewById(R.id.banner_container);
        // Online, the banner container gets an AdView as its first child and stays visible.
        assertTrue(((ViewGroup) banner).getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // With no active network, a new start hides the banner container altogether.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, startMain().findViewById(R.id.banner_container).getVisibility());
    }
}
