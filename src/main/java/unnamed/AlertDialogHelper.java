/*
 * A dialog builder that applies a title kept in a params object at the moment the dialog is
 * created.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class AlertDialogHelper {
    /**
     * AppCompat's dialog builder whose title may also be set through params.title before create.
     */
    public static class AlertBuilder extends AlertDialog.Builder {
        public final AlertParams params = new AlertParams();

        public AlertBuilder(Context context) {
            super(context);
        }

        @Override
        public AlertDialog create() {
            // Runs on every create, so params.title replaces any title given earlier through
            // setTitle, even when params.title is null.
            setTitle(params.title);
            return super.create();
        }
    }

    public static class AlertParams {
        public CharSequence title;
    }
}
