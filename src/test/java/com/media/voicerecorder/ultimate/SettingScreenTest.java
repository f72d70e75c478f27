/*
 * Checks the settings screen row by row. Each test opens SettingActivity through AppKit, taps rows
 * or dialog buttons, and asserts both the stored RecorderPreference value and what the screen
 * shows. Several tests then return to the main screen and start a recording to see the setting
 * take effect. recordFromMain and pick are shared paths: one goes back and taps record, the other
 * walks the folder picker and hands its result back to settings. Where the next screen matters,
 * the test builds it from the captured intent.
 */
package com.media.voicerecorder.ultimate;

import static com.media.voicerecorder.ultimate.AppKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioFormat;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.treeview.TreeViewActivity;
import com.media.voicerecorder.ultimate.wav.RecordServiceWAV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;

import unnamed.RecorderUtils;
import unnamed.RecordingItem;

@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest {

    /** back to the main screen and tap record */
    private static void recordFromMain(SettingActivity s) {
        // Back opens a new main screen, and record is tapped there so the recording uses the newly
        // stored settings.
        click(s, R.id.btn_back_settings);
        MainActivity main = next(MainActivity.class);
        click(main, R.id.btn_record_start);
    }

    @Test
    public void keepScreenOnAndNotificationRowsStoreTheChoice() {
        SettingActivity s = settings();
        // Tapping the row, not the toggle, must check the toggle and store true.
        click(s, R.id.layout_keep_screen_on);
        assertTrue(s.keepScreenOnToggle.isChecked());
        assertTrue(RecorderPreference.getKeepScreenOn(s));
        click(s, R.id.layout_keep_notificaction);
        assertTrue(s.keepNotificationToggle.isChecked());
        assertTrue(RecorderPreference.getKeepNotification(s));
        // the toggle itself flips back
        s.keepScreenOnToggle.performClick();
        assertFalse(RecorderPreference.getKeepScreenOn(s));
    }

    @Test
    public void fileTypeAndQualityGoToTheNextRecording() {
        SettingActivity s = settings();
        click(s, R.id.layout_file_type);
        Dialog d = dialog();
        // Choosing WAV closes the dialog at once, stores extension 1 and swaps the type icon.
        clickIn(d, R.id.rad_button_file_type_wav);
        assertFalse(d.isShowing());
        assertEquals(1, RecorderPreference.getExtension(s));
        assertEquals(R.drawable.ic_recording_file_type_wav, resId(((ImageView) s.findViewById(R.id.image_type)).getDrawable()));

        click(s, R.id.layout_rec_quality);
        d = dialog();
        // The channel choice leaves the quality dialog open, and only a rate choice closes it. The
        // summary updates after each step, from 44 kHz, Stereo to 22 kHz, Stereo.
        clickIn(d, R.id.rad_button_chanel_stereo);
        assertTrue(d.isShowing());
        assertEquals("44 kHz, Stereo", text(s, R.id.tv_show_quality));
        clickIn(d, R.id.rad_button_frame_rate_22kHz);
        assertFalse(d.isShowing());
        assertEquals("22 kHz, Stereo", text(s, R.id.tv_show_quality));

        recordFromMain(s);
        assertTrue(RecorderService.getFilePath().endsWith(".wav"));
        // The recording starts RecordServiceWAV with the channel under the extra key "chanel" and
        // the rate under "sample_rate"; the 22 kHz choice arrives as 22050.
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(RecordServiceWAV.class.getName(), start.getComponent().getClassName());
        assertEquals(AudioFormat.CHANNEL_IN_STEREO, start.getIntExtra("chanel", 0));
        assertEquals(22050, start.getIntExtra("sample_rate", 0));
    }

    @Test
    public void recordingRowsAreDisabledWhileRecording() {
        MainActivity main = main();
        // The static recording flag is set before settings opens.
        RecorderService.setRecording(true);
        click(main, R.id.tab_setting);
        SettingActivity s = next(SettingActivity.class);
        // The four rows that shape a recording are disabled, while the keep-screen-on row stays
        // usable.
        for (int id : new int[]{R.id.layout_file_type, R.id.layout_rec_quality, R.id.layout_prefix_file, R.id.location_recording}) {
            assertFalse(s.findViewById(id).isEnabled());
        }
        assertTrue(s.findViewById(R.id.layout_keep_screen_on).isEnabled());
        // the file-type row's own guard: no dialog while recording
        s.findViewById(R.id.layout_file_type).performClick();
        assertNull(dialog());
        // The flag is static, so it is cleared for the tests that follow.
        RecorderService.setRecording(false);
    }

    @Test
    public void themeChoiceRestartsSettingsAndTheOtherScreensInIt() {
        SettingActivity s = settings();
        click(s, R.id.layout_change_interface);
        // Choosing dark stores the theme, finishes this screen and restarts SettingActivity
        // without animation.
        clickIn(dialog(), R.id.rad_button_dark);
        assertTrue(RecorderPreference.getThemeApplication(s));
        assertTrue(s.isFinishing());
        Intent again = nextIntent();
        assertEquals(SettingActivity.class.getName(), again.getComponent().getClassName());
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);

        // The restarted screen, built from that intent, shows the dark label and icon. The main
        // screen opened from it resolves the dark record icon.
        SettingActivity dark = Robolectric.buildActivity(SettingActivity.class, again).setup().get();
        assertEquals("Dark", text(dark, R.id.tv_show_interface));
        assertEquals(R.drawable.ic_change_color_dark, resId(((ImageView) dark.findViewById(R.id.iv_interface)).getDrawable()));
        click(dark, R.id.btn_back_settings);
        MainActivity main = next(MainActivity.class);
        TypedValue value = new TypedValue();
        main.getTheme().resolveAttribute(R.attr.IconStarRecordtMain, value, true);
        assertEquals(R.drawable.ic_record_dark, value.resourceId);
    }

    @Test
    public void recycleBinToggleAndSizeRule() {
        SettingActivity s = settings();
        View sizeRow = s.findViewById(R.id.layout_trash_file);
        TextView toggle = s.findViewById(R.id.ln_toggle_trash);
        assertEquals(View.VISIBLE, sizeRow.getVisibility());
        // Switching the bin off hides the size row and puts the off drawable at index 2 of the
        // compound drawables, the right-hand slot. Switching it on reverses both.
        click(s, R.id.ln_toggle_trash);
        assertFalse(RecorderPreference.getToggleTrash(s));
        assertEquals(View.GONE, sizeRow.getVisibility());
        assertEquals(R.drawable.btn_off_trash, resId(toggle.getCompoundDrawables()[2]));
        click(s, R.id.ln_toggle_trash);
        assertTrue(RecorderPreference.getToggleTrash(s));
        assertEquals(View.VISIBLE, sizeRow.getVisibility());
        assertEquals(R.drawable.btn_on_trash, resId(toggle.getCompoundDrawables()[2]));

        click(s, R.id.layout_trash_file);
        Dialog d = dialog();
        // Picking 10 closes the dialog, stores 10 and shows "10 files".
        clickIn(d, R.id.rad_button_10_file);
        assertFalse(d.isShowing());
        assertEquals(10, RecorderPreference.getSizeFileTrash(s));
        assertEquals("10 files", text(s, R.id.tv_size_trash));

        // the bin keeps at most that many: of 11 trashed files one is deleted
        ArrayList<RecordingItem> items = new ArrayList<RecordingItem>();
        File dir = new File(RecorderPreference.getPathCurrent(s));
        for (int i = 0; i < 11; i++) {
            File f = new File(dir, "t" + i + ".mp3");
            try {
                f.createNewFile();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            // Modification times rise with i, from 1000000 ms for t0 to 11000000 ms for t10, which
            // gives the files a strict age order.
            f.setLastModified(1000000L * (i + 1));
            items.add(new RecordingItem(f));
        }
        // The loop below reads each item's path after the move, so it expects moveToTrash to have
        // pointed that path into the recycle directory.
        RecorderUtils.moveToTrash(s, items, null);
        int kept = 0;
        for (RecordingItem item : items) {
            if (item.path.startsWith(RecorderUtils.recycleDirectory) && item.file.exists()) {
                kept++;
            }
        }
        // Eleven files against a cap of 10 must leave exactly 10 present in the bin.
        assertEquals(10, kept);
    }

    @Test
    public void locationFromThePickerBecomesTheRecordingFolder() {
        File root = Environment.getExternalStorageDirectory();
        // Both folders are created first so the picker can list them.
        new File(root, "Music").mkdirs();
        new File(root, "Podcasts").mkdirs();
        SettingActivity s = settings();
        String music = root.getPath() + "/Music/VoiceRecorder";
        String podcasts = root.getPath() + "/Podcasts/VoiceRecorder";

        pick(s, "Music");
        // The chosen folder gains a VoiceRecorder subfolder, which becomes the current path, is
        // created on disk and is shown alongside the storage note.
        assertEquals(music, text(s, R.id.location_path));
        assertEquals(UtilsFun.noteStorage(s, false), text(s, R.id.text_note));
        assertEquals(music, RecorderPreference.getPathCurrent(s));
        assertTrue(new File(music).isDirectory());
        // A first pick leaves no previous path; the second pick moves Music into the first old
        // slot.
        assertNull(RecorderPreference.getPathOld_1(s));

        pick(s, "Podcasts");
        assertEquals(podcasts, RecorderPreference.getPathCurrent(s));
        assertEquals(music, RecorderPreference.getPathOld_1(s));

        recordFromMain(s);
        // A recording made after the picks is written under the Podcasts folder.
        assertTrue(RecorderService.getFilePath().startsWith(podcasts + "/"));
    }

    /**
     * Opens the picker from the location row and builds it from the captured intent. It then taps
     * Internal storage and the folder, confirms, and closes the dialog shown after confirming. The
     * picker's result intent is handed to settings as RESULT_OK, as a real return would do.
     */
    private static void pick(SettingActivity s, String folder) {
        click(s, R.id.location_recording);
        Intent request = nextIntent();
        assertEquals(TreeViewActivity.class.getName(), request.getComponent().getClassName());
        TreeViewActivity t = Robolectric.buildActivity(TreeViewActivity.class, request).setup().get();
        tap(t, "Internal storage");
        tap(t, folder);
        click(t, R.id.btn_ok_folder);
        clickIn(dialog(), R.id.btn_close);
        assertTrue(t.isFinishing());
        shadowOf(s).receiveResult(request, Activity.RESULT_OK, shadowOf(t).getResultIntent());
    }

    @Test
    public void rowsOpenTheirScreens() {
        SettingActivity s = settings();
        click(s, R.id.layout_prefix_file);
        Intent prefix = nextIntent();
        assertEquals(PrefixNameActivity.class.getName(), prefix.getComponent().getClassName());
        // The prefix screen receives the current default file name under the extra key
        // "value_timer".
        assertEquals(s.defaultFileName, prefix.getStringExtra("value_timer"));
        click(s, R.id.layout_micro_audjust);
        assertEquals(MicroAudjustActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void backRefreshesFreeSpaceAndReturnsToMain() {
        SettingActivity s = settings();
        // ShadowStatFs takes the block count, free blocks and available blocks. The label uses the
        // 300 available blocks, and at Robolectric's 4096-byte shadow block size that is 1228800
        // bytes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 300);
        // The cached figure is blanked first, so the assertion shows that back recomputed it.
        RecorderService.storageMemory = "";
        click(s, R.id.btn_back_settings);
        assertEquals(MainActivity.formatFileSize(300L * 4096), RecorderService.storageMemory);
        Intent main = nextIntent();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Main must start as a fresh task, with both NEW_TASK and CLEAR_TASK set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                main.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
