/*
 * Robolectric tests of the actions row under a song: setting the default ringtone, notification
 * and alarm sounds, setting a contact's ringtone, sharing and saving. DeviceProvider answers for
 * both the media store and the contacts authority, so the activity's inserts, queries and updates
 * land in in-memory tables that the tests read back. setUp registers the providers, makes
 * AsyncTask work run at once on the calling thread and starts the main screen. Each test then
 * opens a song's actions with tap, idles so posted results run, and checks Settings.System,
 * provider rows, saved files, toasts, started intents and the adapter's ad fields.
 */
package com.velvovex.ringtonesofdespacitos.despacito.ringtone.Activity;

import static com.velvovex.ringtonesofdespacitos.despacito.ringtone.Activity.MainScreenTest.denyWriteSettings;
import static com.velvovex.ringtonesofdespacitos.despacito.ringtone.Activity.MainScreenTest.idle;
import static com.velvovex.ringtonesofdespacitos.despacito.ringtone.Activity.MainScreenTest.list;
import static com.velvovex.ringtonesofdespacitos.despacito.ringtone.Activity.MainScreenTest.row;
import static com.velvovex.ringtonesofdespacitos.despacito.ringtone.Activity.MainScreenTest.startMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import unnamed.RingtoneAdapter;

/**
 * The actions row of a song: default sounds, contact ringtone, share and save.
 */
@RunWith(RobolectricTestRunner.class)
public class RingtoneActionsTest {
    /** The phone's media store and contacts, which the host lacks: their rows kept in memory. */
    public static class DeviceProvider extends ContentProvider {
        /**
         * Each registered instance holds its own in-memory database, made in onCreate, with one
         * table whose columns cover both media rows and contact rows.
         */
        private SQLiteDatabase rows;

        @Override
        public boolean onCreate() {
            rows = SQLiteDatabase.create(null);
            rows.execSQL("CREATE TABLE rows (_id INTEGER PRIMARY KEY, _data, title, mime_type, is_ringtone, is_notification, is_alarm, display_name, custom_ringtone)");
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the URI the insert came in on, so an insert under the
            // external audio collection returns an item URI containing
            // media/external/audio/media/, which the tests look for.
            return ContentUris.withAppendedId(uri, rows.insert("rows", null, values));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only item URIs work: the row is picked by the last path segment as its id, and the
            // selection, its arguments and the order are ignored. An id with no row gives an empty
            // cursor.
            return rows.query("rows", projection, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // The URI is not used; rows are chosen by the selection alone, and a null selection
            // updates every row of this instance's table.
            return rows.update("rows", values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            // Answers with the stored mime type of the row the URI names, or null when there is
            // none.
            try (Cursor row = query(uri, new String[]{"mime_type"}, null, null, null)) {
                return row.moveToFirst() ? row.getString(0) : null;
            }
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is deleted, and 0 rows is always reported.
            return 0;
        }
    }

    private Context context;
    private Despacito_MainActivity activity;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The media store and the contacts authority each get their own provider instance, so
        // their rows never mix.
        Robolectric.setupContentProvider(DeviceProvider.class, "media");
        Robolectric.setupContentProvider(DeviceProvider.class, ContactsContract.AUTHORITY);
        // AsyncTask background work runs at once on the calling thread, but its result is still
        // posted to the main looper, which is why tests idle after an action.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Started after the providers exist, so anything the activity reads or writes through them
        // at start reaches them.
        activity = startMain();
    }

    /** Opens the actions row of the song at this header position and taps one action; idle() ends the task. */
    private void tap(int header, int action) {
        // The header tap inserts the actions row at header + 1; row is called again so the
        // inserted row is laid out before its action is found.
        row(list(activity), header).findViewById(R.id.relativeFull).performClick();
        row(list(activity), header + 1).findViewById(action).performClick();
    }

    private File saved(String title) {
        // Saved sounds go to the public ringtones directory under the song's show name plus .wav,
        // for example Despacito Ringtone 1.wav.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), title + ".wav");
    }

    private Uri contact(String name) {
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        // Adds a contact row holding only a display name and returns its item URI, which a pick
        // result can carry.
        return context.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
    }

    private String column(Uri row, String column) {
        // Reads one column of the row the URI names; the first row is read at once, so the row
        // must exist.
        try (Cursor cursor = context.getContentResolver().query(row, new String[]{column}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void ringtoneNotificationAndAlarmBecomeThePhonesDefaults() throws Exception {
        tap(0, R.id.relativeViewRingtone);
        idle();
        String ringtone = Settings.System.getString(context.getContentResolver(), Settings.System.RINGTONE);
        // The ringtone setting holds a media item URI whose _data column is the path of the saved
        // copy.
        assertEquals(saved("Despacito Ringtone 1").getAbsolutePath(), column(Uri.parse(ringtone), "_data"));
        assertEquals("Despacito Ringtone 1 is now your ringtone", ShadowToast.getTextOfLatestToast());
        // The saved file holds exactly the bytes of the bundled raw resource.
        try (InputStream bundled = context.getResources().openRawResource(R.raw.dspcto1)) {
            assertArrayEquals(bundled.readAllBytes(), Files.readAllBytes(saved("Despacito Ringtone 1").toPath()));
        }

        // The actions row stays open at position 1 after an action, so the same row serves the
        // next taps. Each action writes a new media row: the notification URI differs from the
        // ringtone URI, and the alarm URI from the notification URI.
        row(list(activity), 1).findViewById(R.id.relativeViewNotification).performClick();
        idle();
        String notification = Settings.System.getString(context.getContentResolver(), Settings.System.NOTIFICATION_SOUND);
        assertTrue(notification.contains("media/external/audio/media/") && !notification.equals(ringtone));
        row(list(activity), 1).findViewById(R.id.relativeViewAlaram).performClick();
        idle();
        String alarm = Settings.System.getString(context.getContentResolver(), Settings.System.ALARM_ALERT);
        assertTrue(alarm.contains("media/external/audio/media/") && !alarm.equals(notification));
    }

    @Test
    public void withoutWriteSettingsOkOpensSettingsAndTheReturnRunsThePendingAction() {
        // Denying the op and starting a second activity brings up the start dialog. Dismissing it
        // makes sure the next latest dialog is the one the action raises.
        denyWriteSettings();
        activity = startMain();
        ShadowDialog.getLatestDialog().dismiss();
        tap(0, R.id.relativeViewNotification);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming starts the write-settings screen for a result with request code 3 and holds
        // the tapped action back.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, settings.requestCode);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + context.getPackageName(), settings.intent.getDataString());

        // The return with the op still denied writes nothing. The second return carries the same
        // result code but with the op allowed, so the pending action runs, sets the notification
        // sound and toasts the song; the result code does not decide it.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(Settings.System.getString(context.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(Settings.System.getString(context.getContentResolver(), Settings.System.NOTIFICATION_SOUND).contains("media/external/audio/media/"));
        assertEquals("Despacito Ringtone 1 is now your notification sound", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheSoundAndSaveTellsWhere() {
        tap(0, R.id.relativeViewShare);
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/*", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().contains("media/external/audio/media/"));

        // Saving writes the file and names its full path in the toast.
        row(list(activity), 1).findViewById(R.id.relativeViewSave).performClick();
        idle();
        assertEquals("Despacito Ringtone 1 saved to " + saved("Despacito Ringtone 1").getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertTrue(saved("Despacito Ringtone 1").isFile());
    }

    @Test
    public void aSaveThatFailsIsToldInAToast() {
        // A directory in place of the target file makes the save fail, and the toast starts with
        // this prefix naming the song.
        assertTrue(saved("Despacito Ringtone 1").mkdirs());
        tap(0, R.id.relativeViewSave);
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not save Despacito Ringtone 1: "));
    }

    @Test
    public void everySecondRingtoneTapShowsTheRingtoneInterstitialAlsoAfterPlayTaps() {
        RingtoneAdapter adapter = (RingtoneAdapter) list(activity).getAdapter();
        // The first ringtone tap leaves the ringtone interstitial loaded, the second shows it, and
        // the idle loads it again.
        tap(0, R.id.relativeViewRingtone);
        assertTrue(adapter.ringtoneAd.isAdLoaded());
        row(list(activity), 1).findViewById(R.id.relativeViewRingtone).performClick();
        assertFalse(adapter.ringtoneAd.isAdLoaded());
        idle();
        assertTrue(adapter.ringtoneAd.isAdLoaded());

        // the play button counts on the same counter
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Two play taps come next, on positions 0 and 2 (songs 1 and 2, with the actions row at
        // 1), then a ringtone tap. Counting ringtone taps alone, this would be the third, which
        // does not show the ad, so the unloaded ad proves the plays advanced the counter. The
        // media info is set again because this class's setUp never sets it.
        row(list(activity), 0).findViewById(R.id.btn_play).performClick();
        row(list(activity), 2).findViewById(R.id.btn_play).performClick();
        row(list(activity), 1).findViewById(R.id.relativeViewRingtone).performClick();
        assertFalse(adapter.ringtoneAd.isAdLoaded());
    }

    @Test
    public void pickedContactGetsTheSongAsRingtone() {
        // The contact permissions are granted up front, so the tap goes straight to the
        // interstitial and the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        Uri alice = contact("Alice");
        RingtoneAdapter adapter = (RingtoneAdapter) list(activity).getAdapter();
        tap(0, R.id.relativeViewContact);
        // The contact interstitial shows at the tap itself, before any idle.
        assertFalse("the contact interstitial was shown", adapter.contactAd.isAdLoaded());
        idle();
        // The picker is started for a result with request code 1 on the contacts collection.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, picker.requestCode);
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.intent.getData());

        // A result carrying the contact's URI sets its custom_ringtone to a media item URI and
        // toasts the title, the success text and the contact's display name. The contact ad is
        // loaded again, all without an idle before these checks.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(alice));
        assertTrue(column(alice, "custom_ringtone").contains("media/external/audio/media/"));
        assertEquals("Despacito Ringtone 1 " + context.getString(R.string.success_contact_ring) + " Alice", ShadowToast.getTextOfLatestToast());
        assertTrue("and loaded again", adapter.contactAd.isAdLoaded());
    }

    @Test
    public void contactPermissionsAreAskedAgainOnDenialAndAGrantGoesOnWithTheTappedSong() {
        // Without contact permissions, tapping the contact action of the third song asks for read
        // and write contacts together with request code 1, the same code the picker uses.
        tap(2, R.id.relativeViewContact);
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"}, request.requestedPermissions);
        // One denied out of two counts as a denial, so both are asked again.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());

        // Granting both goes on with the song tapped before the prompt: its file is saved as
        // Despacito Ringtone 3 and the picker is started.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(saved("Despacito Ringtone 3").isFile());
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aPickThatCannotBeReadShowsTheErrorInAToast() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        tap(0, R.id.relativeViewContact);
        idle();
        // Id 99 has no row in the provider, so the picked contact cannot be read; the toast holds
        // some text, and not the success text.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 99)));
        String toast = ShadowToast.getTextOfLatestToast();
        assertFalse(toast.isEmpty() || toast.contains(context.getString(R.string.success_contact_ring)));
    }
}
