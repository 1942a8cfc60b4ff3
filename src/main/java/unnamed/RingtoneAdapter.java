/*
 * Backs a list of songs where each header row can expand to show a child row of ringtone actions.
 * All rows live in one flat list. Expanding a header moves its stored children back into the list
 * after it. Collapsing moves them out into the header's children field, and the expanded array
 * marks which header positions are open. Header play buttons drive the main activity's static
 * media player and audio focus, with currentTrack naming the file that plays. Child buttons start
 * a DownloadTask with an action code, some behind a permission check, and a shared click counter
 * decides when a preloaded interstitial ad is shown.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.velvovex.ringtonesofdespacitos.despacito.ringtone.Activity.Despacito_MainActivity;
import com.velvovex.ringtonesofdespacitos.despacito.ringtone.R;

import java.util.ArrayList;
import java.util.List;

public class RingtoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public InterstitialAd contactAd;
    public List<SongItem> items;
    public Context context;
    /**
     * One flag per position, sized from the list at construction; true means the header at that
     * position currently has its children in the list.
     */
    public boolean[] expanded;
    public AudioManager audioManager;
    /** The one focus listener of this adapter, so a new request replaces the last one. */
    public FocusListener focusListener = new FocusListener();
    /**
     * Shared by play and ringtone clicks, so they count together: two plays then a ringtone click
     * make 3, which passes the ringtone threshold of 2 and shows that ad.
     */
    public int clickCount = 0;
    public InterstitialAd playAd;
    public InterstitialAd ringtoneAd;
    public Despacito_MainActivity activity;
    /**
     * File name of the track being played, or null after a stop; it is static, so every adapter
     * instance sees the same value.
     */
    public static String currentTrack;

    /**
     * Each of the three ads is built from its own string resource, given its listener and
     * preloaded at once, so it may be ready by the time a click checks isAdLoaded.
     */
    public RingtoneAdapter(Despacito_MainActivity mainActivity, List<SongItem> songList) {
        this.context = mainActivity;
        this.items = songList;
        this.expanded = new boolean[songList.size()];
        new PreferenceHelper(this.context);
        activity = mainActivity;

        playAd = new InterstitialAd(context, context.getResources().getString(R.string.interstitial_fb2));
        playAd.setAdListener(new FirstAdListener(this));
        loadPlayAd();

        ringtoneAd = new InterstitialAd(context, context.getResources().getString(R.string.interstitial_fb3));
        ringtoneAd.setAdListener(new RingtoneAdListener(this));
        loadRingtoneAd();

        contactAd = new InterstitialAd(context, context.getResources().getString(R.string.interstitial_fb4));
        contactAd.setAdListener(new ContactAdListener(this));
        loadContactAd();
    }

    /**
     * Skips the request when the ad is already loaded; the other two load methods follow the same
     * pattern for their own ad.
     */
    public final void loadPlayAd() {
        if (playAd != null && !playAd.isAdLoaded()) {
            playAd.loadAd();
        }
    }

    public final void loadRingtoneAd() {
        if (ringtoneAd != null && !ringtoneAd.isAdLoaded()) {
            ringtoneAd.loadAd();
        }
    }

    public final void loadContactAd() {
        if (contactAd != null && !contactAd.isAdLoaded()) {
            contactAd.loadAd();
        }
    }

    @Override
    public int getItemViewType(int position) {
        SongItem song = items.get(position);
        return song.type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 or 1 leaves the holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new HeaderHolder(((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.despacito_headerclass, parent, false));
                break;
            case 1:
                holder = new ChildHolder(((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.despacito_childclass, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Ignores every focus change; it serves only as the handle passed when requesting and
     * abandoning focus.
     */
    public class FocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    }

    /**
     * When a track ends, focus is given up and all rows rebind, so the finished header shows the
     * play icon again because the player no longer reports playing.
     */
    public class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            audioManager.abandonAudioFocus(focusListener);
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing on click; the dialog closes when a button is pressed.
     */
    public class DismissListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SongItem item = items.get(position);
        final int type = item.type;
        switch (type) {
            case 0:
                final HeaderHolder headerHolder = (HeaderHolder) holder;
                headerHolder.item = item;

                headerHolder.titleView.setText(items.get(position).title);

                // The play icon is set first because holders are reused; only the header of the
                // track now playing is switched to pause.
                headerHolder.playButton.setImageResource(R.drawable.despacito_icon_play);
                if (Despacito_MainActivity.mediaPlayer.isPlaying() && currentTrack.equals(item.fileName)) {
                    headerHolder.playButton.setImageResource(R.drawable.despacito_icon_pause);
                }
                // Toggles the header between collapsed and expanded; expanding collapses every other open header first
                headerHolder.fullLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null children list means the header is expanded with its children in
                        // the list, so this branch collapses it. Example: with items H0, C0, H1
                        // and H0 open, pos is 0, C0 moves into children, sum is 1, and removal of
                        // one row at position 1 is notified.
                        if (item.children == null) {
                            item.children = new ArrayList<>();
                            int pos = items.indexOf(headerHolder.item);
                            int sum = 0;
                            while (items.size() > pos + 1 && items.get(pos + 1).type == 1) {
                                item.children.add(items.remove(pos + 1));
                                sum++;
                            }
                            notifyItemRangeRemoved(pos + 1, sum);
                            expanded[pos] = false;
                        } else {
                            // Before expanding, every header marked open is collapsed the same
                            // way, so at most one stays expanded.
                            for (int i = 0; i < expanded.length; i++) {
                                SongItem header = items.get(i);
                                if (expanded[i]) {
                                    header.children = new ArrayList<>();
                                    int sum = 0;
                                    while (items.size() > i + 1 && items.get(i + 1).type == 1) {
                                        header.children.add(items.remove(i + 1));
                                        sum++;
                                    }
                                    notifyItemRangeRemoved(i + 1, sum);
                                    expanded[i] = false;
                                }
                            }
                            // The position is looked up again because collapsing headers above may
                            // have moved this one.
                            int pos = items.indexOf(headerHolder.item);
                            int i = pos + 1;
                            for (SongItem s : item.children)
                            {
                                items.add(i,s);
                                i = i+1;
                            }

                            // i ends one past the last inserted row, so i - pos - 1 is the child
                            // count: with pos 0 and one child, i ends at 2, giving 1.
                            notifyItemRangeInserted(pos + 1, i - pos -1 );
                            // Clearing children marks this header as expanded for the next click.
                            item.children = null;
                            expanded[pos] = true;
                        }
                    }
                });
                headerHolder.playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click on the header of the track now playing stops it and clears
                        // currentTrack; any other click starts this header's track.
                        if (Despacito_MainActivity.mediaPlayer.isPlaying() && currentTrack.equals(item.fileName)) {
                            currentTrack = null;
                            Despacito_MainActivity.mediaPlayer.stop();
                            audioManager.abandonAudioFocus(focusListener);
                            headerHolder.playButton.setVisibility(View.VISIBLE);
                            ((ImageView) v).setImageResource(R.drawable.despacito_icon_play);
                            notifyDataSetChanged();
                        } else {
                            currentTrack = item.fileName;
                            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                            // The old player is stopped, reset and released before the static
                            // reference is replaced with a new one.
                            if (Despacito_MainActivity.mediaPlayer != null) {
                                Despacito_MainActivity.mediaPlayer.stop();
                                Despacito_MainActivity.mediaPlayer.reset();
                                Despacito_MainActivity.mediaPlayer.release();
                            }
                            // The raw resource is named after the file name without its extension
                            Despacito_MainActivity.mediaPlayer = MediaPlayer.create(context, context.getResources().getIdentifier(currentTrack.substring(0, currentTrack.lastIndexOf('.')), "raw", context.getPackageName()));
                            // Focus is requested with the adapter's single listener before
                            // playback starts; the rebind that follows shows pause on this header
                            // only.
                            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                            Despacito_MainActivity.mediaPlayer.start();
                            notifyDataSetChanged();

                            // The completion listener is attached to the new player, since each
                            // track gets a fresh MediaPlayer.
                            Despacito_MainActivity.mediaPlayer.setOnCompletionListener(new CompletionListener());

                            // Every third play start shows the play ad if it is loaded; the
                            // counter resets either way.
                            clickCount++;
                            if (clickCount >= 3) {
                                if (playAd != null && playAd.isAdLoaded()) {
                                    playAd.show();
                                }
                                clickCount = 0;
                            }
                        }
                    }
                });
                return;
            case 1:
                ChildHolder childHolder = (ChildHolder) holder;
                childHolder.item = item;
                childHolder.titleView.setText(items.get(position).title);
                // Each child button passes its own action code: 4 for alarm, 2 for notification, 1
                // for ringtone, 100 for contact, 101 for share and 102 for save.
                childHolder.alarmLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performAction(item.fileName, item.title, 4,context);
                    }
                });

                childHolder.notificationLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performAction(item.fileName, item.title, 2,context);
                    }
                });

                childHolder.ringtoneLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performAction(item.fileName, item.title, 1,context);

                        clickCount += 1;
                        // Ringtone clicks reach their threshold sooner, at 2; the counter resets
                        // whether or not the ad was ready.
                        if (clickCount >= 2) {
                            if (ringtoneAd != null && ringtoneAd.isAdLoaded()) {
                                ringtoneAd.show();
                            }
                            clickCount = 0;
                        }
                    }
                });

                childHolder.contactLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // File name and title are stored in PlaybackState on both branches, before
                        // the permission check.
                        PlaybackState.fileName = item.fileName;
                        PlaybackState.title = item.title;

                        // With contact permissions the task starts and the contact ad is shown if
                        // loaded; without them only the permission request is made and no task
                        // runs on this click.
                        if (activity.hasContactPermissions())
                        {
                            new DownloadTask(item.fileName, item.title, null, 100,context).execute("");
                            if (contactAd != null && contactAd.isAdLoaded()) {
                                contactAd.show();
                            }
                        } else {
                            activity.requestContactPermissions();
                        }
                    }
                });

                // Share and save start their tasks straight away, without the write-settings check
                // used for alarm, notification and ringtone.
                childHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DownloadTask(item.fileName, item.title, null, 101,context).execute("");
                    }
                });

                childHolder.saveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DownloadTask(item.fileName, item.title, null, 102,context).execute("");
                    }
                });

                return;
        }
    }

    // Asks for the write-settings permission first when it is needed and missing
    public void performAction(String fileName,String title,int action,Context context)
    {
        // Below API 23 the write-settings permission needs no runtime check, so the task runs at
        // once; from API 23 on it runs only if canWrite is true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context)) {
            new DownloadTask(fileName, title, null, action,context).execute("");
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle(context.getString(R.string.sys_permission));
            dialog.setMessage(context.getString(R.string.permission_msg));
            String yesLabel = context.getResources().getString(R.string.ok);
            // The OK listener receives the same file name, title, action code and context as this
            // call.
            dialog.setPositiveButton(yesLabel, new PermissionOkListener(this, fileName,title,action,context));
            String noLabel = context.getResources().getString(R.string.cancel);
            dialog.setNegativeButton(noLabel, new DismissListener());
            dialog.create().show();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the rows now in the flat list, which shrinks and grows as headers collapse and
        // expand.
        return this.items.size();
    }

    /**
     * Holds a header row's title, play button and the full-width layout that toggles expansion;
     * item is set on each bind so click handlers can find the header's position.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public SongItem item;
        public ImageView playButton;
        public RelativeLayout fullLayout;

        public HeaderHolder(View header) {
            super(header);
            this.titleView = header.findViewById(R.id.header_title);
            this.fullLayout = header.findViewById(R.id.relativeFull);
            this.playButton = header.findViewById(R.id.btn_play);
        }
    }

    /**
     * Holds a child row's title and its six action layouts, each looked up by id once when the
     * holder is created.
     */
    public static class ChildHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public SongItem item;
        public RelativeLayout notificationLayout;
        public RelativeLayout alarmLayout;
        public RelativeLayout ringtoneLayout;
        public RelativeLayout contactLayout;
        public RelativeLayout shareLayout;
        public RelativeLayout saveLayout;

        public ChildHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.txt);
            this.notificationLayout = view.findViewById(R.id.relativeViewNotification);
            this.alarmLayout = view.findViewById(R.id.relativeViewAlaram);
            this.ringtoneLayout = view.findViewById(R.id.relativeViewRingtone);
            this.contactLayout = view.findViewById(R.id.relativeViewContact);
            this.shareLayout = view.findViewById(R.id.relativeViewShare);
            this.saveLayout = view.findViewById(R.id.relativeViewSave);
        }
    }
}
