/*
 * Runs a playback screen for recorded audio files. It drives a playback service through static
 * ServiceMediaPlayer calls and mirrors that service's position and state in a seek bar, time
 * labels and play/pause icons. onCreate chooses one of two entry modes from the launching intent.
 * List mode finds the file in ListFileActivity.fileList and enables first/last navigation.
 * Single-file mode plays an item passed in directly and sets the shared UtilsFun.isCutFile flag,
 * so leaving the screen stops playback. The many static helpers at the bottom expose private
 * fields and methods to separate listener classes, and playNextFile chooses what to play next from
 * the repeat-all and auto-next preferences.
 */
package com.media.voicerecorder.ultimate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;
import com.media.voicerecorder.ultimate.utils.ViewPagerPlayer;

import java.io.File;
import java.util.Locale;

import unnamed.SeekBack60sListener;
import unnamed.AutoNextToggleListener;
import unnamed.PlayerBackClickListener;
import unnamed.BookmarkClickListener;
import unnamed.ControlsVisibilityRunnable;
import unnamed.PlayerDetailClickListener;
import unnamed.DialogCloseListener;
import unnamed.DeleteCancelListener;
import unnamed.DeleteOkListener;
import unnamed.DismissKeyboardListener;
import unnamed.PlayerDeleteClickListener;
import unnamed.ForwardClickListener;
import unnamed.MultiSelectFileAdapter;
import unnamed.NextTrackClickListener;
import unnamed.PageChangeListener;
import unnamed.PlayerPlayPauseClickListener;
import unnamed.PlayerDialogDismissListener;
import unnamed.PlayerLongClickListener;
import unnamed.PlayerRefreshRunnable;
import unnamed.PlayerServiceHandler;
import unnamed.PreviousTrackClickListener;
import unnamed.RecorderUtils;
import unnamed.RecordingItem;
import unnamed.RenameClickListener;
import unnamed.RenameFileListener;
import unnamed.RepeatAllToggleListener;
import unnamed.ResetPlaybackClickListener;
import unnamed.PlayerRewindClickListener;
import unnamed.SeekBack30sListener;
import unnamed.SeekBarChangeListener;
import unnamed.SeekBack5sListener;
import unnamed.SeekForward30sListener;
import unnamed.SeekForward5sListener;
import unnamed.SeekForward60sListener;
import unnamed.SettingFlags;
import unnamed.SplitClickListener;
import unnamed.SwipeLeftClickListener;
import unnamed.SwipeRightClickListener;
import unnamed.TabPagerAdapter;
import unnamed.TrashDeleteCancelListener;
import unnamed.TrashDeleteOkListener;
import unnamed.UploadClickListener;
import unnamed.PlayerState;

public class PlayerActivity extends FragmentActivity {

    /**
     * Filled in onCreate with the external storage root as a string, and public so other classes
     * can read it.
     */
    public String storageDirectory;
    /**
     * Refers to this activity once onCreate has run. It is passed as the Context for service
     * calls, dialogs and preference reads, so any helper that uses it expects onCreate to have run
     * first.
     */
    public PlayerActivity instance;
    /**
     * Becomes true at the start of onDestroy and is read through the static isDestroyed.
     */
    private boolean destroyed = false;
    /**
     * Position of the current file in ListFileActivity.fileList, or -1 when onCreate finds no
     * matching path. It decides which first/last buttons are enabled and is stepped by
     * playNextFile, incrementIndex and decrementIndex.
     */
    private int currentIndex;
    /**
     * Static, so each onCreate replaces the handler used by sendPlayMessage and
     * updatePlayerStatus. Before the first onCreate it is null and those methods send nothing.
     */
    private static Handler playerHandler;
    /**
     * Path of the file being played. It is written in onCreate, onActivityResult and playNextFile,
     * and being static it outlives this activity. playNextFile replays it in repeat-all mode.
     */
    public static String filePath;
    /**
     * Shown in titleView by updateTitleAndButtons and replaceable through setFileName.
     */
    public String fileName;
    /**
     * Stays empty until onCreate loads it from resources. formatTime and updateElapsedTime pass it
     * three numbers (hours, minutes, seconds) once a time reaches one hour.
     */
    private String remainTimeFormat = "";

    private View.OnClickListener renameClickListener = new RenameClickListener(this);
    private View.OnClickListener deleteClickListener = new PlayerDeleteClickListener(this);
    /**
     * Runs progressRunnable. Removing that runnable from this handler, as stopPlayback and
     * onDestroy do, stops the periodic progress refresh.
     */
    private Handler uiHandler = new Handler();

    /**
     * Written by setStopped and read by isStopped; nothing in this class reads it directly.
     */
    private boolean stopped = false;
    /**
     * Holds the most recent dialog built by showWarningDialog so getWarningDialog can hand it out.
     */
    private AlertDialog warningDialog;

    /**
     * Scheduled 100 ms ahead by every updateElapsedTime call.
     */
    private Runnable progressRunnable = new PlayerRefreshRunnable(this);

    private View.OnClickListener stopClickListener = new ResetPlaybackClickListener(this);
    private View.OnClickListener repeatClickListener = new RepeatAllToggleListener(this);
    private View.OnClickListener autoNextClickListener = new AutoNextToggleListener(this);

    /**
     * Milliseconds between setControlsState with a state other than 1 and the run of hideRunnable.
     */
    private int hideDelay = 300;
    /**
     * Kept apart from uiHandler, so removing hideRunnable from it leaves the progress refresh
     * untouched.
     */
    private Handler hideHandler = new Handler();
    private Runnable hideRunnable = new ControlsVisibilityRunnable(this);

    private TextView elapsedTimeView;
    private TextView durationView;
    private TextView titleView;

    private ImageView playPauseView;
    private RelativeLayout playPauseLayout;

    private ImageButton lastButton, firstButton;
    private ImageButton nextButton;
    private ImageButton prevButton;

    private ImageView deleteView;
    private ImageView renameView;
    private ImageView detailView;
    private ImageView uploadView;
    private ImageView backView;
    private ImageView splitView;
    private ImageView repeatView;
    private ImageView stopView;
    private ImageView autoNextView;
    private ImageView swipeLeftView, swipeRightView;

    /**
     * Item now shown, or null until onCreate resolves it. Both delete dialogs return early while
     * it or its file is null.
     */
    private RecordingItem currentFile;
    private SeekBar progressSeekBar;

    /**
     * Page the pager should show. updatePager reselects it after every adapter reset, and
     * setPageIndex changes it.
     */
    private int pageIndex = 0;
    private TabPagerAdapter pagerAdapter;
    private ViewPagerPlayer pager;
    private ImageView dotFirstView, dotSecondView;

    private HorizontalScrollView bookmarkScroll;
    private LinearLayout bookmarkLayout;
    /**
     * Raw comma-split entries, including any that fail to parse. Each bookmark view's tag is its
     * index in this array rather than its position in bookmarkLayout, because skipped entries add
     * no view.
     */
    private String[] bookmarkNames;

    /**
     * Both are created by showRenameDialog; playNextFile uses them to close an open rename dialog
     * and its keyboard.
     */
    private Dialog renameDialog;
    private EditText fileNameEdit;

    /**
     * Setting the adapter again makes the pager rebuild its pages, so the stored pageIndex is
     * selected afterwards to stay on the same page.
     */
    private void updatePager() {
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(pageIndex);
    }

    /**
     * Same rebuild as updatePager, but first sets the list adapter's playing position to -1 so no
     * row is marked as playing.
     */
    private void resetPagerAndSelect() {
        MultiSelectFileAdapter.setPlayingPosition(-1);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(pageIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested, and the theme set, before setContentView inflates the
        // layout. Otherwise the theme attributes read below would not match.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The stored preference picks the dark or the light theme; every icon looked up later
        // through obtainStyledAttributes follows this choice.
        int theme = RecorderPreference.getThemeApplication(this) ? R.style.My_Theme_Dark : R.style.My_Theme_Light;
        setTheme(theme);
        setContentView(R.layout.activity_player);
        instance = this;
        // Reset for the new instance so isDestroyed reports false while the screen is alive.
        destroyed = false;

        // The handler is created before any view is looked up, so static messages sent from here
        // on reach this instance.
        playerHandler = new PlayerServiceHandler(this);
        dotFirstView = (ImageView) findViewById(R.id.ic_dot_first);
        dotSecondView = (ImageView) findViewById(R.id.ic_dot_second);
        autoNextView = (ImageView) findViewById(R.id.btn_auto_next);
        autoNextView.setOnClickListener(autoNextClickListener);
        repeatView = (ImageView) findViewById(R.id.btn_repeat);
        repeatView.setOnClickListener(repeatClickListener);
        stopView = (ImageView) findViewById(R.id.btn_stop);
        stopView.setOnClickListener(stopClickListener);
        swipeLeftView = (ImageView) findViewById(R.id.iv_swipe_left);
        swipeRightView = (ImageView) findViewById(R.id.iv_swipe_right);
        bookmarkScroll = (HorizontalScrollView) findViewById(R.id.horiz_bookmark);
        swipeLeftView.setOnClickListener(swipeLeftListener);
        swipeRightView.setOnClickListener(swipeRightListener);

        // Only the selected icon is set, and only when the preference is on; otherwise the icon
        // from the layout stays.
        if (RecorderPreference.isAutoNext(instance)) {
            // obtainStyledAttributes resolves the attribute against the current theme, so the icon
            // matches dark or light; getResourceId returns 0 when the theme does not define it.
            int[] attrIcon = new int[] {R.attr.IconAutoSelected};
            int indexIcon = 0;
            TypedArray aIcon = obtainStyledAttributes(attrIcon);
            int iconAutoSelected = aIcon.getResourceId(indexIcon, 0);
            autoNextView.setImageResource(iconAutoSelected);
        }

        // Repeat-all and repeat-one show the same selected icon; when neither is set the layout's
        // default icon stays.
        if (RecorderPreference.isRepeatAll(instance)) {
            int[] attrIcon = new int[] {R.attr.IconRepeatSelected};
            int indexIcon = 0;
            TypedArray aIcon = obtainStyledAttributes(attrIcon);
            int iconRepeatSelected = aIcon.getResourceId(indexIcon, 0);
            repeatView.setImageResource(iconRepeatSelected);
        } else if (RecorderPreference.isRepeatOne(instance)) {
            int[] attrIcon = new int[] {R.attr.IconRepeatSelected};
            int indexIcon = 0;
            TypedArray aIcon = obtainStyledAttributes(attrIcon);
            int iconRepeatSelected = aIcon.getResourceId(indexIcon, 0);
            repeatView.setImageResource(iconRepeatSelected);
        }

        playPauseView = (ImageView) findViewById(R.id.btn_play_pause);
        playPauseLayout = (RelativeLayout) findViewById(R.id.ln_play_pause);
        // The layout and the image inside it share one listener, so a tap on either does the same
        // thing.
        playPauseLayout.setOnClickListener(playPauseClickListener);
        playPauseView.setOnClickListener(playPauseClickListener);

        lastButton = (ImageButton) findViewById(R.id.btn_last);
        firstButton = (ImageButton) findViewById(R.id.btn_first);
        prevButton = (ImageButton) findViewById(R.id.btn_prev);
        nextButton = (ImageButton) findViewById(R.id.btn_next);
        prevButton.setOnClickListener(prevClickListener);
        nextButton.setOnClickListener(nextClickListener);
        // A long press on previous or next goes to one shared listener object.
        prevButton.setOnLongClickListener(seekLongClickListener);
        nextButton.setOnLongClickListener(seekLongClickListener);

        final LinearLayout forward5 = (LinearLayout) findViewById(R.id.ln_forw_5);
        final LinearLayout forward30 = (LinearLayout) findViewById(R.id.ln_forw_30);
        final LinearLayout forward60 = (LinearLayout) findViewById(R.id.ln_forw_60);

        final LinearLayout backward5 = (LinearLayout) findViewById(R.id.ln_backw_5);
        final LinearLayout backward30 = (LinearLayout) findViewById(R.id.ln_backw_30);
        final LinearLayout backward60 = (LinearLayout) findViewById(R.id.ln_backw_60);

        // Each of the six seek layouts gets its own listener object bound to this activity.
        forward5.setOnClickListener(new SeekForward5sListener(this));
        forward30.setOnClickListener(new SeekForward30sListener(this));
        forward60.setOnClickListener(new SeekForward60sListener(this));

        backward5.setOnClickListener(new SeekBack5sListener(this));
        backward30.setOnClickListener(new SeekBack30sListener(this));
        backward60.setOnClickListener(new SeekBack60sListener(this));

        progressSeekBar = (SeekBar) findViewById(R.id.progress_seekbar);
        elapsedTimeView = (TextView) findViewById(R.id.elapse_time);
        durationView = (TextView) findViewById(R.id.duration_time);
        titleView = (TextView) findViewById(R.id.tv_title);
        backView = (ImageView) findViewById(R.id.image_back);
        splitView = (ImageView) findViewById(R.id.image_split);
        detailView = (ImageView) findViewById(R.id.image_detail);
        deleteView = (ImageView) findViewById(R.id.image_delete);
        renameView = (ImageView) findViewById(R.id.image_rename);
        uploadView = (ImageView) findViewById(R.id.image_upload);

        // Loaded before the entry-mode branches below, which may format times of an hour or more
        // right away.
        remainTimeFormat = getString(R.string.timer_format_remain);

        firstButton.setOnClickListener(new PreviousTrackClickListener(this));
        lastButton.setOnClickListener(new NextTrackClickListener(this));
        progressSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
        backView.setOnClickListener(new PlayerBackClickListener(this));
        uploadView.setOnClickListener(new UploadClickListener(this));
        splitView.setOnClickListener(new SplitClickListener(this));
        detailView.setOnClickListener(new PlayerDetailClickListener(this));
        deleteView.setOnClickListener(deleteClickListener);
        renameView.setOnClickListener(renameClickListener);

        bookmarkLayout = (LinearLayout) findViewById(R.id.ln_bookmark);
        // Read once at creation; storage changes while the screen is open are not reflected.
        storageDirectory = Environment.getExternalStorageDirectory().toString();

        // List mode: the file comes from the shared list, so the first/last buttons can move
        // through it and the pager gets two pages with both dots visible.
        if (getIntent().hasExtra("EXTRACT_KIND_PLAYER")) {
            try {
                initPager(2);
                String path = getIntent().getExtras().getString("EXTRACT_PATH_FILE_INFO");
                // Linear search by exact path equality; the first matching item wins.
                currentIndex = -1;
                for (int i = 0; i < ListFileActivity.fileList.size(); i++) {
                    if (ListFileActivity.fileList.get(i).path.equals(path)) {
                        currentIndex = i;
                        break;
                    }
                }

                // If no item in ListFileActivity.fileList matches the path, currentIndex
                // stays -1 and get(-1) throws; the catch below swallows it, leaving the screen
                // with no current file.
                currentFile = ListFileActivity.fileList.get(currentIndex);
                fileName = ListFileActivity.fileList.get(currentIndex).file.getName();
                filePath = currentFile.file.getAbsolutePath();

                // Marks the session as list playback, so onDestroy and onBackPressed leave the
                // service playing.
                UtilsFun.isCutFile = false;

                // With EXTRACT_START_FILE the file is started fresh, as in playFile. Without it
                // the service is assumed to be playing already, and the screen is rebuilt from the
                // service's current duration, position and PlayerState.state.
                if (getIntent().hasExtra("EXTRACT_START_FILE")) {
                    ServiceMediaPlayer.sendAction(instance, filePath, 1, -1);
                } else {
                    showBookmarks(currentFile);
                    updateTitleAndButtons();
                    updateDurationAndSeek();
                    // Puts the seek bar and elapsed label at the service's position right away
                    // instead of waiting for the first refresh.
                    updateProgress(ServiceMediaPlayer.getCurrentPosition());

                    // PlayerState.state gives the service state as the code reads it: 2 leads to the
                    // pause icon plus the delayed hide, 1 shows the controls, and 0 shows the play
                    // icon.
                    if (PlayerState.state == 2) {
                        setControlsState(0);
                    } else if (PlayerState.state == 0) {
                        int[] attrIcon = new int[]{R.attr.IconPlayPlayer};
                        int indexIcon = 0;
                        TypedArray aIcon = obtainStyledAttributes(attrIcon);
                        int iconPlay = aIcon.getResourceId(indexIcon, 0);
                        playPauseView.setImageResource(iconPlay);
                    } else if (PlayerState.state == 1) {
                        setControlsState(1);
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        } else if (getIntent().hasExtra("EXTRACT_FILE_INFO")) {
            try {
                dotFirstView.setVisibility(View.GONE);
                dotSecondView.setVisibility(View.GONE);

                initPager(1);
                // First and last are disabled and dimmed to half opacity, since there is no list
                // to step through.
                lastButton.setEnabled(false);
                firstButton.setEnabled(false);
                lastButton.setAlpha(0.5f);
                firstButton.setAlpha(0.5f);

                // The path comes from the passed item; the existence check below closes the screen
                // when nothing is on disk at that path.
                currentFile = (RecordingItem) getIntent().getExtras().getSerializable("EXTRACT_FILE_INFO");
                filePath = currentFile.path;
                File file = new File(filePath);

                if (file.exists()) {
                    fileName = file.getName();
                    // Either way, fileName ends up as the text after the last '/' in filePath.
                    fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
                    // Repeat and auto-next are disabled and always shown with their unselected
                    // icons here, whatever the stored preferences say.
                    repeatView.setEnabled(false);
                    autoNextView.setEnabled(false);
                    repeatView.setAlpha(0.5f);
                    autoNextView.setAlpha(0.5f);
                    int[] attrIcon = new int[]{R.attr.IconRepeat};
                    int indexIcon = 0;
                    TypedArray aIcon = obtainStyledAttributes(attrIcon);
                    int iconRepeat = aIcon.getResourceId(indexIcon, 0);
                    repeatView.setImageResource(iconRepeat);

                    int[] attrIcon1 = new int[]{R.attr.IconAuto};
                    int indexIcon1 = 0;
                    TypedArray aIcon1 = obtainStyledAttributes(attrIcon1);
                    int iconAuto = aIcon1.getResourceId(indexIcon1, 0);
                    autoNextView.setImageResource(iconAuto);

                    // Set before playback starts; with this flag on, onDestroy and onBackPressed
                    // stop the service and playNextFile does not advance.
                    UtilsFun.isCutFile = true;
                    ServiceMediaPlayer.sendAction(instance, filePath, 1, -1);
                } else {
                    finish();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * count becomes the adapter's page count before the adapter is attached. The page-change
     * listener is added after the adapter is set.
     */
    private void initPager(int count) {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.count = count;
        pager = (ViewPagerPlayer) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Marks currentIndex as playing in the list adapter before rebuilding the pager, so the
     * rebuilt pages see the new selection.
     */
    private void updateTitleAndButtons() {
        titleView.setText(fileName);
        MultiSelectFileAdapter.setPlayingPosition(currentIndex);
        updatePager();

        if (ListFileActivity.fileList != null) {
            // The last button is disabled only at the final index and the first button only at
            // index 0. For example, with 3 files at index 2, last is dimmed and first is enabled;
            // at -1 both stay enabled.
            if (currentIndex == ListFileActivity.fileList.size() - 1) {
                lastButton.setEnabled(false);
                lastButton.setAlpha(0.5f);
            } else {
                lastButton.setEnabled(true);
                lastButton.setAlpha(1.0f);
            }

            if (currentIndex == 0) {
                firstButton.setEnabled(false);
                firstButton.setAlpha(0.5f);
            } else {
                firstButton.setEnabled(true);
                firstButton.setAlpha(1.0f);
            }
        }
        // Re-enables next, which playNextFile disables while it switches tracks.
        nextButton.setEnabled(true);
        // The pause icon is set only while the service is playing; otherwise the current icon is
        // left alone.
        if (ServiceMediaPlayer.isPlaying()) {
            int[] attrIcon = new int[]{R.attr.IconPausePlayer};
            int indexIcon = 0;
            TypedArray aIcon = obtainStyledAttributes(attrIcon);
            int iconPause = aIcon.getResourceId(indexIcon, 0);
            playPauseView.setImageResource(iconPause);
        }

    }

    /**
     * The seek bar's max is the duration in milliseconds, so progress values set anywhere in this
     * class are positions in milliseconds.
     */
    private void updateDurationAndSeek() {
        progressSeekBar.setMax(ServiceMediaPlayer.getDuration());
        durationView.setText(formatTime(ServiceMediaPlayer.getDuration()));
        updateElapsedTime();
    }

    private void showBookmarks(RecordingItem item) {
        // Old views are cleared and the arrows hidden first, so a file without bookmarks shows
        // nothing left over from the previous file.
        bookmarkLayout.removeAllViews();
        swipeLeftView.setVisibility(View.INVISIBLE);
        swipeRightView.setVisibility(View.INVISIBLE);

        if (item == null || item.title == null) {
            return;
        }

        // Bookmarks are in seconds: for example, "5,75" gives two bookmarks showing "00:05" and
        // "01:15".
        bookmarkNames = item.title.split(",");
        // One LayoutParams instance with a 15 px left margin is shared by every bookmark view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(15, 0, 0, 0);
        int[] attrBgColor = new int[] {R.attr.BgColorBookmark};
        int indexBgColor = 0;
        TypedArray aBgColor = obtainStyledAttributes(attrBgColor);
        // The background comes from a theme attribute, so bookmarks follow the dark or light
        // theme.
        int colorBookmark = aBgColor.getResourceId(indexBgColor, 0);

        for (int i = 0; i < bookmarkNames.length; i++) {
            TextView tv = new TextView(instance);
            try {
                // parseInt does not trim spaces, so in "5, 75" the second entry " 75" fails to
                // parse and gets no view.
                tv.setText("" + RecorderUtils.formatTime(Integer.parseInt(bookmarkNames[i])));
                tv.setLayoutParams(params);
                tv.setTextColor(RecorderPreference.getThemeApplication(instance) ?
                    getResources().getColor(R.color.white) : getResources().getColor(R.color.black));
                tv.setBackgroundResource(colorBookmark);
                // The tag stores the array index so the shared bookmarkClickListener can look up
                // the matching entry in bookmarkNames.
                tv.setTag(i);
                tv.setOnClickListener(bookmarkClickListener);
                bookmarkLayout.addView(tv);
            } catch (NumberFormatException e) {
                // entries that are not numbers get no bookmark view
            }
            // The arrows appear once there are more than six entries. The count includes entries
            // that failed to parse, and the check repeats on every pass with the same result.
            if (bookmarkNames.length > 6) {
                swipeLeftView.setVisibility(View.VISIBLE);
                swipeRightView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Sets the label and the seek bar to a given position in milliseconds whatever the play state,
     * so seeks and resets show at once.
     */
    private void updateProgress(int progress) {
        elapsedTimeView.setText(formatTime(progress));
        progressSeekBar.setProgress(progress);
    }

    /**
     * Reads the service only while it plays. For example, 59,900 ms becomes 59 s and shows
     * "00:59".
     */
    private void updateElapsedTime() {
        if (ServiceMediaPlayer.isPlaying()) {
            progressSeekBar.setProgress(ServiceMediaPlayer.getCurrentPosition());
            long currentSeconds = ServiceMediaPlayer.getCurrentPosition() / 1000;
            // Works like formatTime but compares whole seconds: from 3600 s on the hour-aware
            // format is used.
            String timeFormatted = currentSeconds >= 3600 ?
                String.format(Locale.US, remainTimeFormat, currentSeconds / 3600, currentSeconds / 60 % 60, currentSeconds % 60)
                : String.format(Locale.US, "%02d:%02d", currentSeconds / 60 % 60, currentSeconds % 60);
            elapsedTimeView.setText(timeFormatted);
        }
        // Rescheduled even when not playing, so the refresh keeps running while paused until
        // stopPlayback or onDestroy removes it.
        uiHandler.postDelayed(progressRunnable, 100);
    }

    /**
     * Turns milliseconds into text: 75000 gives "01:15"; from 3600 s on the hour-aware
     * remainTimeFormat is used, e.g. 3725000 yields the arguments 1, 2, 5.
     */
    public String formatTime (long time) {
        // Integer division drops the milliseconds: 1,999 ms counts as 1 s and shows "00:01". Below
        // 3600 s the minutes never exceed 59, so the short format is enough.
        long seconds = time / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, remainTimeFormat, seconds / 3600, seconds / 60 % 60, seconds % 60);
        } else {
            return String.format(Locale.US, "%02d:%02d", seconds / 60 % 60, seconds % 60);
        }
    }

    /**
     * State 1 cancels any pending hide and makes the play/pause view visible without changing its
     * icon. Any other state sets the pause icon and schedules hideRunnable after hideDelay, 300 ms
     * by default.
     */
    private void setControlsState(int state) {
        if (state == 1) {
            hideHandler.removeCallbacks(hideRunnable);
            playPauseView.setVisibility(View.VISIBLE);
        } else {
            int[] attrIcon = new int[] {R.attr.IconPausePlayer};
            int indexIcon = 0;
            TypedArray aIcon = obtainStyledAttributes(attrIcon);
            int iconPause = aIcon.getResourceId(indexIcon, 0);
            playPauseView.setImageResource(iconPause);
            hideHandler.postDelayed(hideRunnable, hideDelay);
        }
    }

    /**
     * Sends the same action code and arguments that onCreate uses to start a file.
     */
    public final void playFile(String path) {
        ServiceMediaPlayer.sendAction(instance, path, 1, -1);
    }

    /**
     * Shows the controls first, then stops the service and ends the refresh loop. Exceptions are
     * printed and swallowed, so a caller such as playNextFile goes on to the next file anyway.
     */
    private void stopPlayback() {
        try {
            setControlsState(1);
            ServiceMediaPlayer.stop(instance);
            uiHandler.removeCallbacks(progressRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before teardown so the listeners can tell the activity is gone through isDestroyed,
        // which returns this flag.
        destroyed = true;
        // Ending the refresh loop keeps progressRunnable from updating views after teardown.
        try {
            setControlsState(1);
            uiHandler.removeCallbacks(progressRunnable);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only single-file or edited sessions stop the service here; list playback keeps running
        // after the screen closes.
        if (UtilsFun.isCutFile) {
            ServiceMediaPlayer.stop(instance);
        }

        super.onDestroy();
    }

    /**
     * True hides the layout and false shows it. A layout without layout_ads is ignored.
     */
    private void setAdsHidden(boolean hidden) {
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.layout_ads);
        if(hidden) {
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
            }
        }
        else {
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds, shows and returns a warning-style dialog whose OK button is handled by
     * DialogCloseListener.
     */
    private AlertDialog showMessageDialog(String title, String msg){
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(getString(android.R.string.ok), new DialogCloseListener(this)).create();
        dialog.show();
        return dialog;
    }

    @Override
    protected void onResume() {
        // Re-syncs the duration on every resume; state 0 means nothing is playing, so the list
        // highlight is cleared and the progress goes back to zero.
        updateDurationAndSeek();
        if (PlayerState.state == 0) {
            resetPagerAndSelect();
            updateProgress(0);
        }

        // The keep-screen-on flag is only ever added, and only while the preference is on; nothing
        // here clears it.
        if (RecorderPreference.getKeepScreenOn(this)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data){
        // Request 1 returns an edited file, which is then played in cut mode with the dots
        // hidden.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            dotFirstView.setVisibility(View.GONE);
            dotSecondView.setVisibility(View.GONE);

            // The controls are made visible before switching to the edited file.
            setControlsState(1);
            currentFile = (RecordingItem) data.getSerializableExtra("key_play_from_edit");
            filePath = currentFile.path;
            fileName = currentFile.file.getName();
            UtilsFun.isCutFile = true;
            playFile(filePath);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving a single-file session stops the service, clears the list highlight and resets
        // the flag, so a later list session is not treated as single-file.
        if (UtilsFun.isCutFile) {
            ServiceMediaPlayer.stop(instance);
            MultiSelectFileAdapter.setPlayingPosition(-1);
            UtilsFun.isCutFile = false;
        } else if (SettingFlags.getEnabled()) {
            MultiSelectFileAdapter.setPlayingPosition(currentIndex);
        }

        // finish is called directly rather than the default back handling.
        finish();
    }

    /**
     * Field initializers run while the activity is constructed, so these listeners exist before
     * onCreate attaches them even though they are declared down here.
     */
    private View.OnClickListener playPauseClickListener = new PlayerPlayPauseClickListener(this);
    private View.OnClickListener prevClickListener = new PlayerRewindClickListener(this);
    private View.OnClickListener nextClickListener = new ForwardClickListener(this);

    private View.OnLongClickListener seekLongClickListener = new PlayerLongClickListener(this);

    private View.OnClickListener bookmarkClickListener = new BookmarkClickListener(this);
    private View.OnClickListener swipeLeftListener = new SwipeLeftClickListener(this);
    private View.OnClickListener swipeRightListener = new SwipeRightClickListener(this);




    /**
     * The static methods from here down take the activity as an argument and let the listener
     * classes read and change its private fields and methods.
     */
    public static AlertDialog getWarningDialog(PlayerActivity playerActivity) {
        return playerActivity.warningDialog;
    }

    /**
     * Returns without showing anything when there is no current file. The OK and Cancel listeners
     * receive the dialog so they can close it.
     */
    public static void showDeleteDialog(PlayerActivity playerActivity) {
        if (playerActivity.currentFile == null || playerActivity.currentFile.file == null) {
            return;
        }
        final Dialog deleteDialog = new Dialog(playerActivity.instance, R.style.Theme_Dialog);
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        deleteDialog.setContentView(R.layout.dialog_delete_a_file);
        TextView nameFile = (TextView) deleteDialog.findViewById(R.id.name_file);
        nameFile.setText(playerActivity.currentFile.file.getName());
        TextView btnOk = (TextView) deleteDialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new DeleteOkListener(playerActivity, deleteDialog));
        TextView btnCancel = (TextView) deleteDialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new DeleteCancelListener(playerActivity, deleteDialog));
        deleteDialog.show();
    }

    /**
     * Same flow as showDeleteDialog, but with the trash layout and the trash OK/Cancel listeners.
     */
    public static void showTrashDeleteDialog(PlayerActivity player) {
        if (player.currentFile == null || player.currentFile.file == null) {
            return;
        }

        final Dialog deleteDialog = new Dialog(player, R.style.Theme_Dialog);
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        deleteDialog.setContentView(R.layout.dialog_delete_trash_file);
        TextView nameFile = (TextView) deleteDialog.findViewById(R.id.name_file);
        nameFile.setText(player.currentFile.file.getName());
        TextView btnOk = (TextView) deleteDialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new TrashDeleteOkListener(player, deleteDialog));
        TextView btnCancel = (TextView) deleteDialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new TrashDeleteCancelListener(player, deleteDialog));
        deleteDialog.show();
    }

    /**
     * Runs one refresh step, which also schedules the next one 100 ms later.
     */
    public static void updateProgressView(PlayerActivity playerActivity) {
        playerActivity.updateElapsedTime();
    }

    public static SeekBar getProgressSeekBar(PlayerActivity playerActivity) {
        return playerActivity.progressSeekBar;
    }

    public static TextView getElapsedTimeView(PlayerActivity playerActivity) {
        return playerActivity.elapsedTimeView;
    }

    public static RelativeLayout getPlayPauseLayout(PlayerActivity playerActivity) {
        return playerActivity.playPauseLayout;
    }

    public static Runnable getHideRunnable(PlayerActivity playerActivity) {
        return playerActivity.hideRunnable;
    }

    public static int getHideDelay(PlayerActivity playerActivity) {
        return playerActivity.hideDelay;
    }

    public static Handler getHideHandler(PlayerActivity playerActivity) {
        return playerActivity.hideHandler;
    }

    public static boolean isStopped(PlayerActivity playerActivity) {
        return playerActivity.stopped;
    }

    public static ImageButton getNextButton(PlayerActivity playerActivity) {
        return playerActivity.nextButton;
    }

    public static int getPageIndex(PlayerActivity playerActivity) {
        return playerActivity.pageIndex;
    }

    public static ImageView getDotFirstView(PlayerActivity playerActivity) {
        return playerActivity.dotFirstView;
    }

    public static ImageView getDotSecondView(PlayerActivity playerActivity) {
        return playerActivity.dotSecondView;
    }

    public static String[] getBookmarks(PlayerActivity playerActivity) {
        return playerActivity.bookmarkNames;
    }

    public static HorizontalScrollView getBookmarkScroll(PlayerActivity playerActivity) {
        return playerActivity.bookmarkScroll;
    }

    public static LinearLayout getBookmarkContainer(PlayerActivity playerActivity) {
        return playerActivity.bookmarkLayout;
    }

    /**
     * Returns the name it stored, so a caller can use the value inline.
     */
    public static String setFileName(PlayerActivity playerActivity, String name) {
        playerActivity.fileName = name;
        return name;
    }

    /**
     * Ignores count and always builds a one-page pager.
     */
    public static void initPager(PlayerActivity playerActivity, int count) {
        playerActivity.initPager(1);
    }

    /**
     * seekValue and all positions are in milliseconds, and the target is clamped to the track. For
     * example, with a duration of 60,000, a position of 50,000 and a seek of 30,000, 80,000
     * exceeds the duration, so playback goes to 60,000.
     */
    public static void seekRelative(PlayerActivity playerActivity, int seekValue, boolean forward) {
        try {
            if (forward) {
                int duration = ServiceMediaPlayer.getDuration();
                int currentPosition = ServiceMediaPlayer.getCurrentPosition();
                // Only a target strictly past the end counts as reaching it; landing exactly on
                // the duration takes the plain seek branch.
                if (currentPosition + seekValue > duration) {
                    // The same action code 5 is sent in every branch, with the target position as
                    // the last argument.
                    ServiceMediaPlayer.sendAction(playerActivity.instance, null, 5, duration);
                    playerActivity.updateProgress(duration);
                    // Reaching the end shows the play icon and makes the controls visible.
                    int[] attrIcon = new int[]{R.attr.IconPlayPlayer};
                    TypedArray aIcon = playerActivity.obtainStyledAttributes(attrIcon);
                    playerActivity.playPauseView.setImageResource(aIcon.getResourceId(0, 0));
                    playerActivity.setControlsState(1);
                } else {
                    ServiceMediaPlayer.sendAction(playerActivity.instance, null, 5, currentPosition + seekValue);
                    playerActivity.updateProgress(currentPosition + seekValue);
                }
                return;
            }
            int currentPosition = ServiceMediaPlayer.getCurrentPosition();
            // Backward seeks stop at zero. For example, from 3,000 a 5,000 step would give -2,000,
            // so 0 is sent.
            if (currentPosition - seekValue < 0) {
                ServiceMediaPlayer.sendAction(playerActivity.instance, null, 5, 0);
                playerActivity.updateProgress(0);
            } else {
                ServiceMediaPlayer.sendAction(playerActivity.instance, null, 5, currentPosition - seekValue);
                playerActivity.updateProgress(currentPosition - seekValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showBookmarks(PlayerActivity playerActivity, RecordingItem recordingItem) {
        playerActivity.showBookmarks(recordingItem);
    }

    public static boolean isDestroyed(PlayerActivity playerActivity) {
        return playerActivity.destroyed;
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setStopped(PlayerActivity playerActivity, boolean stopped) {
        playerActivity.stopped = stopped;
        return playerActivity.stopped;
    }

    /**
     * Returns the new index, which is not range-checked against the list.
     */
    public static int setCurrentIndex(PlayerActivity playerActivity, int index) {
        playerActivity.currentIndex = index;
        return playerActivity.currentIndex;
    }

    public static RecordingItem setCurrentFile(PlayerActivity playerActivity, RecordingItem recordingItem) {
        playerActivity.currentFile = recordingItem;
        return playerActivity.currentFile;
    }

    /**
     * Resets the screen first: next is disabled until updateTitleAndButtons enables it again, the
     * play icon and ad area are shown, progress goes to 0 and the list highlight is cleared.
     * Single-file sessions stop there.
     */
    public static void playNextFile(PlayerActivity playerActivity) {
        playerActivity.nextButton.setEnabled(false);
        int[] attrIcon = new int[]{R.attr.IconPlayPlayer};
        TypedArray aIcon = playerActivity.obtainStyledAttributes(attrIcon);
        playerActivity.playPauseView.setImageResource(aIcon.getResourceId(0, 0));
        playerActivity.setAdsHidden(false);
        playerActivity.updateProgress(0);
        playerActivity.resetPagerAndSelect();
        if (!UtilsFun.isCutFile) {
            // An open rename dialog is closed, and its keyboard hidden, before another file can
            // start.
            if (playerActivity.renameDialog != null && playerActivity.renameDialog.isShowing()) {
                ((InputMethodManager) playerActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(playerActivity.fileNameEdit.getWindowToken(), 0);
                playerActivity.renameDialog.dismiss();
            }
            // With both repeat-all and auto-next on, the list wraps: with 4 files, index 3 goes to
            // 0 and any other index moves up by one. A one-file list replays that file.
            if (RecorderPreference.isRepeatAll(playerActivity.instance) && RecorderPreference.isAutoNext(playerActivity.instance)) {
                try {
                    if (playerActivity.currentIndex == ListFileActivity.fileList.size() - 1) {
                        playerActivity.currentIndex = 0;
                        // Playback stops before the next item is read, so the refresh loop ends
                        // before playFile starts the new file.
                        playerActivity.stopPlayback();
                        playerActivity.currentFile = ListFileActivity.fileList.get(playerActivity.currentIndex);
                        playerActivity.fileName = playerActivity.currentFile.file.getName();
                        filePath = playerActivity.currentFile.path;
                        playerActivity.playFile(filePath);
                    } else {
                        playerActivity.currentIndex++;
                        playerActivity.stopPlayback();
                        playerActivity.currentFile = ListFileActivity.fileList.get(playerActivity.currentIndex);
                        playerActivity.fileName = playerActivity.currentFile.file.getName();
                        filePath = playerActivity.currentFile.path;
                        playerActivity.playFile(filePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (RecorderPreference.isAutoNext(playerActivity.instance)) {
                try {
                    // With auto-next alone, nothing more happens at the last index; the screen
                    // stays at 0 with the play icon showing.
                    if (playerActivity.currentIndex != ListFileActivity.fileList.size() - 1) {
                        playerActivity.currentIndex++;
                        playerActivity.stopPlayback();
                        playerActivity.currentFile = ListFileActivity.fileList.get(playerActivity.currentIndex);
                        playerActivity.fileName = playerActivity.currentFile.file.getName();
                        filePath = playerActivity.currentFile.path;
                        playerActivity.playFile(filePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (RecorderPreference.isRepeatAll(playerActivity.instance)) {
                // With repeat-all alone, the static filePath, still the current file, is played
                // again.
                playerActivity.playFile(filePath);
            }
        }
    }

    /**
     * Shares the file through an ACTION_SEND chooser with type audio/mpeg. A null path shows the
     * no-file warning, and a failure to start the chooser shows the send-error warning.
     */
    public static void uploadFile(PlayerActivity playerActivity, String path) {
        try {
            if (path != null) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                    intent.setType("audio/mpeg");
                    playerActivity.startActivity(Intent.createChooser(intent, playerActivity.getResources().getString(R.string.common_share)));
                } catch (Exception e) {
                    e.printStackTrace();
                    playerActivity.showMessageDialog(playerActivity.getResources().getString(R.string.title_warning),playerActivity.getResources().getString(R.string.error_to_send_file));
                }
            } else {
                playerActivity.showMessageDialog(playerActivity.getResources().getString(R.string.title_warning),playerActivity.getResources().getString(R.string.delete_file_no_file));
            }
        } catch (Exception e2) {
            playerActivity.showMessageDialog(playerActivity.getResources().getString(R.string.title_warning),playerActivity.getResources().getString(R.string.error_to_send_file));
            e2.printStackTrace();
        }
    }

    /**
     * Always hides the ad area; the boolean argument is not read.
     */
    public static void hideAds(PlayerActivity playerActivity, boolean ignored) {
        playerActivity.setAdsHidden(true);
    }

    public static RecordingItem getCurrentFile(PlayerActivity playerActivity) {
        return playerActivity.currentFile;
    }

    /**
     * 1 shows the controls and any other value hides them.
     */
    public static void setControlsState(PlayerActivity playerActivity, int state) {
        playerActivity.setControlsState(state);
    }

    /**
     * Does nothing when no file exists at the path. The soft keyboard is forced open before the
     * dialog is built.
     */
    public static void showRenameDialog(PlayerActivity playerActivity, String path) {
        File file = new File(path);
        if (file.exists()) {
            ((InputMethodManager) playerActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            playerActivity.renameDialog = new Dialog(playerActivity, R.style.Theme_Dialog);
            playerActivity.renameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            playerActivity.renameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Touches outside the dialog do not close it, so only its two buttons end it.
            playerActivity.renameDialog.setCanceledOnTouchOutside(false);
            playerActivity.renameDialog.setContentView(R.layout.dialog_rename_file);
            TextView btnOk = (TextView) playerActivity.renameDialog.findViewById(R.id.btn_ok);
            TextView btnCancel = (TextView) playerActivity.renameDialog.findViewById(R.id.btn_cancel);
            playerActivity.fileNameEdit = (EditText) playerActivity.renameDialog.findViewById(R.id.edt_file_name);
            if (playerActivity.fileNameEdit != null) {
                playerActivity.fileNameEdit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            }
            String parentName = file.getParent();
            String fileName = file.getName();
            // Splits at the last '.', keeping the dot with the extension: "memo.m4a" gives ".m4a"
            // and "memo". The name is expected to contain a '.'.
            String extension = fileName.substring(fileName.lastIndexOf("."));
            String baseName = fileName.substring(0, fileName.lastIndexOf("."));
            playerActivity.fileNameEdit.setText(baseName);
            // The cursor goes to the end of the base name so typing continues after it.
            playerActivity.fileNameEdit.setSelection(baseName.length());
            // The OK listener receives the original name, the parent folder, the extension and the
            // full path so it can build the new file name.
            btnOk.setOnClickListener(new RenameFileListener(playerActivity, fileName, parentName, extension, path));
            btnCancel.setOnClickListener(new DismissKeyboardListener(playerActivity));
            playerActivity.renameDialog.show();
        }
    }

    public static ImageView getDetailView(PlayerActivity playerActivity) {
        return playerActivity.detailView;
    }

    public static void updateProgress(PlayerActivity playerActivity, int progress) {
        playerActivity.updateProgress(progress);
    }

    /**
     * Each call builds a new dialog and replaces the stored one, so getWarningDialog returns the
     * latest.
     */
    public static void showWarningDialog(PlayerActivity playerActivity, String message) {
        playerActivity.warningDialog = new AlertDialog.Builder(playerActivity).setTitle(playerActivity.getString(R.string.title_warning)).setMessage(message).setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton("Ok", new PlayerDialogDismissListener(playerActivity)).create();
        playerActivity.warningDialog.show();
    }

    public static int setPageIndex(PlayerActivity playerActivity, int index) {
        playerActivity.pageIndex = index;
        return playerActivity.pageIndex;
    }

    public static ImageView getUploadView(PlayerActivity playerActivity) {
        return playerActivity.uploadView;
    }

    public static ImageView getSplitView(PlayerActivity playerActivity) {
        return playerActivity.splitView;
    }

    public static ImageView getDeleteView(PlayerActivity playerActivity) {
        return playerActivity.deleteView;
    }

    public static ImageView getRenameView(PlayerActivity playerActivity) {
        return playerActivity.renameView;
    }

    /**
     * Refreshes the title, list highlight, pager, first/last buttons and play/pause icon for the
     * current index.
     */
    public static void refreshDisplay(PlayerActivity playerActivity) {
        playerActivity.updateTitleAndButtons();
    }

    public static void updateDurationAndSeek(PlayerActivity playerActivity) {
        playerActivity.updateDurationAndSeek();
    }

    public static ImageView getPlayPauseView(PlayerActivity playerActivity) {
        return playerActivity.playPauseView;
    }

    public static void refreshPlayingState(PlayerActivity playerActivity) {
        playerActivity.updatePager();
    }

    public static ImageButton getLastButton(PlayerActivity playerActivity) {
        return playerActivity.lastButton;
    }

    public static ImageButton getFirstButton(PlayerActivity playerActivity) {
        return playerActivity.firstButton;
    }

    public static ImageView getRepeatView(PlayerActivity playerActivity) {
        return playerActivity.repeatView;
    }

    public static ImageView getAutoNextView(PlayerActivity playerActivity) {
        return playerActivity.autoNextView;
    }

    public static int getCurrentIndex(PlayerActivity playerActivity) {
        return playerActivity.currentIndex;
    }

    public static void resetPagerAndSelect(PlayerActivity playerActivity) {
        playerActivity.resetPagerAndSelect();
    }

    /**
     * Returns the old value, like i--: an index of 3 becomes 2 and the call returns 3.
     */
    public static int decrementIndex(PlayerActivity playerActivity) {
        int i = playerActivity.currentIndex;
        playerActivity.currentIndex = i - 1;
        return i;
    }

    public static void clearPlaybackState(PlayerActivity playerActivity) {
        playerActivity.stopPlayback();
    }

    /**
     * Returns the old value, like i++: an index of 3 becomes 4 and the call returns 3.
     */
    public static int incrementIndex(PlayerActivity playerActivity) {
        int i = playerActivity.currentIndex;
        playerActivity.currentIndex = i + 1;
        return i;
    }

    public static PlayerActivity getInstance(PlayerActivity playerActivity) {
        return playerActivity.instance;
    }

    public static Dialog getRenameDialog(PlayerActivity playerActivity) {
        return playerActivity.renameDialog;
    }

    public static EditText getFileNameEdit(PlayerActivity playerActivity) {
        return playerActivity.fileNameEdit;
    }

    public static String getFileName(PlayerActivity playerActivity) {
        return playerActivity.fileName;
    }

    public static TextView getTitleView(PlayerActivity playerActivity) {
        return playerActivity.titleView;
    }

    /**
     * Message 30 carries the path under "key_path_play"; the argument what is unused. Nothing is
     * sent before onCreate has created the handler.
     */
    public static void sendPlayMessage(int what, String path) {
        if (playerHandler != null) {
            // Message.obtain takes a pooled message; sendMessage makes playerHandler its target,
            // so the null handler argument is fine.
            Message message = Message.obtain(null, 30);
            Bundle bundle = new Bundle();
            bundle.putString("key_path_play", path);
            message.setData(bundle);
            playerHandler.sendMessage(message);
        }
    }

    /**
     * The message's what is what and its arg1 is arg; nothing is sent while playerHandler is null.
     */
    public static void updatePlayerStatus(int what, int arg) {
        if (playerHandler != null) {
            // Uses the caller's what directly, unlike sendPlayMessage, which always sends 30.
            Message message = Message.obtain(null, what);
            message.arg1 = arg;
            playerHandler.sendMessage(message);
        }
    }
}
