/*
 * Reads name and showName from the songs table in id order and builds one header SongItem per row,
 * each with a single actions child. It then shows them through a new RingtoneAdapter in a vertical
 * RecyclerView. The adapter field is set only once the view exists, and refresh acts on whichever
 * adapter was created last.
 */
package unnamed;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvovex.ringtonesofdespacitos.despacito.ringtone.Activity.Despacito_MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pager's page: every song of the "songs" table as a collapsed header over its actions row.
 */
public class RingtoneListFragment extends Fragment {
    public RingtoneAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page works only inside Despacito_MainActivity, whose databaseHelper it reads; in any
        // other activity the cast throws.
        Despacito_MainActivity activity = (Despacito_MainActivity) requireActivity();
        List<SongItem> items = new ArrayList<>();
        Cursor cursor = activity.databaseHelper.openHelper.getReadableDatabase()
                .query("songs", new String[]{"name", "showName"}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            // The sounds are bundled as res/raw/<name>.wav; the adapter strips the extension.
            String fileName = cursor.getString(0) + ".wav";
            // Example: a row with name "tune" and showName "Tune" gives a type 0 header and a type
            // 1 child, both titled "Tune" with fileName "tune.wav".
            SongItem header = new SongItem(0, cursor.getString(1), fileName);
            header.children = Collections.singletonList(new SongItem(1, header.title, fileName));
            items.add(header);
        }
        // Closed once every row is read; the items keep only the strings, not the cursor.
        cursor.close();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RingtoneAdapter(activity, items);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * Rebinds every row once playback has stopped, so that none shows the pause icon.
     */
    public void refresh() {
        // Still null before onCreateView has run, for example on a page that has not been created
        // yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
