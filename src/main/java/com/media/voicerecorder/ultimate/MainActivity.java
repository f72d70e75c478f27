/*
 * Drives the recorder's main screen: it applies the saved theme, inflates the layout, connects its
 * buttons to listener objects, registers three broadcast receivers, and restores the record, pause
 * and play controls from static state held by RecorderService, RecordServiceWAV and
 * RecordingManager. Listener, receiver and handler classes reach back into the activity through
 * the static accessors and helpers such as updateBookmarks, toggleBlink and updateRecordTimeViews,
 * so those helpers are the shared surface between this screen and the rest of the recorder. The
 * most recently created instance and a RecorderMessageHandler are kept in static fields, so
 * getInstance and sendMessage only reach a screen once onCreate has run. Permissions are checked
 * in onCreate and answered in onRequestPermissionsResult. Back presses pass through a feedback
 * step, a saved always-exit preference or an exit dialog before the activity finishes.
 */
package com.media.voicerecorder.ultimate;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.UtilsFun;
import com.google.android.gms.ads.NativeExpressAdView;
import com.media.voicerecorder.ultimate.soundvisualizer.RecorderVisualizerView;
import com.media.voicerecorder.ultimate.wav.RecordServiceWAV;

import java.io.File;
import java.util.Locale;

import unnamed.MainActivityLayoutListener;
import unnamed.RecorderStateReceiver;
import unnamed.DismissOnClickListener;
import unnamed.SaveOnDismissListener;
import unnamed.TrashCheckToggleListener;
import unnamed.RenameListener;
import unnamed.ShareConfirmListener;
import unnamed.FinishActivityListener;
import unnamed.PermissionSettingsListener;
import unnamed.RecordingConflictReceiver;
import unnamed.SecondViewLayoutListener;
import unnamed.ResetPathDialogListener;
import unnamed.DialogCancelListener;
import unnamed.ProgressBarVisibilityRunnable;
import unnamed.ExitAppCheckedListener;
import unnamed.ConfirmDialogListener;
import unnamed.DismissDialogListener;
import unnamed.BackPressRunnable;
import unnamed.ScrollLeftListener;
import unnamed.ScrollRightListener;
import unnamed.TempLogClickListener;
import unnamed.MarkClickListener;
import unnamed.ScrollDownRunnable;
import unnamed.UpdateReceiver;
import unnamed.OpenRecycleBinListener;
import unnamed.RecordClickListener;
import unnamed.OpenFileListListener;
import unnamed.OpenSettingsListener;
import unnamed.PauseResumeClickListener;
import unnamed.OpenPlayerListener;
import unnamed.OpenInfoListener;
import unnamed.RecorderMessageHandler;
import unnamed.VoiceListLoadTask;
import unnamed.HideOnAnimationEnd;
import unnamed.RecorderUtils;
import unnamed.RecordingManager;
import unnamed.FeedbackMailer;
import unnamed.AdInitializer;
import unnamed.PermissionCompat;

public class MainActivity extends Activity {
    public ImageView recordStartButton;
    /**
     * SharedPreferences file name used in onRequestPermissionsResult to record a permission
     * denial; it is paired with sharingDeniedKey below, and both are exposed through static
     * getters.
     */
    private String sharingPrefsKey = "MAIN_RECORDER_SHAERING";
    private String sharingDeniedKey = "EXTRACT_SHARING_IS_DENIED_NOT_ASK";
    private ImageView fileListTab;
    private ImageView settingTab;
    private ImageView infoTab;
    public ImageView pauseButton;
    public ImageView playButton;
    public TextView fileSize;
    public TextView elapseTime;
    public TextView remainText;

    public String storageInfo = "";

    private RecorderVisualizerView visualizer;
    private ImageView animationImage;
    private ImageView trashTab;

    /**
     * Both arrays hold x at index 0 and y at index 1, and animateBookmarkFlight reads them that
     * way. They are handed out by getStartLocation and getEndLocation, so they are filled
     * elsewhere and must be set before the animation runs.
     */
    private int[] startLocation = new int[2];
    private int[] endLocation = new int[2];

    private LinearLayout bookmarkLayout;

    public Context context;

    private View.OnClickListener recordStartClick = new RecordClickListener(this);
    private View.OnClickListener fileListClick = new OpenFileListListener(this);
    private View.OnClickListener settingClick = new OpenSettingsListener(this);
    private View.OnClickListener pauseClick = new PauseResumeClickListener(this);
    private View.OnClickListener playClick = new OpenPlayerListener(this);
    private View.OnClickListener infoClick = new OpenInfoListener(this);

    public int requestCode = 3242;
    /**
     * Set when the feedback step in onBackPressed reports true; onResume then finishes the
     * activity through super.onBackPressed.
     */
    private boolean exitPending = false;
    private BroadcastReceiver recorderReceiver = new RecorderStateReceiver(this);
    private BroadcastReceiver conflictReceiver = new RecordingConflictReceiver(this);

    /**
     * Delay in milliseconds that updateBlinkState waits before posting blinkRunnable on uiHandler.
     */
    private int animationDelay = 300;
    private Handler uiHandler = new Handler();
    private String storagePath;

    private Runnable blinkRunnable = new ProgressBarVisibilityRunnable(this);

    private Dialog exitDialog;
    /**
     * One-shot flag: when true, the next onBackPressed skips every prompt, clears the flag and
     * exits.
     */
    private boolean exitConfirmed = false;
    private TextView addBookmark;
    private RelativeLayout pauseLayout;

    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * Static reference to the last activity that ran onCreate; it is never cleared in onDestroy,
     * so getInstance can return a destroyed screen.
     */
    private static MainActivity instance;
    /**
     * Created in onCreate; until then sendMessage drops every message.
     */
    private static Handler messageHandler;
    private String fileName;
    private Activity activity;
    private HorizontalScrollView bookmarkScroll;
    private View.OnClickListener swipeLeftClick = new ScrollLeftListener(this);
    private View.OnClickListener swipeRightClick = new ScrollRightListener(this);
    private View.OnClickListener bookmarkClick = new MarkClickListener(this);
    private ImageView swipeLeft;
    private ImageView swipeRight;
    private BroadcastReceiver appReceiver = new UpdateReceiver(this);
    private View.OnClickListener trashClick = new OpenRecycleBinListener(this);

    public static void updateBookmarks(MainActivity a) {
        a.drawBookmarks();
    }

    public static AlertDialog showMessageDialog(MainActivity a, String title, String body) {
        return a.showAlert(title, body);
    }

    public static void toggleBlink(MainActivity a, int state) {
        a.updateBlinkState(state);
    }

    /**
     * Positions animationImage over the start point, offset right by half its own width, then
     * slides it toward the file list tab for one second. For example, with start (500, 1200), end
     * (100, 1800) and an 80 by 80 tab, toX = -(500 - 100 + 40) = -440 and toY = -(1200 - 1800 +
     * 80) = 520. Because fillAfter is false and HideOnAnimationEnd is attached, the image does not
     * stay at the end position.
     */
    public static void animateBookmarkFlight(MainActivity activity, ImageView animationImage) {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(activity.startLocation[0] + animationImage.getWidth() / 2, activity.startLocation[1], 0, 0);
        animationImage.setLayoutParams(params);

        int toX = -(activity.startLocation[0] - activity.endLocation[0] + activity.fileListTab.getWidth() / 2);
        int fromX = 0;
        int toY = -(activity.startLocation[1] - activity.endLocation[1] + activity.fileListTab.getHeight());
        int fromY = 0;

        animationImage.setVisibility(View.VISIBLE);
        // Arguments are (fromX, toX, fromY, toY), so this starts at 0 and moves by the computed
        // offsets toward the file list tab.
        TranslateAnimation translate = new TranslateAnimation(fromX, toX, fromY, toY);
        translate.setDuration(1000);
        translate.setFillAfter(false);
        translate.setAnimationListener(new HideOnAnimationEnd(activity.context, animationImage));
        animationImage.startAnimation(translate);
    }

    /**
     * Builds the rename dialog for a finished recording and fills the text field with the name
     * minus its extension. For "/sdcard/Rec/voice_01.mp3" the folder is "/sdcard/Rec", fileName is
     * "voice_01.mp3", the extension is ".mp3" and the edit field shows "voice_01". If the path has
     * no "/" or the name has no ".", lastIndexOf returns -1 and substring throws
     * StringIndexOutOfBoundsException before the dialog is shown.
     */
    public static void showRenameDialog(final MainActivity a, final String path) {

        // Start of Rename file dialog

        final Dialog dialog = new Dialog(a);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // Dismissing the dialog in any way, including through OK or Cancel, runs
        // SaveOnDismissListener.
        dialog.setOnDismissListener(new SaveOnDismissListener(a));

        dialog.setContentView(R.layout.dialog_rename_file_main);
        TextView btnOK = (TextView) dialog.findViewById(R.id.btn_ok);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        final EditText editText = (EditText) dialog.findViewById(R.id.edt_file_name);

        if (editText != null) {
            editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }

        final String filePath = path.substring(0, path.lastIndexOf("/"));


        // Stored on the activity rather than locally so that getFileName can expose the original
        // name to the dialog's listeners.
        a.fileName = path.substring(path.lastIndexOf("/") + 1);
        final String fileExtension = a.fileName.substring(a.fileName.lastIndexOf("."));

        final String oldName = a.fileName.substring(0, a.fileName.lastIndexOf("."));

        editText.setText(oldName);
        editText.setSelection(oldName.length());


        TextView checkboxAsk = (TextView) dialog.findViewById(R.id.check_box_ask);
        boolean isAskForName = RecorderPreference.getAskForNewName(a.context);

        // The "ask" toggle appears only while the ask-for-new-name preference is on.
        if (!isAskForName) {
            checkboxAsk.setVisibility(View.GONE);
        }

        checkboxAsk.setOnClickListener(new TrashCheckToggleListener(a, checkboxAsk));
        btnOK.setOnClickListener(new RenameListener(a, editText, fileExtension, path, dialog, filePath));
        // Cancel is handled by ShareConfirmListener, which receives the original path and the edit
        // field, not only the dialog.
        btnCancel.setOnClickListener(new ShareConfirmListener(a, path, editText, dialog));

        dialog.show();

        // Forces the soft keyboard open right after show() so the user can type the new name at
        // once.
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        // End of Rename file dialog
    }

    public static boolean ensurePermissions(Activity a, int requestCode) {
        return requestPermissionsIfNeeded(a, requestCode);
    }

    public static boolean isAdShown(MainActivity a) {
        return false;
    }

    /**
     * Sets exitConfirmed to true, whatever value b has, and always returns true, so the next back
     * press exits without prompting.
     */
    public static boolean setExitConfirmed(MainActivity a, boolean b) {
        a.exitConfirmed = true;

        return true;
    }

    /**
     * Get add bookmark label
     */
    public static TextView getAddBookmark(MainActivity a) {
        return a.addBookmark;
    }

    public static ImageView getPlayCurrent(MainActivity a) {
        return a.playButton;
    }

    public static ImageView getPauseRecord(MainActivity a) {
        return a.pauseButton;
    }

    public static RelativeLayout getPauseLayout(MainActivity a) {
        return a.pauseLayout;
    }

    public static ImageView getRecordStart(MainActivity a) {
        return a.recordStartButton;
    }

    /**
     * Returns the controls to the idle state: play is re-enabled at full opacity, the pause blink
     * stops and the pause button stays visible, and the record button takes the theme's start
     * icon. The TypedArray is recycled after it is read, as the platform requires.
     */
    public static void resetRecordButton(MainActivity a) {

        a.playButton.setEnabled(true);
        a.playButton.setAlpha(1f);

        a.updateBlinkState(1);

        TypedArray ta = a.obtainStyledAttributes(new int[]{R.attr.IconStarRecordtMain});
        a.recordStartButton.setImageResource(ta.getResourceId(0, 0));
        ta.recycle();
    }

    public static Context getContext(MainActivity a) {
        return a.context;
    }

    public static ImageView getAnimationImage(MainActivity a) {
        return a.animationImage;
    }

    /**
     * Both views are derived from the same RecorderService.count. The time text comes from
     * RecorderUtils.formatTime, and the size comes from UtilsFun.getFileSize(count) passed through
     * formatFileSize. Each view is skipped while it is still null, before onCreate has found it.
     */
    public static void updateRecordTimeViews(MainActivity a) {
        if (a.elapseTime != null) {
            a.elapseTime.setText("" + RecorderUtils.formatTime(RecorderService.count));
        }

        if (a.fileSize != null) {
            a.fileSize.setText("" + formatFileSize(UtilsFun
                    .getFileSize(a.context, RecorderService.count)));
        }
    }

    /**
     * The dialog cannot be closed by an outside touch, so the user must pick phone storage
     * (ResetPathDialogListener) or close (DialogCancelListener). It is returned so the caller can
     * keep a handle on it.
     */
    public static Dialog showSdcardDialog(MainActivity a) {
        final Dialog sdcardDialog = new Dialog(a);
        sdcardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sdcardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        sdcardDialog.setCanceledOnTouchOutside(false);

        sdcardDialog.setContentView(R.layout.dialog_check_sdcard);
        TextView btnPhone = (TextView) sdcardDialog.findViewById(R.id.btn_phone_storage);
        TextView btnClose = (TextView) sdcardDialog.findViewById(R.id.btn_close);

        btnPhone.setOnClickListener(new ResetPathDialogListener(a, sdcardDialog));

        btnClose.setOnClickListener(new DialogCancelListener(a, sdcardDialog));
        sdcardDialog.show();

        return sdcardDialog;
    }

    /**
     * Clear the bookmarks
     */
    public static void resetBookmarks(MainActivity a) {
        a.clearBookmarks();
    }

    public static int[] getStartLocation(MainActivity a) {
        return a.startLocation;
    }

    public static ImageView getFileListTab(MainActivity a) {
        return a.fileListTab;
    }

    public static int[] getEndLocation(MainActivity a) {
        return a.endLocation;
    }

    public static Activity getActivity(MainActivity a) {
        return a.activity;
    }

    public static String getFileName(MainActivity a) {
        return a.fileName;
    }

    public static String getSharingDeniedKey(MainActivity a) {
        return a.sharingDeniedKey;
    }

    public static String getSharingPrefsKey(MainActivity a) {
        return a.sharingPrefsKey;
    }

    public static Runnable getBlinkRunnable(MainActivity a) {
        return a.blinkRunnable;
    }

    public static int getAnimationDelay(MainActivity a) {
        return a.animationDelay;
    }

    public static Handler getUiHandler(MainActivity a) {
        return a.uiHandler;
    }

    public static Dialog getExitDialog(MainActivity a) {
        return a.exitDialog;
    }

    /**
     * The new Handler binds to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the main thread. BackPressRunnable then runs 150 ms later.
     */
    public static void scheduleBackPress(MainActivity a) {
        new Handler().postDelayed(new BackPressRunnable(a), 150);
    }

    public static HorizontalScrollView getBookmarkScroll(MainActivity a) {
        return a.bookmarkScroll;
    }

    public static LinearLayout getBookmarkLayout(final MainActivity a) {
        return a.bookmarkLayout;
    }

    /**
     * Packs flag into Message.what and value into arg1 for RecorderMessageHandler. Calls made
     * before any onCreate are ignored rather than queued.
     */
    public static void sendMessage(int flag, int value) {

        if (messageHandler != null) {
            Message m = Message.obtain(null, flag);
            m.arg1 = value;

            messageHandler.sendMessage(m);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature and setTheme both have to run before setContentView: the feature
        // request is rejected after content is set, and the theme only affects views inflated
        // after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (RecorderPreference.getThemeApplication(this)) {
            setTheme(R.style.My_Theme_Dark);
        } else {
            setTheme(R.style.My_Theme_Light);
        }

        setContentView(R.layout.activity_main);

        // context, activity and instance all point to this activity; the listeners and static
        // helpers read them, so they are set before any view is wired.
        context = this;
        activity = this;
        instance = this;
        messageHandler = new RecorderMessageHandler(this);

        VoiceListLoadTask voiceListLoadTask = new VoiceListLoadTask(context);
        voiceListLoadTask.execute();

        // Each receiver registered here is unregistered in onDestroy, and adding or removing one
        // means changing both places.
        registerReceiver(appReceiver, new IntentFilter(
                "com.media.voicerecorder.ultimate.broadcast"));

        registerReceiver(conflictReceiver, new IntentFilter(
                "com.media.voicerecorder.ultimate.broadcast.conflict"));

        registerReceiver(recorderReceiver, new IntentFilter(
                "com.android.misoundrecorder.broadcast"));

        playButton = (ImageView) findViewById(R.id.btn_play_current_record);
        pauseLayout = (RelativeLayout) findViewById(R.id.layout_pause_record);
        bookmarkLayout = (LinearLayout) findViewById(R.id.ln_bookmark);
        addBookmark = (TextView) findViewById(R.id.tv_add_bookmark);
        bookmarkScroll = (HorizontalScrollView) findViewById(R.id.horiz_bookmark);
        pauseButton = (ImageView) findViewById(R.id.btn_pause_record);
        animationImage = (ImageView) findViewById(R.id.image_animation);
        settingTab = (ImageView) findViewById(R.id.tab_setting);
        infoTab = (ImageView) findViewById(R.id.tab_info_app);
        recordStartButton = (ImageView) findViewById(R.id.btn_record_start);
        fileSize = (TextView) findViewById(R.id.tv_record_file_size);
        fileSize.setClickable(false);
        visualizer = (RecorderVisualizerView) findViewById(R.id.visualizer);
        fileListTab = (ImageView) findViewById(R.id.tab_file_list);
        elapseTime = (TextView) findViewById(R.id.tv_elapse_time);
        remainText = (TextView) findViewById(R.id.recoder_remain);
        swipeLeft = (ImageView) findViewById(R.id.iv_swipe_left);
        swipeRight = (ImageView) findViewById(R.id.iv_swipe_right);
        trashTab = (ImageView) findViewById(R.id.tab_list_trash);


        trashTab.setOnClickListener(trashClick);
        swipeLeft.setOnClickListener(swipeLeftClick);
        swipeRight.setOnClickListener(swipeRightClick);

        addBookmark.setOnClickListener(bookmarkClick);
        pauseLayout.setOnClickListener(pauseClick);
        pauseButton.setOnClickListener(pauseClick);
        pauseButton.setSoundEffectsEnabled(false);
        pauseLayout.setSoundEffectsEnabled(false);
        infoTab.setOnClickListener(infoClick);
        playButton.setOnClickListener(playClick);
        recordStartButton.setOnClickListener(recordStartClick);
        fileListTab.setOnClickListener(fileListClick);
        settingTab.setOnClickListener(settingClick);
        // The global layout listeners run after views are measured, which is the first moment
        // their on-screen sizes and positions can be read.
        recordStartButton.getViewTreeObserver().addOnGlobalLayoutListener(
                new MainActivityLayoutListener(this));
        fileListTab.getViewTreeObserver()
                .addOnGlobalLayoutListener(new SecondViewLayoutListener(this));

        // When a recording is already running on return to the screen, the record button shows the
        // stop icon instead of the start icon.
        if (RecorderService.isRecording()) {
            TypedArray ta = obtainStyledAttributes(new int[]{R.attr.IconStopRecordMain});
            recordStartButton.setImageResource(ta.getResourceId(0, 0));
            ta.recycle();
        }

        ImageView test = (ImageView) findViewById(R.id.tab_test);
        test.setOnClickListener(new TempLogClickListener(this));

        // The external storage root is passed to UtilsFun to create the recorder's folder, and the
        // saved current path is copied into the static RecorderService.pathLocationTemp that
        // onResume compares against.
        storagePath = Environment.getExternalStorageDirectory().toString();

        UtilsFun.creatFolderExtSDCard(
                context,
                storagePath);

        RecorderService.pathLocationTemp = RecorderPreference
                .getPathCurrent(context);

        storageInfo = getString(R.string.storage_infomation);
        try {
            // If preparation throws on Android 6.0 or later, the screen opens this app's system
            // details page so permissions can be changed. When no activity handles that intent, it
            // falls back to the general list of applications. On older versions the failure is
            // ignored.
            RecordingManager.prepare(context);
        } catch (Exception e) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String packageName = getApplicationContext().getPackageName();
                try {
                    Intent intent = new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + packageName));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                }
            }
        }


        // extension 1 is WAV, recorded by RecordServiceWAV; state 3 is paused
        if (RecorderPreference.getExtension(context) == 1) {
            // For a WAV recording in progress, the live-recording UI is resumed and the bookmark
            // button shown unless the recorder is paused. While paused, the time and size views
            // are frozen at the current count and the pause button starts blinking.
            if (RecorderService.isRecording()) {
                if (RecordServiceWAV.getInstance().recorder.state.get() != 3) {
                    RecordingManager.resumeRecordingUi(context);
                    addBookmark.setVisibility(View.VISIBLE);
                } else {
                    elapseTime.setText("" + RecorderUtils.formatTime(RecorderService.count));
                    fileSize.setText("" + MainActivity.formatFileSize(UtilsFun.getFileSize(context, 0)));
                    updateBlinkState(0);
                }

                // Play stays disabled while any recording is running, and pause is disabled when
                // none is.
                playButton.setEnabled(false);
            } else {
                pauseButton.setEnabled(false);
            }
        } else {
            // For the other formats the same restore is done from RecorderService's own recording
            // state.
            if (RecorderService.isRecording()) {
                if (RecorderService.STATE_RECORDING != RecorderService.STATE_PAUSE) {
                    RecordingManager.resumeRecordingUi(context);
                    addBookmark.setVisibility(View.VISIBLE);
                } else {
                    elapseTime.setText("" + RecorderUtils.formatTime(RecorderService.count));
                    fileSize.setText("" + MainActivity.formatFileSize(UtilsFun.getFileSize(context, 0)));

                    updateBlinkState(0);
                }

                playButton.setEnabled(false);
            } else {
                pauseButton.setEnabled(false);
            }
        }

        // An empty path means nothing has been recorded to play. If getFilePath returns null,
        // isEmpty throws, and the catch block disables play in that case as well.
        try {
            if (RecorderService.getFilePath().isEmpty() || RecorderService.getFilePath() == null)
                playButton.setEnabled(false);
        } catch (Exception e) {
            playButton.setEnabled(false);
        }

        // The result is not checked here; the request code given is 2368.
        requestPermissionsIfNeeded(this, 2368);

        // Any failure while setting up ads is swallowed so the screen still opens.
        try {
            AdInitializer.initialize(context);
        } catch (Exception e) {
        }

        // Runs last so that bookmarks held in RecordingManager from an earlier session are drawn
        // into the views found above.
        drawBookmarks();
    }

    /**
     * Checks storage write, audio recording and phone state. If any of the three is missing, it
     * asks for all four permissions in the array, including storage read, and returns false. Below
     * Android 6.0 permissions are granted at install time, so it returns true without checking.
     */
    private static boolean requestPermissionsIfNeeded(Activity activity, int requestId) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writeExtCode = PermissionCompat
                    .checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int recordAudioCode = PermissionCompat.checkPermission(activity,
                    Manifest.permission.RECORD_AUDIO);
            int phoneStateCode = PermissionCompat.checkPermission(activity,
                    Manifest.permission.READ_PHONE_STATE);

            if (writeExtCode != PackageManager.PERMISSION_GRANTED
                    || recordAudioCode != PackageManager.PERMISSION_GRANTED
                    || phoneStateCode != PackageManager.PERMISSION_GRANTED) {

                PermissionCompat
                        .requestPermissions(
                                activity,
                                new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.RECORD_AUDIO,
                                        Manifest.permission.READ_PHONE_STATE,
                                }, requestId);
                result = false;
            }
        }
        return result;
    }

    /**
     * The same three-permission check as requestPermissionsIfNeeded, but it never prompts. It
     * reads the activity field, so it is only valid after onCreate.
     */
    private boolean hasAllPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writeExtCode = PermissionCompat
                    .checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int recordAudioCode = PermissionCompat.checkPermission(activity,
                    Manifest.permission.RECORD_AUDIO);
            int phoneStateCode = PermissionCompat.checkPermission(activity,
                    Manifest.permission.READ_PHONE_STATE);

            if (writeExtCode != PackageManager.PERMISSION_GRANTED
                    || recordAudioCode != PackageManager.PERMISSION_GRANTED
                    || phoneStateCode != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        // The notification is removed only when no recording is running, so an active recording
        // keeps its notification while the screen is in the background.
        if (!RecorderService.isRecording()) {
            cancelNotification();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(recorderReceiver);
        unregisterReceiver(appReceiver);
        unregisterReceiver(conflictReceiver);

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        if (exitConfirmed) {

            exitConfirmed = false;
            super.onBackPressed();
            return;
        }


        // When all permissions are held, FeedbackMailer decides whether to take over the exit. A
        // true result defers exit to onResume through exitPending. A false result, or an
        // exception, goes on to the always-exit preference and the dialog.
        boolean isAdShow = false;
        try {
            if (hasAllPermissions()) {
                String title = getResources().getString(R.string.title_mail);
                isAdShow = FeedbackMailer
                        .sendFeedback(
                                this.context, 1,
                                "feedback@app.example",
                                title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isAdShow) {
            SharedPreferences sharedPreferences = getSharedPreferences(
                    "EXIT_APP_PREF_call_recorder",
                    Context.MODE_PRIVATE);

            // Defaults to false, so the exit dialog appears until the user ticks its
            // never-show-again box through ExitAppCheckedListener.
            boolean isAlwaysExit = sharedPreferences
                    .getBoolean(
                            "EXIT_APP_SEL_call_recorder",
                            false);

            if (!isAlwaysExit) {

                exitDialog = new Dialog(this);
                exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                exitDialog.setContentView(R.layout.dialog_exit_app_2);

                LinearLayout lnAds = (LinearLayout) exitDialog
                        .findViewById(R.id.ll_ads_container_exit);

                // adView starts as null here, so the else branch runs and the ad container is
                // hidden.
                NativeExpressAdView adView = null;

                if (adView != null) {
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    if (adView.isEnabled()) {
                        lnAds.setVisibility(View.VISIBLE);
                        lnAds.removeAllViews();
                        lnAds.addView(adView);
                    }
                } else {
                    lnAds.setVisibility(View.GONE);
                }

                CheckBox checkAlwaysExit = (CheckBox) exitDialog
                        .findViewById(R.id.cb_never_show_again);

                checkAlwaysExit
                        .setOnCheckedChangeListener(new ExitAppCheckedListener(this));

                TextView btnOk = (TextView) exitDialog
                        .findViewById(R.id.btn_yes);
                TextView btnCancel = (TextView) exitDialog
                        .findViewById(R.id.btn_no);

                // Yes is handled by ConfirmDialogListener and No by DismissDialogListener; both
                // can reach the dialog through getExitDialog.
                btnOk.setOnClickListener(new ConfirmDialogListener(this));
                btnCancel.setOnClickListener(new DismissDialogListener(this));
                exitDialog.show();
            } else {
                super.onBackPressed();
            }
        } else {
            exitPending = true;
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 2369 is handled; results for any other code are ignored apart from the
        // super call.
        switch (requestCode) {
            case 2369: {
                boolean denied = false;
                int i = 0;
                // permissions and grantResults are parallel arrays, so i walks grantResults in
                // step with the permission loop.
                for (String permission : permissions) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // A denial with no rationale to show means the system will not prompt
                        // again. That case is stored under sharingDeniedKey in the sharingPrefsKey
                        // preferences.
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            SharedPreferences shared = getSharedPreferences(sharingPrefsKey, Activity.MODE_PRIVATE);
                            SharedPreferences.Editor edit = shared.edit();
                            edit.putInt(sharingDeniedKey, PackageManager.PERMISSION_DENIED).commit();
                            denied = true;
                        }
                    }
                    i++;
                }
                // Recording starts only when nothing was permanently denied and all three required
                // permissions are now held. Otherwise the alert offers PermissionSettingsListener
                // on OK and FinishActivityListener on No, and the method returns without
                // recording.
                if (denied || !hasAllPermissions()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(getString(R.string.allow_recorder_title)).setMessage(getString(R.string.allow_recorder)).setPositiveButton(android.R.string.ok, new PermissionSettingsListener(this)).setNegativeButton(android.R.string.no, new FinishActivityListener(this)).setIcon(android.R.drawable.ic_dialog_alert).show();
                    return;
                }
                RecordingManager.startRecording(getApplicationContext());
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        String path = RecorderService.getFilePath();

        // WAV recordings keep their file name in RecordServiceWAV, so that name replaces the
        // RecorderService path when the extension preference is 1.
        if (RecorderPreference.getExtension(context) == 1) {
            path = RecordServiceWAV.getFileName();
        }

        if (path != null) {
            // While recording, the file is looked up with ".temp" in place of ".wav"; for example
            // "a.wav" is checked as "a.temp".
            if (RecorderService.isRecording()) {
                path = path.replace(".wav", ".temp");
            }

            File file = new File(path);
            // If the last recording's file is gone, the visualizer, bookmarks, play button and
            // counters are reset so the screen does not show a file that no longer exists.
            if (!file.exists()) {
                RecorderVisualizerView.clear();
                visualizer.invalidate();
                clearBookmarks();
                playButton.setEnabled(false);
                elapseTime.setText("00:00");
                fileSize.setText("0 Kb");
            }
        }

        if (!RecorderService.isCantCalFreeSpace) {
            remainText.setVisibility(View.VISIBLE);
        }

        String filePath = getResources().getString(R.string.file_path);

        // coreStr is pathExtSDCard with the length of the file_path string cut off its end. For
        // instance, if pathExtSDCard were "/storage/card/VoiceRec" and file_path were "/VoiceRec",
        // coreStr would be "/storage/card". pathExtSDCard must be at least as long as file_path,
        // or substring throws.
        String coreStr = RecorderService.pathExtSDCard != null ? RecorderService.pathExtSDCard.substring(0, RecorderService.pathExtSDCard.length() - filePath.length()) : "";

        // SD card figures are shown when the current save location equals the SD card folder or
        // contains its root; otherwise the internal storage figures are shown. pathLocationTemp
        // must be non-null whenever pathExtSDCard is set.
        String remain = RecorderService.pathExtSDCard != null
                && (RecorderService.pathLocationTemp
                .equals(RecorderService.pathExtSDCard) || RecorderService.pathLocationTemp
                .contains(coreStr)) ? RecorderService.storageMemorySDCard
                + RecorderService.storageTimeSDCard : RecorderService.storageMemory
                + RecorderService.storageTime;

        remainText.setText(storageInfo + " " + remain);

        // The keep-screen-on flag is only added here and never cleared by this class.
        if (RecorderPreference.getKeepScreenOn(this)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        super.onResume();

        // Completes an exit deferred by onBackPressed once the activity is back in the foreground.
        if (exitPending) {
            super.onBackPressed();
        }
    }

    /**
     * Builds, shows and returns a warning dialog whose OK button is handled by
     * DismissOnClickListener; the return value lets a caller dismiss the dialog later.
     */
    public AlertDialog showAlert(String title, String message) {

        AlertDialog alertLowSpace = new AlertDialog.Builder(this)
                .setTitle(title).setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(getString(android.R.string.ok), new DismissOnClickListener(this)).create();

        alertLowSpace.show();

        return alertLowSpace;

    }

    /**
     * Sizes under 1024 are printed as bytes, for example "512 B". Otherwise the highest set bit
     * selects a power of 1024: 1536 has its top bit at position 10, so digitGroups is 1, giving
     * 1536 / 1024 = 1.5 and "1.5 KB". Index 0 of units is never used, because small sizes return
     * early, and the largest long reaches 'E'. Locale.US keeps the decimal point a dot.
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        final String units = " KMGTPE";
        int digitGroups = (63 - Long.numberOfLeadingZeros(size)) / 10;
        return String.format(Locale.US, "%.1f %sB", (double) size / (1L << (digitGroups * 10)),
                units.charAt(digitGroups));
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    public void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification posted under this id, if there is one.
        notificationManager.cancel(978250066);

    }

    /**
     * State 1 stops the pending blink and leaves the pause button visible. Any other value
     * schedules blinkRunnable after animationDelay.
     */
    private void updateBlinkState(int state) {
        if (state == 1) {
            uiHandler.removeCallbacks(blinkRunnable);
            pauseButton.setVisibility(View.VISIBLE);
        } else {
            uiHandler.postDelayed(blinkRunnable, animationDelay);
        }
    }

    /**
     * Appends to the shared amplitude list and keeps it bounded: once the count times six reaches
     * the visualizer width, the oldest value is dropped. With a width of 600, adding the 100th
     * value gives 600 >= 600, so one is removed and 99 remain. invalidate then redraws the view.
     */
    public final void addAmplitude(float amplitude) {
        RecorderVisualizerView.amplitudes.add(amplitude);
        if (RecorderVisualizerView.amplitudes.size() * 6 >= visualizer.width) {
            RecorderVisualizerView.amplitudes.remove(0);
        }
        visualizer.invalidate();
    }

    /**
     * Rebuilds the bookmark row from scratch out of RecordingManager.sampleMarks, one themed
     * TextView per mark showing its formatted time. When the list is null, nothing changes and the
     * existing views stay.
     */
    private void drawBookmarks() {

        if (RecordingManager.sampleMarks != null) {
            bookmarkLayout.removeAllViews();
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A single LayoutParams object is shared by every label, giving each a 15 px left
            // margin.
            p.setMargins(15, 0, 0, 0);

            int[] attrs = {R.attr.BgColorBookmark};

            TypedArray ta = obtainStyledAttributes(attrs);

            int bgResColor = ta.getResourceId(0, 0);
            ta.recycle();

            for (int i = 0; i < RecordingManager.sampleMarks.size(); i++) {

                TextView textView = new TextView(context);
                textView.setText("" + RecorderUtils.formatTime((RecordingManager.sampleMarks.get(i))));
                textView.setLayoutParams(p);

                if (RecorderPreference.getThemeApplication(context)) {
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.black));
                }

                textView.setBackgroundResource(bgResColor);
                bookmarkLayout.addView(textView);
            }

            // Posting delays the scroll until the new labels have been laid out.
            bookmarkScroll.post(new ScrollDownRunnable(this));

            // The arrows appear only for more than six marks. They are hidden again by
            // clearBookmarks, not by this method.
            if (RecordingManager.sampleMarks.size() > 6) {
                swipeLeft.setVisibility(View.VISIBLE);
                swipeRight.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears the shared mark list in RecordingManager as well as the views, so the marks are gone
     * for every other user of that list too. A null list is skipped.
     */
    public void clearBookmarks() {
        swipeLeft.setVisibility(View.INVISIBLE);
        swipeRight.setVisibility(View.INVISIBLE);

        if (RecordingManager.sampleMarks != null) {
            RecordingManager.sampleMarks.clear();
        }
        bookmarkLayout.removeAllViews();

    }
}
