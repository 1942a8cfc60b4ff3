/*
 * Remembers which sound and action the user chose, then sends the user to the system
 * write-settings screen for this app.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * OK of the write-settings dialog: keeps the pending action in PlaybackState and opens this app's
 * write-settings screen for result 3, after which the main screen runs the action when it may.
 */
public class PermissionOkListener implements DialogInterface.OnClickListener {
    public final RingtoneAdapter adapter;
    public final String fileName;
    public final String title;
    public final int action;
    public final Context context;

    public PermissionOkListener(RingtoneAdapter adapter, String fileName, String title, int action, Context context) {
        this.adapter = adapter;
        this.fileName = fileName;
        this.title = title;
        this.action = action;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stored statically first, because this listener and its dialog are gone by the time the
        // settings result returns.
        PlaybackState.fileName = fileName;
        PlaybackState.title = title;
        PlaybackState.action = action;
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The package: Uri opens this app's own settings page rather than the general list.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // Started from the adapter's activity, so that activity, not the dialog's context, gets
        // request code 3.
        adapter.activity.startActivityForResult(intent, 3);
    }
}
