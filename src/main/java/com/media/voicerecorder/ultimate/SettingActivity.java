/*
 * Builds a settings screen for the recorder. onCreate reads stored values through
 * RecorderPreference to fill labels, icons and toggles, then attaches separate listener objects
 * that each receive this activity and reach back through its public fields and the static
 * show…Dialog methods. Each dialog preselects a radio button from the stored value before handing
 * changes to another listener. onActivityResult handles request 1234 (a chosen recording folder,
 * which also rotates a three-slot history of old paths) and request 9999 (a prefix name). Back
 * press restarts MainActivity in a fresh task.
 */
package com.media.voicerecorder.ultimate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.UtilsFun;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import unnamed.TrashFileClickListener;
import unnamed.FileTypeClickListener;
import unnamed.FeedbackClickListener;
import unnamed.ReportProblemClickListener;
import unnamed.ReportTranslateClickListener;
import unnamed.LocationClickListener;
import unnamed.CallRecorderListener;
import unnamed.KeepNotificationClickListener;
import unnamed.TrashToggleClickListener;
import unnamed.FileTypeChangeListener;
import unnamed.ChannelChangeListener;
import unnamed.SampleRateChangeListener;
import unnamed.RemoveAdsListener;
import unnamed.PrefixNameClickListener;
import unnamed.FileTrashSizeChangeListener;
import unnamed.ThemeChangeListener;
import unnamed.InterfaceClickListener;
import unnamed.BackPressClickListener;
import unnamed.KeepNotificationListener;
import unnamed.MicroAdjustClickListener;
import unnamed.QualityClickListener;
import unnamed.KeepScreenOnListener;
import unnamed.KeepScreenOnClickListener;

public class SettingActivity extends Activity {
    /**
     * Set to this in onCreate so the listeners and the static dialog methods can read preferences
     * through activity.context; it is null until onCreate runs.
     */
    public Context context;
    public ToggleButton keepScreenOnToggle;
    public ToggleButton keepNotificationToggle;
    private LinearLayout locationLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout reportProblemLayout;
    private LinearLayout reportTranslateLayout;
    public TextView qualityText;
    private LinearLayout microAdjustLayout;
    public LinearLayout trashFileLayout;
    private LinearLayout prefixFileLayout;
    private TextView locationPathText;
    private String currentPath;
    private String externalStoragePath;
    private LinearLayout removeAdsLayout;
    private LinearLayout callRecorderLayout;
    private LinearLayout keepScreenOnLayout;
    private LinearLayout keepNotificationLayout;
    public ImageView fileTypeImage;    //WAV - MP3
    private LinearLayout fileTypeLayout;
    private LinearLayout recQualityLayout;
    private TextView prefixSettingText;
    public TextView sizeTrashText;
    private ImageView backButton;
    public TextView trashToggleText;
    private LinearLayout interfaceLayout;
    public TextView interfaceText;
    public ImageView interfaceImage;
    private TextView noteText;
    /**
     * Formatted once in onCreate and reused by onActivityResult when prefixes are off, so the
     * label keeps showing the time the screen opened, not the current time.
     */
    public String defaultFileName;

    /**
     * These four listeners are built as field initializers, before onCreate has looked up any
     * view, so they may only read this activity's fields when a click arrives.
     */
    private View.OnClickListener callRecorderListener = new CallRecorderListener(this);
    private View.OnClickListener keepNotificationListener = new KeepNotificationClickListener(this);
    private View.OnClickListener removeAdsListener = new RemoveAdsListener(this);
    private View.OnClickListener prefixListener = new PrefixNameClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the window feature and the theme must be applied before setContentView, or the
        // layout is inflated without them.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(RecorderPreference.getThemeApplication(this) ? R.style.My_Theme_Dark : R.style.My_Theme_Light);
        setContentView(R.layout.activity_setting);
        context = this;
        keepScreenOnToggle = findViewById(R.id.toggle_keep_screen_on);
        keepScreenOnLayout = findViewById(R.id.layout_keep_screen_on);
        fileTypeLayout = findViewById(R.id.layout_file_type);
        fileTypeImage = findViewById(R.id.image_type);
        // Extension 1 selects the WAV icon; any other value keeps whatever image the layout
        // declares.
        if (RecorderPreference.getExtension(context) == 1)
            fileTypeImage.setImageResource(R.drawable.ic_recording_file_type_wav);

        prefixFileLayout = findViewById(R.id.layout_prefix_file);
        prefixFileLayout.setOnClickListener(prefixListener);
        prefixSettingText = findViewById(R.id.tv_prefix_settings);

        // The pattern gives year, month, day, hour, minute and second joined by underscores;
        // Locale.US keeps the digits ASCII whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
        defaultFileName = sdf.format(new Date());
        // With prefixes on, the row shows the prefix label followed by the stored prefix;
        // otherwise it shows the timestamp that a recording would be named with.
        if (RecorderPreference.getIsPrefix(context)) {
            prefixSettingText.setText(getString(R.string.s_tv_prefix) + " " + RecorderPreference.getPrefixFile(context));
        } else {
            prefixSettingText.setText(defaultFileName);
        }

        trashFileLayout = findViewById(R.id.layout_trash_file);
        trashFileLayout.setOnClickListener(new TrashFileClickListener(this));
        sizeTrashText = findViewById(R.id.tv_size_trash);
        // Shows the stored trash capacity followed by the files string, for example 20 becomes "20
        // " plus that string.
        sizeTrashText.setText(RecorderPreference.getSizeFileTrash(context) + " " + getString(R.string.st_files));
        trashToggleText = findViewById(R.id.ln_toggle_trash);
        // The toggle's right-hand drawable mirrors the stored flag, and GONE removes the size row
        // from the layout entirely, rather than leaving empty space, when the trash is off.
        if (RecorderPreference.getToggleTrash(context)) {
            trashToggleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_on_trash, 0);
            trashFileLayout.setVisibility(View.VISIBLE);
        } else {
            trashToggleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_off_trash, 0);
            trashFileLayout.setVisibility(View.GONE);
        }
        trashToggleText.setOnClickListener(new TrashToggleClickListener(this));

        //UI theme
        interfaceLayout = findViewById(R.id.layout_change_interface);
        interfaceLayout.setOnClickListener(new InterfaceClickListener(this));
        interfaceText = findViewById(R.id.tv_show_interface);
        interfaceText.setText(RecorderPreference.getThemeApplication(context) ? getString(R.string.st_dark_color) : getString(R.string.st_light_color));
        interfaceImage = findViewById(R.id.iv_interface);
        interfaceImage.setImageResource(RecorderPreference.getThemeApplication(context) ? R.drawable.ic_change_color_dark : R.drawable.ic_change_color);

        removeAdsLayout = findViewById(R.id.ln_remove_ads);
        removeAdsLayout.setOnClickListener(removeAdsListener);

        feedbackLayout = findViewById(R.id.ln_feed_back);
        reportProblemLayout = findViewById(R.id.ln_report_problem);
        reportTranslateLayout = findViewById(R.id.ln_report_translate);
        locationLayout = findViewById(R.id.location_recording);
        locationPathText = findViewById(R.id.location_path);

        keepScreenOnToggle.setChecked(RecorderPreference.getKeepScreenOn(this));
        // Kept in a field because onActivityResult tests chosen paths against it and onBackPressed
        // passes it to UtilsFun.checkSpaceAndSaveValue again.
        externalStoragePath = Environment.getExternalStorageDirectory().toString();
        UtilsFun.creatFolderExtSDCard(context, externalStoragePath);
        UtilsFun.checkSpaceAndSaveValue(context, externalStoragePath);
        noteText = findViewById(R.id.text_note);
        TextView infoExtSDCard = findViewById(R.id.notification_sdcard);
        // The label is rewritten only when RecorderService knows an external SD card path;
        // otherwise the layout's own text stays.
        if (null != RecorderService.pathExtSDCard) {
            String textInfoSDCard = getResources().getString(R.string.location_of_recording);
            String sdCard = "(SD Card " + getResources().getString(R.string.avaliable_infomation) + ")";
            textInfoSDCard = textInfoSDCard + sdCard;
            infoExtSDCard.setText(textInfoSDCard);
        }

        final ImageView locationImage = findViewById(R.id.image_location);
        this.backButton = findViewById(R.id.btn_back_settings);
        backButton.setOnClickListener(new BackPressClickListener(this));

        callRecorderLayout = findViewById(R.id.layout_call_recorder);
        callRecorderLayout.setOnClickListener(callRecorderListener);

        keepNotificationToggle = findViewById(R.id.toggle_keep_notification);
        keepNotificationLayout = findViewById(R.id.layout_keep_notificaction);
        keepNotificationLayout.setOnClickListener(keepNotificationListener);
        microAdjustLayout = findViewById(R.id.layout_micro_audjust);
        recQualityLayout = findViewById(R.id.layout_rec_quality);
        qualityText = findViewById(R.id.tv_show_quality);


        // While a recording runs, the file type, location, prefix and quality rows are disabled,
        // so their click listeners attached below never fire; the other rows stay active.
        if (RecorderService.isRecording()) {
            fileTypeLayout.setEnabled(false);
            locationLayout.setEnabled(false);
            prefixFileLayout.setEnabled(false);
            recQualityLayout.setEnabled(false);
        }
        // The stored state is applied before the change listener is attached, so restoring it does
        // not count as a user change; the keep-screen-on toggle follows the same order at 153 and
        // 200.
        keepNotificationToggle.setChecked(RecorderPreference.getKeepNotification(this));
        keepNotificationToggle.setOnCheckedChangeListener(new KeepNotificationListener(this));
        qualityText.setText(RecorderPreference.showQuality(this));
        microAdjustLayout.setOnClickListener(new MicroAdjustClickListener(this));
        recQualityLayout.setOnClickListener(new QualityClickListener(this));

        this.currentPath = RecorderPreference.getPathCurrent(this);
        locationPathText.setText(this.currentPath);
        // The storage note gets true only when the current path equals the SD card path exactly; a
        // subfolder of the card counts as false here.
        if (RecorderService.pathExtSDCard != null && this.currentPath.equals(RecorderService.pathExtSDCard)) {
            noteText.setText(UtilsFun.noteStorage(this, true));
        } else {
            noteText.setText(UtilsFun.noteStorage(this, false));
        }
        keepScreenOnToggle.setOnCheckedChangeListener(new KeepScreenOnListener(this));
        keepScreenOnLayout.setOnClickListener(new KeepScreenOnClickListener(this));
        fileTypeLayout.setOnClickListener(new FileTypeClickListener(this));
        feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
        reportProblemLayout.setOnClickListener(new ReportProblemClickListener(this));
        reportTranslateLayout.setOnClickListener(new ReportTranslateClickListener(this));
        locationLayout.setOnClickListener(new LocationClickListener(this));

        // Section headers are uppercased with the device's default locale.
        String basic = getString(R.string.smart_app).toUpperCase();
        TextView basicTextSection = findViewById(R.id.basic_setting_section);
        basicTextSection.setText(basic);
        String advance = getString(R.string.settings_advanced).toUpperCase();
        TextView advanceTextSection = findViewById(R.id.advance_setting_section);
        advanceTextSection.setText(advance);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (!RecorderService.isRecording()) {
            try {
                    Timer timer = null;
                    timer.cancel();
            } catch (Exception e) {
            }
        }
        // This only adds the keep-screen-on flag when the preference is set; nothing here clears
        // it.
        if (RecorderPreference.getKeepScreenOn(this))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //choose location record
        if (1234 == requestCode && RESULT_OK == resultCode) {
            // The folder picker returns its path under the extra key "location path".
            String pathLocation = intent.getStringExtra("location path");
            String nameFolderRecord = getResources().getString(R.string.file_path);
            // Takes the segment after the last slash; if it is not the recordings folder name,
            // that folder is appended. With folder name N, "/sdcard/Music" becomes
            // "/sdcard/Music/N", while "/sdcard/Music/N" is kept as is.
            String nameFolderChecking = pathLocation.substring(pathLocation.lastIndexOf("/") + 1);
            if (!nameFolderChecking.equals(nameFolderRecord)) {
                pathLocation = pathLocation + "/" + nameFolderRecord;
            }
            RecorderService.pathLocationTemp = pathLocation;
            String path1 = RecorderPreference.getPathOld_1(context);
            String path2 = RecorderPreference.getPathOld_2(context);
            String path3 = RecorderPreference.getPathOld_3(context);
            String pathExtSDCard = RecorderService.pathExtSDCard;
            String pathDefault = RecorderPreference.getPathDefault(context);

            // The new path, the three history slots, the SD card path and the default path;
            // Arrays.asList accepts the null that pathExtSDCard may hold, and equals against null
            // is simply false.
            List<String> specialPaths = new ArrayList<>(Arrays.asList(pathLocation, path1, path2, path3, pathExtSDCard, pathDefault));

            locationPathText.setText(pathLocation);

            // The note here is chosen by whether the new path lies under the external storage root
            // (false) or elsewhere (true), unlike onCreate, which compares with the SD card path.
            if (pathLocation.contains(this.externalStoragePath)) {
                noteText.setText(UtilsFun.noteStorage(this, false));
            } else {
                noteText.setText(UtilsFun.noteStorage(this, true));
            }
            // Read before setPathCurrent below, so this is still the path being replaced.
            String currentPath = RecorderPreference.getPathCurrent(this);
            boolean saveAsOldPath = true;
            // The loop only needs to know whether any slot matches; if the outgoing path is
            // already one of the special paths it is not added to the history again.
            for (int i = 0; i < specialPaths.size(); i++) {
                if (currentPath.equals(specialPaths.get(i))) {
                    saveAsOldPath = false;
                }
            }
            if (saveAsOldPath) {
                // rotate through the three saved old-path slots
                int toSavePathOld = RecorderPreference.getTurnPathOld(context);
                if (toSavePathOld == 1) {
                    toSavePathOld = 2;
                } else if (toSavePathOld == 2) {
                    toSavePathOld = 3;
                } else if (toSavePathOld == 3) {
                    toSavePathOld = 1;
                }
                RecorderPreference.setPathRecorderOld(SettingActivity.this, currentPath, toSavePathOld);
            }
            // Stored last, after the history write, so the old current path is saved before it is
            // overwritten.
            RecorderPreference.setPathCurrent(this, pathLocation);
        }

        //prefix name
        if (requestCode == 9999 && resultCode == RESULT_OK) {
            // Even when a prefix is returned, the label only shows it if the stored prefix flag is
            // on; otherwise it falls back to the timestamp from onCreate.
            String prefixName = intent.getStringExtra("prefix_name");
            if (RecorderPreference.getIsPrefix(context)) {
                prefixSettingText.setText(getString(R.string.s_tv_prefix) + " " + prefixName);

            } else {
                prefixSettingText.setText(defaultFileName);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Free space is rechecked on leaving, then MainActivity is started with NEW_TASK and
        // CLEAR_TASK, which empties the current task; the default back behaviour is not called.
        UtilsFun.checkSpaceAndSaveValue(context, externalStoragePath);
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Opened from outside through the activity reference; the transparent window background lets
     * the layout's own shape show instead of the default dialog frame.
     */
    public static void showTrashSizeDialog(final SettingActivity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_size_trash_file);

        RadioGroup radioGroup = dialog.findViewById(R.id.rad_group_size_trash);
        int curSizeTrash = RecorderPreference.getSizeFileTrash(activity.context);

        // The three choices are labelled at run time as 10, 20 and 30 followed by the files
        // string.
        RadioButton button10 = dialog.findViewById(R.id.rad_button_10_file);
        button10.setText("10 " + activity.getString(R.string.st_files));
        RadioButton button20 = dialog.findViewById(R.id.rad_button_20_file);
        button20.setText("20 " + activity.getString(R.string.st_files));
        RadioButton button30 = dialog.findViewById(R.id.rad_button_30_file);
        button30.setText("30 " + activity.getString(R.string.st_files));


        // A stored capacity other than 10, 20 or 30 preselects 20; checking happens before the
        // listener is attached, so the preselection triggers no change.
        if (curSizeTrash == 10)
            radioGroup.check(R.id.rad_button_10_file);
        else if (curSizeTrash == 20)
            radioGroup.check(R.id.rad_button_20_file);
        else if (curSizeTrash == 30)
            radioGroup.check(R.id.rad_button_30_file);
        else
            radioGroup.check(R.id.rad_button_20_file);

        radioGroup.setOnCheckedChangeListener(new FileTrashSizeChangeListener(activity, dialog));
        dialog.show();
    }


    public static void showInterfaceDialog(final SettingActivity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_interface);

        RadioGroup radioGroup = dialog.findViewById(R.id.rad_group_interface);
        // The stored theme flag picks which radio button starts checked: true means dark, false
        // means light.
        boolean isDarkUI = RecorderPreference.getThemeApplication(activity.context);
        if (isDarkUI) {
            radioGroup.check(R.id.rad_button_dark);
        } else {
            radioGroup.check(R.id.rad_button_light);
        }

        radioGroup.setOnCheckedChangeListener(new ThemeChangeListener(activity, dialog));
        dialog.show();
    }


    public static void showQualityDialog(final SettingActivity activity) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_choose_quality);

        RadioGroup radioGroup = dialog.findViewById(R.id.rad_group_chanel);
        // The stored mode is compared with the platform's mono and stereo input masks; any other
        // value leaves neither channel button checked.
        int currentChanel = RecorderPreference.getMode(activity);
        if (currentChanel == AudioFormat.CHANNEL_IN_MONO) {
            radioGroup.check(R.id.rad_button_chanel_mono);
        } else if (currentChanel == AudioFormat.CHANNEL_IN_STEREO) {
            radioGroup.check(R.id.rad_button_chanel_stereo);
        }
        // Only the sample-rate listener below receives the dialog; the channel listener gets just
        // the activity.
        radioGroup.setOnCheckedChangeListener(new ChannelChangeListener(activity));

        RadioGroup frameRateGroup = dialog.findViewById(R.id.rad_group_frame_rate);
        int currentFrameRate = RecorderPreference.getSampleRate(activity);
        // Exact matches select 11, 16 or 22 kHz; every other stored rate, including 44100 or an
        // unknown value, selects the 44 kHz button.
        if (currentFrameRate == 11025) {
            frameRateGroup.check(R.id.rad_button_frame_rate_11kHz);
        } else if (currentFrameRate == 16000) {
            frameRateGroup.check(R.id.rad_button_frame_rate_16kHz);
        } else if (currentFrameRate == 22050) {
            frameRateGroup.check(R.id.rad_button_frame_rate_22kHz);
        } else {
            frameRateGroup.check(R.id.rad_button_frame_rate_44kHz);
        }
        frameRateGroup.setOnCheckedChangeListener(new SampleRateChangeListener(activity, dialog));

        dialog.show();
    }

    public static void showFileTypeDialog(final SettingActivity activity) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_choose_file_type);
        boolean isWavFile;
        // Extension 1 means WAV and any other value means MP3, matching the icon choice in
        // onCreate.
        if (RecorderPreference.getExtension(activity.context) == 1) {
            isWavFile = true;
        } else {
            isWavFile = false;
        }

        RadioGroup radioGroup = dialog.findViewById(R.id.rad_group_file_type);
        if (isWavFile) {
            radioGroup.check(R.id.rad_button_file_type_wav);
        } else {
            radioGroup.check(R.id.rad_button_file_type_mp3);
        }
        // The listener is attached after the initial check so opening the dialog does not itself
        // change the file type.
        radioGroup.setOnCheckedChangeListener(new FileTypeChangeListener(activity, dialog));
        dialog.show();
    }
}
