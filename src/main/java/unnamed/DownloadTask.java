/*
 * Copies a raw resource to the shared Ringtones folder on a background thread, inserts it into the
 * media store, and then acts on the returned content Uri on the main thread. doInBackground sets
 * file and error for onPostExecute, which treats a null Uri as failure and toasts error. For
 * action 100 the context must be an Activity, whose onActivityResult then receives the picked
 * contact.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves a bundled sound under its title on shared storage, registers it with the media store and
 * then does the action: 1, 2 or 4 (RingtoneManager's TYPE_RINGTONE, TYPE_NOTIFICATION,
 * TYPE_ALARM) make it the default sound of that type, 100 opens the contact picker for it, 101
 * shares it and 102 only tells where it was saved. The url is not used: every sound is bundled.
 */
public class DownloadTask extends AsyncTask<String, Void, Uri> {
    public final String fileName;
    public final String title;
    public final int action;
    public final Context context;
    public File file;
    public String error;

    public DownloadTask(String fileName, String title, String url, int action, Context context) {
        this.fileName = fileName;
        this.title = title;
        this.action = action;
        this.context = context;
    }

    @Override
    protected Uri doInBackground(String... params) {
        try {
            // The name is split at its last dot: "tune.wav" gives resource raw/tune and the file
            // title + ".wav"; with no dot, substring(-1) throws and the catch reports it.
            int dot = fileName.lastIndexOf('.');
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
            folder.mkdirs();
            file = new File(folder, title + fileName.substring(dot));
            // An unknown name makes getIdentifier return 0, so openRawResource throws
            // Resources.NotFoundException; both streams are closed even on failure.
            try (InputStream in = context.getResources().openRawResource(context.getResources().getIdentifier(fileName.substring(0, dot), "raw", context.getPackageName()));
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, title);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/x-wav");
            // Action 100 is also flagged as a ringtone, since the contact will ring with it; at
            // most one of the three flags is true.
            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, action == RingtoneManager.TYPE_RINGTONE || action == 100);
            values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, action == RingtoneManager.TYPE_NOTIFICATION);
            values.put(MediaStore.Audio.AudioColumns.IS_ALARM, action == RingtoneManager.TYPE_ALARM);
            return context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            error = "Could not save " + title + ": " + e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Uri uri) {
        if (uri == null) {
            Toast.makeText(context, error, Toast.LENGTH_LONG).show();
            return;
        }
        switch (action) {
            case RingtoneManager.TYPE_RINGTONE:
            case RingtoneManager.TYPE_NOTIFICATION:
            case RingtoneManager.TYPE_ALARM:
                // Writing a system default needs the write-settings permission; for example,
                // action 2 then toasts "notification sound".
                RingtoneManager.setActualDefaultRingtoneUri(context, action, uri);
                String type = action == RingtoneManager.TYPE_RINGTONE ? "ringtone" : action == RingtoneManager.TYPE_NOTIFICATION ? "notification sound" : "alarm sound";
                Toast.makeText(context, title + " is now your " + type, Toast.LENGTH_LONG).show();
                break;
            case 100:
                // Kept statically because the chosen contact comes back later, under request code
                // 1, after this task is done.
                PlaybackState.customRingtoneValue = uri.toString();
                ((Activity) context).startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
                break;
            case 101:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("audio/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                context.startActivity(Intent.createChooser(share, "Share using"));
                break;
            case 102:
                // file was set in doInBackground, so this is where the copy went.
                Toast.makeText(context, title + " saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
