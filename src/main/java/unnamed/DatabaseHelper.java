/*
 * Wraps an SQLiteOpenHelper for songs.db at version 1; the file is opened, or created, on the
 * first getReadableDatabase or getWritableDatabase call.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the app's database, whose table "songs" lists the bundled sounds.
 */
public class DatabaseHelper {
    public final SQLiteOpenHelper openHelper;

    public DatabaseHelper(Context context) {
        openHelper = new SQLiteOpenHelper(context, "songs.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when the database does not exist yet; onUpgrade does nothing, so
                // raising the version leaves this table as it is.
                db.execSQL("CREATE TABLE songs (id INTEGER PRIMARY KEY, name TEXT, category TEXT, favourite TEXT, showName TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }
}
