/*
 * Shows the recycle bin screen: the recordings moved to the bin, with playback controls and
 * dialogs to restore, permanently delete, empty the bin or show details. onCreate loads the bin
 * list from the shared VoiceDatabase list, trimming it to the configured maximum and showing the
 * newest first. It then wires the views to listener objects and registers a static handler that
 * updatePlayerStatus posts player messages to. The public static accessors take the activity
 * instance so those listener, runnable and handler classes can reach its private views and state.
 * Playback goes through ServiceMedia, while this class tracks the current item, refreshes the seek
 * bar every 100 ms during playback and schedules the play/pause icon change.
 */
package com.media.voicerecorder.ultimate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMedia;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import unnamed.DeleteItemListener;
import unnamed.TrashDialogDismissListener;
import unnamed.RestoreItemListener;
import unnamed.RestoreCancelListener;
import unnamed.EmptyBinCancelListener;
import unnamed.EmptyRecycleBinListener;
import unnamed.PlayPauseListener;
import unnamed.PlayToggleListener;
import unnamed.StopPlaybackListener;
import unnamed.RecycleBinBackListener;
import unnamed.RecycleClearAllClickListener;
import unnamed.SeekForwardListener;
import unnamed.SeekBackwardListener;
import unnamed.ToggleVisibilityRunnable;
import unnamed.MessageHandler;
import unnamed.ProgressSeekBarListener;
import unnamed.ProgressUpdateRunnable;
import unnamed.FileListAdapter;
import unnamed.VoiceDatabase;
import unnamed.RecordingItem;
import unnamed.RecorderUtils;

public class RecycleBinActivity extends Activity {

    /**
     * Adapter over the reversed copy built by loadTrashFiles; reloadList swaps in a fresh copy and
     * then notifies it.
     */
    private FileListAdapter trashAdapter;
    /**
     * Item last passed to playFile; reloadList uses it to select the same recording again after
     * reloading.
     */
    private RecordingItem currentFile;
    /**
     * Static, so updatePlayerStatus can reach the live screen without an instance; set in onCreate
     * and cleared in onDestroy.
     */
    private static Handler messageHandler;
    /**
     * The handler this instance created, kept so onDestroy can tell whether the static field still
     * points to it.
     */
    private Handler ownMessageHandler;
    /**
     * Self-reference set in onCreate, used as the context for the service, database, preferences
     * and broadcasts.
     */
    private RecycleBinActivity activity;
    /**
     * Resource format given three values (hours, minutes, seconds) once a time reaches one hour;
     * it must be loaded before any time is formatted.
     */
    private String timerFormat;
    private ListView listView;
    private TextView totalFilesText;
    private TextView clearAllButton;
    private TextView noteText;
    private ImageView backButton;
    private RelativeLayout playControlLayout;
    /**
     * Set true in onDestroy and read by outside classes through isClosing.
     */
    private boolean destroyed;

    private LinearLayout controlLayout;
    private ImageView previousButton;
    private ImageView stopButton;
    private ImageView playPauseButton;
    private ImageView nextButton;
    private TextView songNameText;
    private SeekBar progressSeekBar;
    private TextView elapseTimeText;
    private TextView durationText;
    private TextView noteOffText;
    /**
     * updateProgress reposts progressRunnable on this handler every 100 ms while playing and
     * removes it otherwise.
     */
    private Handler progressHandler = new Handler();
    private Runnable progressRunnable = new ProgressUpdateRunnable(this);
    /**
     * setPlayState posts iconRunnable here after iconDelayMs, 300 ms, and removes it again when
     * the state is 1.
     */
    private Handler iconHandler = new Handler();
    private Runnable iconRunnable = new ToggleVisibilityRunnable(this);
    private int iconDelayMs = 300;
    /**
     * Bridge so outside classes can use the private formatter; for example 65000 ms gives "01:05".
     */
    public static String formatTime(RecycleBinActivity context, long time) {
        return context.formatTimePrivate(time);
    }

    /**
     * State 1 cancels any pending icon change and shows the button; any other value sets the
     * pause-mini icon at once and schedules iconRunnable after 300 ms.
     */
    public static void setPlayState(RecycleBinActivity context, int state) {
        if (state == 1) {
            context.iconHandler.removeCallbacks(context.iconRunnable);
            context.playPauseButton.setVisibility(View.VISIBLE);
        } else {
            // The icon is read from a theme attribute so it follows the dark or light theme chosen
            // in onCreate; getResourceId returns 0 if the attribute is unresolved, and the
            // TypedArray must be recycled after use.
            TypedArray attributes = context.obtainStyledAttributes(new int[]{R.attr.IconPauseMini});
            context.playPauseButton.setImageResource(attributes.getResourceId(0, 0));
            attributes.recycle();
            context.iconHandler.postDelayed(context.iconRunnable, context.iconDelayMs);
        }
    }

    /**
     * Does nothing when the item or its file is null; the OK listener receives both the item and
     * the dialog.
     */
    public static void showRestoreDialog(RecycleBinActivity context, RecordingItem item) {
        if (item != null) {
            File file = item.file;
            if (file != null) {
                Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
                // The no-title feature must be requested before setContentView, and the
                // transparent window background lets the layout's own shape show.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_restore_file);
                ((TextView) dialog.findViewById(R.id.name_file)).setText(file.getName());
                dialog.findViewById(R.id.btn_ok).setOnClickListener(new RestoreItemListener(context, item, dialog));
                dialog.findViewById(R.id.btn_cancel).setOnClickListener(new RestoreCancelListener(context, dialog));
                dialog.show();
            }
        }
    }

    public static boolean isClosing(RecycleBinActivity context) {
        return context.destroyed;
    }

    public static ImageView getPlayPauseButton(RecycleBinActivity context) {
        return context.playPauseButton;
    }

    /**
     * Moves the service position and updates the elapsed text at once instead of waiting for the
     * next 100 ms tick; position 65000 shows "01:05".
     */
    public static void seekTo(RecycleBinActivity context, int position) {
        ServiceMedia.seekTo(position);
        context.elapseTimeText.setText(formatTime(context, position));
    }

    /**
     * Same null guard as the restore dialog; the OK listener receives the item to delete and the
     * dialog to close.
     */
    public static void showDeleteDialog(RecycleBinActivity context, RecordingItem item) {
        if (item != null) {
            File file = item.file;
            if (file != null) {
                Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_delete_trash_file);
                ((TextView) dialog.findViewById(R.id.name_file)).setText(file.getName());
                dialog.findViewById(R.id.btn_ok).setOnClickListener(new DeleteItemListener(context, item, dialog));
                dialog.findViewById(R.id.btn_cancel).setOnClickListener(new TrashDialogDismissListener(context, dialog));
                dialog.show();
            }
        }
    }

    public static SeekBar getProgressSeekBar(RecycleBinActivity context) {
        return context.progressSeekBar;
    }

    /**
     * Fills a detail dialog with the file's name, last-modified time, the deletion date kept on
     * the item, storage location, size and duration; nothing is shown for a null item or file.
     */
    public static void showDetailDialog(RecycleBinActivity context, RecordingItem item) {
        if (item != null) {
            File file = item.file;
            if (file != null) {
                Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_detail);
                String filePath = file.getPath();
                // A path that contains the external storage root anywhere, not only at its start,
                // is labelled internal storage; every other path is labelled SD card.
                String sdcardPath = Environment.getExternalStorageDirectory().toString();
                ((TextView) dialog.findViewById(R.id.dialog_detail_name)).setText(file.getName());
                ((TextView) dialog.findViewById(R.id.dialog_detail_time_creat))
                        .setText(new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.getDefault()).format(new Date(file.lastModified())));
                TextView deleteDateText = (TextView) dialog.findViewById(R.id.dialog_detail_time_delete);
                // The deletion date comes from the item's stored text, not from the file system.
                deleteDateText.setText(item.getDate());
                deleteDateText.setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.title_delete_time).setVisibility(View.VISIBLE);
                TextView noteLocationText = (TextView) dialog.findViewById(R.id.note_location);
                String locationPrefix;
                if (filePath.contains(sdcardPath)) {
                    locationPrefix = "[" + context.getResources().getString(R.string.internal_storage) + "] ";
                    noteLocationText.setText(UtilsFun.noteStorage(context.activity, false));
                } else {
                    locationPrefix = "[" + context.getResources().getString(R.string.sd_card) + "] ";
                    noteLocationText.setText(UtilsFun.noteStorage(context.activity, true));
                }
                ((TextView) dialog.findViewById(R.id.dialog_detail_location)).setText(locationPrefix + file.getPath());
                ((TextView) dialog.findViewById(R.id.dialog_detail_size)).setText(MainActivity.formatFileSize(file.length()));
                TextView durationText = (TextView) dialog.findViewById(R.id.dialog_detail_duration);
                try {
                    // getFileDuration already catches its own errors and returns an empty string,
                    // so the field can be left blank; this catch covers its declared IOException.
                    durationText.setText(getFileDuration(filePath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.show();
            }
        }
    }

    public static RecordingItem getCurrentFile(RecycleBinActivity context) {
        return context.currentFile;
    }

    /**
     * A failed rename returns false and leaves both database lists unchanged.
     */
    public static boolean restoreFile(RecycleBinActivity context, RecordingItem item) {
        String restorePath = context.getRestorePath(item);
        if (restorePath.isEmpty() || !item.file.renameTo(new File(restorePath))) {
            return false;
        }
        // Both the new path and the old bin path are broadcast before the item is moved to its
        // restored location.
        UtilsFun.sendBroadcastFile(context.activity, restorePath);
        // item.file still points to the bin location at this point, because setPath only runs on
        // the next line.
        UtilsFun.sendBroadcastFile(context.activity, item.file.getPath());
        item.setPath(restorePath);
        // The item leaves the bin list and joins the main record list, then its new path is
        // written to the database.
        if (VoiceDatabase.getInstance(context.activity).recycleBinRecords.contains(item)) {
            VoiceDatabase.getInstance(context.activity).recycleBinRecords.remove(item);
        }
        VoiceDatabase.getInstance(context.activity).voiceRecords.add(item);
        VoiceDatabase.getInstance(context.activity).updateFilePath(item);
        return true;
    }

    public static TextView getTitleView(RecycleBinActivity context) {
        return context.songNameText;
    }

    public static ImageView getRewindButton(RecycleBinActivity context) {
        return context.previousButton;
    }

    public static ImageView getForwardButton(RecycleBinActivity context) {
        return context.nextButton;
    }

    public static TextView getDurationView(RecycleBinActivity context) {
        return context.durationText;
    }

    public static LinearLayout getControlLayout(RecycleBinActivity context) {
        return context.controlLayout;
    }

    public static TextView getNoteText(RecycleBinActivity context) {
        return context.noteText;
    }

    /**
     * Works only while playing; for example position 125000 ms gives 125 s and "02:05". Each call
     * posts the next run after 100 ms, and once playback stops it removes the pending run, which
     * ends the loop.
     */
    public static void updateProgress(RecycleBinActivity context) {
        if (ServiceMedia.isPlaying()) {
            int currentPosition = ServiceMedia.getCurrentPosition();
            // A position of 0 leaves the seek bar unchanged but still updates the time text.
            if (currentPosition > 0) {
                context.progressSeekBar.setProgress(currentPosition);
            }

            long totalSeconds = currentPosition / 1000;
            String timeText;
            // From 3600 seconds on the three-field format from resources is used, for example
            // 3725 s gives 1, 2, 5.
            if (totalSeconds >= 3600L) {
                timeText = String.format(Locale.US, context.timerFormat, totalSeconds / 3600L,
                        totalSeconds / 60L % 60L, totalSeconds % 60L);
            } else {
                timeText = String.format(Locale.US, "%02d:%02d", totalSeconds / 60L % 60L, totalSeconds % 60L, Locale.US);
            }

            context.elapseTimeText.setText(timeText);
            context.progressHandler.postDelayed(context.progressRunnable, 100L);
        } else {
            context.progressHandler.removeCallbacks(context.progressRunnable);
        }
    }

    /**
     * Undoes playFile's disabled previous and next buttons, hides the controls in favour of the
     * note, and clears the list selection with -1.
     */
    public static void handlePlayError(RecycleBinActivity context) {
        Toast.makeText(context.activity, context.getString(R.string.play_error), Toast.LENGTH_SHORT).show();
        context.previousButton.setEnabled(true);
        context.nextButton.setEnabled(true);
        context.controlLayout.setVisibility(View.GONE);
        context.noteText.setVisibility(View.VISIBLE);
        FileListAdapter.setSelectedPosition(-1);
        context.trashAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads from the database, which can also delete entries over the size limit, reselects the
     * current item by its new index and refreshes the count.
     */
    public static void reloadList(RecycleBinActivity context) {
        context.trashAdapter.files = context.loadTrashFiles();
        context.trashAdapter.notifyDataSetChanged();
        if (context.currentFile != null) {
            // Re-selects the playing item in the reloaded list by its new index, since items may
            // have been added or removed since the last load.
            FileListAdapter.setSelectedPosition(context.trashAdapter.indexOfFile(context.currentFile));
        }
        context.updateTotalCount();
    }

    /**
     * The title appends the number of shown items, for example the title text followed by " 7".
     */
    public static void showDeleteMultiDialog(RecycleBinActivity context) {
        Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_delete_multi_file);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView okButton = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView messageText = (TextView) dialog.findViewById(R.id.dialog_msg);
        TextView titleText = (TextView) dialog.findViewById(R.id.dialog_multi_title);
        titleText.setText(context.getString(R.string.confirm_delete_multi_file_title) + " " + context.trashAdapter.getCount());
        messageText.setText(context.getString(R.string.tr_title_dialog_delete));
        cancelButton.setOnClickListener(new EmptyBinCancelListener(context, dialog));
        okButton.setOnClickListener(new EmptyRecycleBinListener(context, dialog));
        dialog.show();
    }

    public static RelativeLayout getPlayControlLayout(RecycleBinActivity context) {
        return context.playControlLayout;
    }

    public static Runnable getIconRunnable(RecycleBinActivity context) {
        return context.iconRunnable;
    }

    public static int getIconDelayMs(RecycleBinActivity context) {
        return context.iconDelayMs;
    }

    public static Handler getIconHandler(RecycleBinActivity context) {
        return context.iconHandler;
    }

    public static FileListAdapter getTrashAdapter(RecycleBinActivity context) {
        return context.trashAdapter;
    }

    public static void refreshTotalCount(RecycleBinActivity context) {
        context.updateTotalCount();
    }

    /**
     * Does nothing until onCreate has set the static handler, or after the screen that set it is
     * destroyed.
     */
    public static void updatePlayerStatus(int messageType) {
        if (messageHandler != null) {
            // The message carries only its type in what; MessageHandler decides what each type
            // does.
            messageHandler.sendMessage(Message.obtain(null, messageType));
        }
    }

    /**
     * Order matters here: the theme is set before the layout is inflated, the handler is
     * registered before the service starts, and the adapter exists before updateTotalCount reads
     * its count.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The theme must be set before setContentView so that themed attributes such as the mini
        // icons resolve against it.
        if (RecorderPreference.getThemeApplication(this)) {
            setTheme(R.style.My_Theme_Dark);
        } else {
            setTheme(R.style.My_Theme_Light);
        }
        setContentView(R.layout.activity_recycle_bin);
        activity = this;
        destroyed = false;
        // Both fields get the same object so onDestroy can compare them.
        messageHandler = ownMessageHandler = new MessageHandler(this);
        ServiceMedia.start(activity);
        timerFormat = getString(R.string.timer_format_remain);
        // Loading can permanently delete the oldest bin files when the bin holds more than the
        // configured maximum.
        trashAdapter = new FileListAdapter(activity, loadTrashFiles());
        listView = (ListView) findViewById(R.id.listview);
        totalFilesText = (TextView) findViewById(R.id.total_files);
        clearAllButton = (TextView) findViewById(R.id.btn_clear_all);
        backButton = (ImageView) findViewById(R.id.btn_back);
        noteText = (TextView) findViewById(R.id.tv_note);
        noteOffText = (TextView) findViewById(R.id.tv_note_off);
        controlLayout = (LinearLayout) findViewById(R.id.layout_control);
        previousButton = (ImageView) findViewById(R.id.iv_control_pre);
        stopButton = (ImageView) findViewById(R.id.iv_control_stop);
        playPauseButton = (ImageView) findViewById(R.id.iv_control_play_pause);
        nextButton = (ImageView) findViewById(R.id.iv_control_next);
        songNameText = (TextView) findViewById(R.id.tv_name_song);
        elapseTimeText = (TextView) findViewById(R.id.elapse_time);
        durationText = (TextView) findViewById(R.id.duration_time);
        progressSeekBar = (SeekBar) findViewById(R.id.progress_seekbar);
        progressSeekBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
        playPauseButton.setOnClickListener(new PlayPauseListener(this));
        playControlLayout = (RelativeLayout) findViewById(R.id.rl_control_play_pause);
        playControlLayout.setOnClickListener(new PlayToggleListener(this));
        stopButton.setOnClickListener(new StopPlaybackListener(this));
        backButton.setOnClickListener(new RecycleBinBackListener(this));
        clearAllButton.setOnClickListener(new RecycleClearAllClickListener(this));
        nextButton.setOnClickListener(new SeekForwardListener(this));
        previousButton.setOnClickListener(new SeekBackwardListener(this));
        updateTotalCount();
        // The off-note is shown only when the trash preference is off.
        if (RecorderPreference.getToggleTrash(activity)) {
            noteOffText.setVisibility(View.GONE);
        } else {
            noteOffText.setVisibility(View.VISIBLE);
        }
        // The maximum bin size appears in the note, giving text such as the first note, " 50 ",
        // the files word, ". " and the second note.
        String trashNote = getString(R.string.tr_note_trash)
                + " " + RecorderPreference.getSizeFileTrash(activity)
                + " " + getString(R.string.st_files)
                + ". " + getString(R.string.tr_note_trash_2);
        noteText.setText(trashNote);
        listView.setAdapter(trashAdapter);
    }

    /**
     * Sets the play-mini icon from the theme and asks the service to play the item; the list
     * selection is not changed here.
     */
    final public void playFile(RecordingItem item){
        this.currentFile = item;
        // Previous and next stay disabled until playback starts (message 1) or fails (handlePlayError).
        previousButton.setEnabled(false);
        nextButton.setEnabled(false);
        TypedArray styledAttributes = obtainStyledAttributes(new int[]{R.attr.IconPlayMini});
        playPauseButton.setImageResource(styledAttributes.getResourceId(0, 0));
        styledAttributes.recycle();
        ServiceMedia.play(activity,currentFile);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is only paused when the screen leaves the foreground; onResume does not resume
        // it.
        ServiceMedia.pause();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so callbacks checking isClosing already see true.
        this.destroyed = true;
        // Clears the static handler only while it is still this instance's, so a newer screen
        // keeps its own.
        if (messageHandler == ownMessageHandler) {
            messageHandler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Converts milliseconds to text by truncating to whole seconds, so 59999 gives "00:59", and
     * 3725000 fills timerFormat with 1, 2 and 5. If String.format throws, "00:00" is returned.
     */
    private String formatTimePrivate(long timeMs) {
        long totalSeconds = timeMs / 1000L;
        String result = "00:00";
        try {
            if (totalSeconds >= 3600L) {
                result = String.format(Locale.US, this.timerFormat, totalSeconds / 3600L,
                        totalSeconds / 60L % 60L, totalSeconds % 60L);
            } else {
                result = String.format(Locale.US, "%02d:%02d", totalSeconds / 60L % 60L, totalSeconds % 60L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @SuppressLint("NewApi")
    private static String getFileDuration(String filePath) throws IOException {
        String result = "";
        MediaMetadataRetriever retriever = null;
        try {
            // MediaMetadataRetriever is not used below API level 10, so the result stays empty
            // there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
                return result;
            }
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);
            // The duration is in milliseconds. A missing or non-numeric value throws in parseLong,
            // is caught, and yields "".
            String durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long totalSeconds = Long.parseLong(durationMs) / 1000L;
            if (totalSeconds >= 3600L) {
                // This path uses a fixed hours format rather than timerFormat; 4000000 ms gives
                // 4000 s and "01:06:40".
                result = String.format(Locale.US, "%02d:%02d:%02d", totalSeconds / 3600L,
                        totalSeconds / 60L % 60L, totalSeconds % 60L);
            } else {
                result = String.format(Locale.US, "%02d:%02d", totalSeconds / 60L % 60L, totalSeconds % 60L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Released in finally so the retriever is freed even when setDataSource or parsing
            // throws.
            if (retriever != null) {
                retriever.release();
            }
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Playback stops, then MainActivity starts with NEW_TASK and CLEAR_TASK, which clears the
        // task stack including this screen; super.onBackPressed is not called.
        ServiceMedia.stop();
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void updateTotalCount() {
        // Reads the adapter count, so a bin with three items shows the trash label followed by "
        // [3]".
        totalFilesText.setText(getString(R.string.tr_trash) + " [" + trashAdapter.getCount() + "]");
    }

    /**
     * Uses the item's folder, or the default path when it is empty, and tries the plain name
     * first, then "Recycle_1_" through "Recycle_1000_" prefixes. It returns the first candidate
     * that cannot be opened for reading; if every candidate opens, the last one tried is returned.
     */
    private String getRestorePath(RecordingItem item) {
        String folder = item.getFolder();
        String path = "";
        if (folder.isEmpty()) {
            folder = RecorderPreference.getPathDefault(activity);
        }
        for (int i = 0; i <= 1000; i++) {
            if (i > 0) {
                path = folder + "/Recycle_" + i + "_" + item.file.getName();
            } else {
                path = folder + "/" + item.file.getName();
            }
            try {
                // Opening succeeds only if the name is already taken, so try the next one; the
                // probe is closed at once
                new RandomAccessFile(new File(path), "r").close();
            } catch (Exception e) {
                return path;
            }
        }
        return path;
    }

    /**
     * The database list is kept oldest first, so trimming removes entries from index 0. For
     * example, with a limit of 50 and 53 entries, the three oldest are removed, their files
     * deleted and broadcast; a limit of 0 empties the bin. The shared list itself is changed here.
     */
    private ArrayList<RecordingItem> loadTrashFiles() {
        ArrayList<RecordingItem> trashList = VoiceDatabase.getInstance(activity).recycleBinRecords;
        int maxSize = RecorderPreference.getSizeFileTrash(activity);
        while (trashList.size() > maxSize) {
            RecordingItem item = trashList.get(0);
            trashList.remove(item);
            item.file.delete();
            RecorderUtils.removeFromTrash(activity, item);
            UtilsFun.sendBroadcastFile(activity, item.file.getPath());
        }
        // The reverse is applied to a copy, so the shared database list keeps its oldest-first
        // order and the screen shows the newest first.
        ArrayList<RecordingItem> shownList = new ArrayList<RecordingItem>(trashList);
        Collections.reverse(shownList);
        return shownList;
    }
}
