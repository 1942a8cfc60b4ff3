/*
 * Hosts the main screen. It sets up a banner ad and an interstitial ad, fills the local songs
 * table with a fixed list of ringtones whenever the stored seed version is older than the one
 * coded here, and then shows a ViewPager of ringtone lists. The pager is built only after a stored
 * "permission" flag is set: onCreate asks for storage access with request code 5,
 * onRequestPermissionsResult records a grant and posts message 0, and MessageHandlerCallback turns
 * that message into a call to setupPager. Assigning a contact ringtone is split across callbacks:
 * request code 1 in onRequestPermissionsResult starts a DownloadTask once both contact permissions
 * are granted, and an activity result with code 1 writes PlaybackState.customRingtoneValue to the
 * picked contact. The static pagerAdapter and mediaPlayer are shared through the class, and
 * PlaybackState's static fields carry the pending file name, title and action between these
 * separate callbacks.
 */
package com.velvovex.ringtonesofdespacitos.despacito.ringtone.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.velvovex.ringtonesofdespacitos.despacito.ringtone.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertDialogHelper;
import unnamed.BannerAdListener;
import unnamed.DatabaseHelper;
import unnamed.DownloadTask;
import unnamed.InterstitialAdListener;
import unnamed.PermissionChecker;
import unnamed.PermissionRequester;
import unnamed.PlaybackState;
import unnamed.RingtoneListFragment;
import unnamed.SectionsPagerAdapter;

public class Despacito_MainActivity extends AppCompatActivity {
    /**
     * Static, so it can be reached through the class without an activity reference. setupPager
     * assigns a new adapter each time it runs, and onPageSelected reads its fragmentTags and
     * fragmentManager to find the fragment for the page now shown.
     */
    public static SectionsPagerAdapter pagerAdapter;
    /**
     * Replaced with a new player in every onCreate and stopped whenever the selected page changes.
     * Because the field is static, whichever instance of this activity was created last owns the
     * player that everyone else reads.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * The Handler is created while the activity is being constructed, which happens on the main
     * thread, so it uses the main looper and its messages reach MessageHandlerCallback on that
     * thread. Only message 0 has any effect.
     */
    public Handler messageHandler = new Handler(new MessageHandlerCallback());
    public ViewPager viewPager;
    /**
     * onCreate reaches through this helper's openHelper to clear the songs table and seed it
     * again.
     */
    public DatabaseHelper databaseHelper;
    /**
     * Default shared preferences. They hold the int "lastVersion" for the seed version, the
     * boolean "permission" once storage access has been granted, and a "url" string that is read
     * when both contact permissions are granted.
     */
    public SharedPreferences preferences;
    /**
     * Created in onCreate. reloadInterstitialAd and showInterstitialAd both accept a null value
     * here and decide what to do from isAdLoaded alone.
     */
    public InterstitialAd interstitialAd;
    /**
     * Fragment of the page that was last selected, or null when the adapter has no tag recorded
     * for that position.
     */
    public Fragment currentFragment;

    /**
     * Starts a load only when no ad is loaded yet, so an ad that is ready to show is not replaced
     * by a new request. It is static and takes the activity as an argument, so any code holding a
     * reference to the activity can call it.
     */
    public static void reloadInterstitialAd(Despacito_MainActivity activity) {
        if (activity.interstitialAd != null && !activity.interstitialAd.isAdLoaded()) {
            activity.interstitialAd.loadAd();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.despacito_main);
        // The interstitial gets its listener before the first load starts, so the listener
        // receives every event of that load.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_fb1));
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        reloadInterstitialAd(this);
        // The banner view is attached to banner_container before loadAd runs, and BannerAdListener
        // is given that same container.
        AdView adView = new AdView(this, getString(R.string.banner_fb3), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.setAdListener(new BannerAdListener(this, adContainer));
        adView.loadAd();
        // Preferences and the database helper are both set up before the seed check, because the
        // check reads the former and writes to the latter.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.databaseHelper = new DatabaseHelper(getApplicationContext());
        // Seed version for the songs table. Raising this number makes every install whose stored
        // lastVersion is lower run the delete-and-reseed block once more on its next launch.
        final int DATABASE_VERSION = 2;
        // Example: on a fresh install "lastVersion" is absent and reads as the default 0. Since 2
        // > 0, the table is seeded and 2 is stored. On every later launch the test is 2 > 2, which
        // is false, so the whole block is skipped.
        if (DATABASE_VERSION > preferences.getInt("lastVersion", 0)) {
            // All existing rows are deleted first, so reseeding never leaves duplicate entries.
            // Any favourite a user had set is lost, because every row is inserted again with
            // favourite "0".
            databaseHelper.openHelper.getWritableDatabase().delete("songs", null, null);
            // Each row opens the writable database through openHelper and closes it after a single
            // insert. The 55 blocks that follow differ only in the number inside name and
            // showName.
            SQLiteDatabase database1 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values1 = new ContentValues();
            // Every seeded row gets category "1" and favourite "0", both stored as strings. name
            // holds the short identifier and showName the numbered title.
            values1.put("name", "dspcto1");
            values1.put("category", "1");
            values1.put("favourite", "0");
            values1.put("showName", "Despacito Ringtone 1");
            database1.insert("songs", null, values1);
            database1.close();
            SQLiteDatabase database2 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values2 = new ContentValues();
            values2.put("name", "dspcto2");
            values2.put("category", "1");
            values2.put("favourite", "0");
            values2.put("showName", "Despacito Ringtone 2");
            database2.insert("songs", null, values2);
            database2.close();
            SQLiteDatabase database3 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values3 = new ContentValues();
            values3.put("name", "dspcto3");
            values3.put("category", "1");
            values3.put("favourite", "0");
            values3.put("showName", "Despacito Ringtone 3");
            database3.insert("songs", null, values3);
            database3.close();
            SQLiteDatabase database4 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values4 = new ContentValues();
            values4.put("name", "dspcto4");
            values4.put("category", "1");
            values4.put("favourite", "0");
            values4.put("showName", "Despacito Ringtone 4");
            database4.insert("songs", null, values4);
            database4.close();
            SQLiteDatabase database5 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values5 = new ContentValues();
            values5.put("name", "dspcto5");
            values5.put("category", "1");
            values5.put("favourite", "0");
            values5.put("showName", "Despacito Ringtone 5");
            database5.insert("songs", null, values5);
            database5.close();
            SQLiteDatabase database6 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values6 = new ContentValues();
            values6.put("name", "dspcto6");
            values6.put("category", "1");
            values6.put("favourite", "0");
            values6.put("showName", "Despacito Ringtone 6");
            database6.insert("songs", null, values6);
            database6.close();
            SQLiteDatabase database7 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values7 = new ContentValues();
            values7.put("name", "dspcto7");
            values7.put("category", "1");
            values7.put("favourite", "0");
            values7.put("showName", "Despacito Ringtone 7");
            database7.insert("songs", null, values7);
            database7.close();
            SQLiteDatabase database8 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values8 = new ContentValues();
            values8.put("name", "dspcto8");
            values8.put("category", "1");
            values8.put("favourite", "0");
            values8.put("showName", "Despacito Ringtone 8");
            database8.insert("songs", null, values8);
            database8.close();
            SQLiteDatabase database9 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values9 = new ContentValues();
            values9.put("name", "dspcto9");
            values9.put("category", "1");
            values9.put("favourite", "0");
            values9.put("showName", "Despacito Ringtone 9");
            database9.insert("songs", null, values9);
            database9.close();
            SQLiteDatabase database10 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values10 = new ContentValues();
            values10.put("name", "dspcto10");
            values10.put("category", "1");
            values10.put("favourite", "0");
            values10.put("showName", "Despacito Ringtone 10");
            database10.insert("songs", null, values10);
            database10.close();
            SQLiteDatabase database11 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values11 = new ContentValues();
            values11.put("name", "dspcto11");
            values11.put("category", "1");
            values11.put("favourite", "0");
            values11.put("showName", "Despacito Ringtone 11");
            database11.insert("songs", null, values11);
            database11.close();
            SQLiteDatabase database12 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values12 = new ContentValues();
            values12.put("name", "dspcto12");
            values12.put("category", "1");
            values12.put("favourite", "0");
            values12.put("showName", "Despacito Ringtone 12");
            database12.insert("songs", null, values12);
            database12.close();
            SQLiteDatabase database13 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values13 = new ContentValues();
            values13.put("name", "dspcto13");
            values13.put("category", "1");
            values13.put("favourite", "0");
            values13.put("showName", "Despacito Ringtone 13");
            database13.insert("songs", null, values13);
            database13.close();
            SQLiteDatabase database14 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values14 = new ContentValues();
            values14.put("name", "dspcto14");
            values14.put("category", "1");
            values14.put("favourite", "0");
            values14.put("showName", "Despacito Ringtone 14");
            database14.insert("songs", null, values14);
            database14.close();
            SQLiteDatabase database15 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values15 = new ContentValues();
            values15.put("name", "dspcto15");
            values15.put("category", "1");
            values15.put("favourite", "0");
            values15.put("showName", "Despacito Ringtone 15");
            database15.insert("songs", null, values15);
            database15.close();
            SQLiteDatabase database16 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values16 = new ContentValues();
            values16.put("name", "dspcto16");
            values16.put("category", "1");
            values16.put("favourite", "0");
            values16.put("showName", "Despacito Ringtone 16");
            database16.insert("songs", null, values16);
            database16.close();
            SQLiteDatabase database17 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values17 = new ContentValues();
            values17.put("name", "dspcto17");
            values17.put("category", "1");
            values17.put("favourite", "0");
            values17.put("showName", "Despacito Ringtone 17");
            database17.insert("songs", null, values17);
            database17.close();
            SQLiteDatabase database18 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values18 = new ContentValues();
            values18.put("name", "dspcto18");
            values18.put("category", "1");
            values18.put("favourite", "0");
            values18.put("showName", "Despacito Ringtone 18");
            database18.insert("songs", null, values18);
            database18.close();
            SQLiteDatabase database19 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values19 = new ContentValues();
            values19.put("name", "dspcto19");
            values19.put("category", "1");
            values19.put("favourite", "0");
            values19.put("showName", "Despacito Ringtone 19");
            database19.insert("songs", null, values19);
            database19.close();
            SQLiteDatabase database20 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values20 = new ContentValues();
            values20.put("name", "dspcto20");
            values20.put("category", "1");
            values20.put("favourite", "0");
            values20.put("showName", "Despacito Ringtone 20");
            database20.insert("songs", null, values20);
            database20.close();
            SQLiteDatabase database21 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values21 = new ContentValues();
            values21.put("name", "dspcto21");
            values21.put("category", "1");
            values21.put("favourite", "0");
            values21.put("showName", "Despacito Ringtone 21");
            database21.insert("songs", null, values21);
            database21.close();
            SQLiteDatabase database22 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values22 = new ContentValues();
            values22.put("name", "dspcto22");
            values22.put("category", "1");
            values22.put("favourite", "0");
            values22.put("showName", "Despacito Ringtone 22");
            database22.insert("songs", null, values22);
            database22.close();
            SQLiteDatabase database23 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values23 = new ContentValues();
            values23.put("name", "dspcto23");
            values23.put("category", "1");
            values23.put("favourite", "0");
            values23.put("showName", "Despacito Ringtone 23");
            database23.insert("songs", null, values23);
            database23.close();
            SQLiteDatabase database24 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values24 = new ContentValues();
            values24.put("name", "dspcto24");
            values24.put("category", "1");
            values24.put("favourite", "0");
            values24.put("showName", "Despacito Ringtone 24");
            database24.insert("songs", null, values24);
            database24.close();
            SQLiteDatabase database25 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values25 = new ContentValues();
            values25.put("name", "dspcto25");
            values25.put("category", "1");
            values25.put("favourite", "0");
            values25.put("showName", "Despacito Ringtone 25");
            database25.insert("songs", null, values25);
            database25.close();
            SQLiteDatabase database26 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values26 = new ContentValues();
            values26.put("name", "dspcto26");
            values26.put("category", "1");
            values26.put("favourite", "0");
            values26.put("showName", "Despacito Ringtone 26");
            database26.insert("songs", null, values26);
            database26.close();
            SQLiteDatabase database27 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values27 = new ContentValues();
            values27.put("name", "dspcto27");
            values27.put("category", "1");
            values27.put("favourite", "0");
            values27.put("showName", "Despacito Ringtone 27");
            database27.insert("songs", null, values27);
            database27.close();
            SQLiteDatabase database28 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values28 = new ContentValues();
            values28.put("name", "dspcto28");
            values28.put("category", "1");
            values28.put("favourite", "0");
            values28.put("showName", "Despacito Ringtone 28");
            database28.insert("songs", null, values28);
            database28.close();
            SQLiteDatabase database29 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values29 = new ContentValues();
            values29.put("name", "dspcto29");
            values29.put("category", "1");
            values29.put("favourite", "0");
            values29.put("showName", "Despacito Ringtone 29");
            database29.insert("songs", null, values29);
            database29.close();
            SQLiteDatabase database30 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values30 = new ContentValues();
            values30.put("name", "dspcto30");
            values30.put("category", "1");
            values30.put("favourite", "0");
            values30.put("showName", "Despacito Ringtone 30");
            database30.insert("songs", null, values30);
            database30.close();
            SQLiteDatabase database31 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values31 = new ContentValues();
            values31.put("name", "dspcto31");
            values31.put("category", "1");
            values31.put("favourite", "0");
            values31.put("showName", "Despacito Ringtone 31");
            database31.insert("songs", null, values31);
            database31.close();
            SQLiteDatabase database32 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values32 = new ContentValues();
            values32.put("name", "dspcto32");
            values32.put("category", "1");
            values32.put("favourite", "0");
            values32.put("showName", "Despacito Ringtone 32");
            database32.insert("songs", null, values32);
            database32.close();
            SQLiteDatabase database33 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values33 = new ContentValues();
            values33.put("name", "dspcto33");
            values33.put("category", "1");
            values33.put("favourite", "0");
            values33.put("showName", "Despacito Ringtone 33");
            database33.insert("songs", null, values33);
            database33.close();
            SQLiteDatabase database34 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values34 = new ContentValues();
            values34.put("name", "dspcto34");
            values34.put("category", "1");
            values34.put("favourite", "0");
            values34.put("showName", "Despacito Ringtone 34");
            database34.insert("songs", null, values34);
            database34.close();
            SQLiteDatabase database35 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values35 = new ContentValues();
            values35.put("name", "dspcto35");
            values35.put("category", "1");
            values35.put("favourite", "0");
            values35.put("showName", "Despacito Ringtone 35");
            database35.insert("songs", null, values35);
            database35.close();
            SQLiteDatabase database36 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values36 = new ContentValues();
            values36.put("name", "dspcto36");
            values36.put("category", "1");
            values36.put("favourite", "0");
            values36.put("showName", "Despacito Ringtone 36");
            database36.insert("songs", null, values36);
            database36.close();
            SQLiteDatabase database37 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values37 = new ContentValues();
            values37.put("name", "dspcto37");
            values37.put("category", "1");
            values37.put("favourite", "0");
            values37.put("showName", "Despacito Ringtone 37");
            database37.insert("songs", null, values37);
            database37.close();
            SQLiteDatabase database38 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values38 = new ContentValues();
            values38.put("name", "dspcto38");
            values38.put("category", "1");
            values38.put("favourite", "0");
            values38.put("showName", "Despacito Ringtone 38");
            database38.insert("songs", null, values38);
            database38.close();
            SQLiteDatabase database39 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values39 = new ContentValues();
            values39.put("name", "dspcto39");
            values39.put("category", "1");
            values39.put("favourite", "0");
            values39.put("showName", "Despacito Ringtone 39");
            database39.insert("songs", null, values39);
            database39.close();
            SQLiteDatabase database40 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values40 = new ContentValues();
            values40.put("name", "dspcto40");
            values40.put("category", "1");
            values40.put("favourite", "0");
            values40.put("showName", "Despacito Ringtone 40");
            database40.insert("songs", null, values40);
            database40.close();
            SQLiteDatabase database41 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values41 = new ContentValues();
            values41.put("name", "dspcto41");
            values41.put("category", "1");
            values41.put("favourite", "0");
            values41.put("showName", "Despacito Ringtone 41");
            database41.insert("songs", null, values41);
            database41.close();
            SQLiteDatabase database42 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values42 = new ContentValues();
            values42.put("name", "dspcto42");
            values42.put("category", "1");
            values42.put("favourite", "0");
            values42.put("showName", "Despacito Ringtone 42");
            database42.insert("songs", null, values42);
            database42.close();
            SQLiteDatabase database43 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values43 = new ContentValues();
            values43.put("name", "dspcto43");
            values43.put("category", "1");
            values43.put("favourite", "0");
            values43.put("showName", "Despacito Ringtone 43");
            database43.insert("songs", null, values43);
            database43.close();
            SQLiteDatabase database44 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values44 = new ContentValues();
            values44.put("name", "dspcto44");
            values44.put("category", "1");
            values44.put("favourite", "0");
            values44.put("showName", "Despacito Ringtone 44");
            database44.insert("songs", null, values44);
            database44.close();
            SQLiteDatabase database45 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values45 = new ContentValues();
            values45.put("name", "dspcto45");
            values45.put("category", "1");
            values45.put("favourite", "0");
            values45.put("showName", "Despacito Ringtone 45");
            database45.insert("songs", null, values45);
            database45.close();
            SQLiteDatabase database46 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values46 = new ContentValues();
            values46.put("name", "dspcto46");
            values46.put("category", "1");
            values46.put("favourite", "0");
            values46.put("showName", "Despacito Ringtone 46");
            database46.insert("songs", null, values46);
            database46.close();
            SQLiteDatabase database47 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values47 = new ContentValues();
            values47.put("name", "dspcto47");
            values47.put("category", "1");
            values47.put("favourite", "0");
            values47.put("showName", "Despacito Ringtone 47");
            database47.insert("songs", null, values47);
            database47.close();
            SQLiteDatabase database48 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values48 = new ContentValues();
            values48.put("name", "dspcto48");
            values48.put("category", "1");
            values48.put("favourite", "0");
            values48.put("showName", "Despacito Ringtone 48");
            database48.insert("songs", null, values48);
            database48.close();
            SQLiteDatabase database49 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values49 = new ContentValues();
            values49.put("name", "dspcto49");
            values49.put("category", "1");
            values49.put("favourite", "0");
            values49.put("showName", "Despacito Ringtone 49");
            database49.insert("songs", null, values49);
            database49.close();
            SQLiteDatabase database50 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values50 = new ContentValues();
            values50.put("name", "dspcto50");
            values50.put("category", "1");
            values50.put("favourite", "0");
            values50.put("showName", "Despacito Ringtone 50");
            database50.insert("songs", null, values50);
            database50.close();
            SQLiteDatabase database51 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values51 = new ContentValues();
            values51.put("name", "dspcto51");
            values51.put("category", "1");
            values51.put("favourite", "0");
            values51.put("showName", "Despacito Ringtone 51");
            database51.insert("songs", null, values51);
            database51.close();
            SQLiteDatabase database52 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values52 = new ContentValues();
            values52.put("name", "dspcto52");
            values52.put("category", "1");
            values52.put("favourite", "0");
            values52.put("showName", "Despacito Ringtone 52");
            database52.insert("songs", null, values52);
            database52.close();
            SQLiteDatabase database53 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values53 = new ContentValues();
            values53.put("name", "dspcto53");
            values53.put("category", "1");
            values53.put("favourite", "0");
            values53.put("showName", "Despacito Ringtone 53");
            database53.insert("songs", null, values53);
            database53.close();
            SQLiteDatabase database54 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values54 = new ContentValues();
            values54.put("name", "dspcto54");
            values54.put("category", "1");
            values54.put("favourite", "0");
            values54.put("showName", "Despacito Ringtone 54");
            database54.insert("songs", null, values54);
            database54.close();
            SQLiteDatabase database55 = databaseHelper.openHelper.getWritableDatabase();
            ContentValues values55 = new ContentValues();
            values55.put("name", "dspcto55");
            values55.put("category", "1");
            values55.put("favourite", "0");
            values55.put("showName", "Despacito Ringtone 55");
            database55.insert("songs", null, values55);
            database55.close();
            // The version is written only after all 55 inserts have run. If the process dies part
            // way through, lastVersion stays below 2, so the next launch deletes the partial rows
            // and seeds again from the start.
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putInt("lastVersion", DATABASE_VERSION);
            edit.apply();
        }
        // Replaces any player that a previous instance of this activity left in the static field.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.stop();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's up arrow is wired to onBackPressed, which only finishes this activity, so
        // it behaves exactly like the back key.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Example: on API 22, which is below M, runtime permissions do not apply and the pager is
        // built at once. On API 23 or higher, the pager is built here only if "permission" was
        // stored as true on an earlier run; otherwise requestStoragePermissions takes over and the
        // pager comes later through message 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.preferences.getBoolean("permission", false)) {
            setupPager();
        } else {
            requestStoragePermissions();
        }
    }

    /**
     * Marked for API M because checkSelfPermission and requestPermissions are API M calls.
     * onCreate calls it only when SDK_INT is at least M, and onRequestPermissionsResult calls it
     * again after a denial that the system still allows to be asked.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestStoragePermissions() {
        int permissionCheck = checkSelfPermission("android.permission.WRITE_SETTINGS");
        List<String> permissionsNeeded = new ArrayList<>();
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (!permissionsNeeded.isEmpty()) {
            // The system prompt is asynchronous. The user's answer arrives later in
            // onRequestPermissionsResult with request code 5, not before the next line runs.
            requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 5);
        }
        // On the first call from onCreate the flag is still false, so nothing happens here. When
        // this method runs again after a denial, a flag stored by an earlier grant lets the pager
        // be built directly.
        if (this.preferences.getBoolean("permission", false)) {
            setupPager();
        }
    }

    /**
     * Builds the pager. On API M or higher, if the app cannot yet write system settings, it first
     * shows a dialog that offers the settings screen. Because show returns at once, the pager is
     * set up whether or not the user answers the dialog.
     */
    public final void setupPager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            // need to check first permission state (modify system settings)
            AlertDialogHelper.AlertBuilder alertBuilder = new AlertDialogHelper.AlertBuilder(this);
            alertBuilder.params.title = getString(R.string.sys_permission);
            alertBuilder.setMessage(getString(R.string.permission_msg));
            alertBuilder.setPositiveButton(getResources().getString(R.string.ok), new WriteSettingsClickListener());
            // The negative button's listener does nothing, so dismissing the dialog still leaves a
            // working pager, just without the settings permission.
            alertBuilder.setNegativeButton(getResources().getString(R.string.cancel), new CancelClickListener());
            alertBuilder.create().show();
        }
        viewPager = findViewById(R.id.pager);
        // Only one page title is passed in: the hot string.
        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), new CharSequence[]{getResources().getString(R.string.hot)});
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    /**
     * NewApi lint is suppressed for Settings.System.canWrite, an API M call that is used in the
     * request code 3 branch.
     */
    @Override
    @SuppressLint({"NewApi"})
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the contact pick, and it is handled only on RESULT_OK. Request
        // code 3 reruns the pending download only if the user has now allowed system settings
        // writes; otherwise nothing happens.
        if (requestCode != 1) {
            if (requestCode == 3 && Settings.System.canWrite(this)) {
                // The pending file name, title and action are read from PlaybackState's static
                // fields. null is passed in the position where the contacts path passes the stored
                // "url" preference.
                new DownloadTask(PlaybackState.fileName, PlaybackState.title, null, PlaybackState.action, this).execute("");
            }
        } else if (resultCode == RESULT_OK) {
            try {
                // data.getData() is the URI of the picked contact. Only its _id and display_name
                // columns are read, and only from the first row.
                Cursor cursor = getContentResolver().query(data.getData(), new String[]{"_id", "display_name"}, null, null, null);
                cursor.moveToFirst();
                String contactId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                String contactName = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                cursor.close();
                ContentValues contentValues = new ContentValues();
                // The custom_ringtone column is set to PlaybackState.customRingtoneValue, and the
                // update is limited to the contact whose _id matches the one just read.
                contentValues.put("custom_ringtone", PlaybackState.customRingtoneValue);
                getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, contentValues, "_id = " + contactId, null);
                Toast.makeText(this, PlaybackState.title + " " + getString(R.string.success_contact_ring) + " " + contactName, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                // Any failure inside the try block ends up here and its message is shown as a long
                // toast. Examples are null intent data, a null or empty cursor, a missing column,
                // or a rejected update.
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Both the back key and the toolbar's up arrow end this screen through finish.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.despacito_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only action_about is handled. It opens the about screen and then shows the interstitial,
        // but only if one is already loaded.
        if (menuItem.getItemId() == R.id.action_about) {
            startActivity(new Intent(this, Despacito_Aboutactivity.class));
            showInterstitialAd();
        }
        // false is returned for every item, including action_about, which tells the framework to
        // let normal menu processing go on.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 1) {
            if (requestCode != 5) {
                // Any request code other than 1 (contacts) or 5 (storage) is passed on to the
                // superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
            // Results are checked one by one. A grant stores the "permission" flag and posts
            // message 0. A denial asks again, so the prompt repeats until the user grants it,
            // unless the user chose "never ask again", which the system would deny at once.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    SharedPreferences.Editor edit = this.preferences.edit();
                    edit.putBoolean("permission", true);
                    edit.apply();
                    // apply updates the in-memory preferences at once, so when the handler
                    // processes message 0 its check of "permission" sees true and it calls
                    // setupPager.
                    this.messageHandler.sendEmptyMessage(0);
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED && shouldShowRequestPermissionRationale(permissions[i])) {
                    requestStoragePermissions();
                }
            }
            return;
        }
        // Grant results follow the order of the array in requestContactPermissions: READ_CONTACTS
        // first, then WRITE_CONTACTS.
        if (grantResults.length > 0) {
            boolean readContacts = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean writeContacts = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (readContacts && writeContacts) {
                // Both contact permissions are granted, so the pending download runs with action
                // 100 and the "url" preference. The url argument is null if that preference was
                // never stored.
                new DownloadTask(PlaybackState.fileName, PlaybackState.title, preferences.getString("url", null), 100, this).execute("");
            } else {
                // If either permission is denied, both are requested again through the same
                // request code.
                requestContactPermissions();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * This returns true only when both READ_CONTACTS and WRITE_CONTACTS are granted.
     */
    public boolean hasContactPermissions() {
        // The WRITE_CONTACTS check runs only if READ_CONTACTS has already passed, because &&
        // short-circuits.
        return PermissionChecker.checkPermission(this, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED && PermissionChecker.checkPermission(this, "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED;
    }

    public void requestContactPermissions() {
        // Request code 1 sends the answer to the contacts branch of onRequestPermissionsResult,
        // which calls this method again after any denial.
        PermissionRequester.requestPermissions(this, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"}, 1);
    }

    /**
     * Shows the interstitial only when one has finished loading. Otherwise the call does nothing,
     * and no new load is started here.
     */
    public void showInterstitialAd() {
        if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.show();
        }
    }

    /**
     * Handles messages posted to messageHandler. Message 0 builds the pager only if the
     * "permission" flag is true. Returning false reports the message as not handled, so the
     * Handler's own handleMessage also runs, and by default that does nothing.
     */
    public class MessageHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0 && preferences.getBoolean("permission", false)) {
                setupPager();
            }
            return false;
        }
    }

    /**
     * Opens the system screen where the user can allow this package to modify system settings. The
     * screen is addressed with a package: URI built from getPackageName. It is launched with
     * startActivity, so this listener gets no result back through onActivityResult.
     */
    public class WriteSettingsClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * Only closes the dialog; choosing cancel changes no state.
     */
    public class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }


    /**
     * Only onPageSelected does any work; the other two callbacks are empty.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Stops the shared player so that audio started on the previous page does not keep
            // playing after the switch.
            mediaPlayer.stop();
            // populate current fragment property
            String tag = pagerAdapter.fragmentTags.get(position);
            // The tag recorded for this position is used to look the fragment up in the adapter's
            // fragment manager. A missing tag leaves currentFragment null, and then nothing is
            // refreshed.
            currentFragment = tag != null ? pagerAdapter.fragmentManager.findFragmentByTag(tag) : null;

            // The cast relies on every page fragment being a RingtoneListFragment. refresh is
            // called on the page that has just been selected.
            if (currentFragment != null) {
                ((RingtoneListFragment) currentFragment).refresh();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
