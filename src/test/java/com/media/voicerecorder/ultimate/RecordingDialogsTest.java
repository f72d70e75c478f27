/*
 * Covers the recording screen's dialogs and failure paths under Robolectric. That means the
 * name-on-stop dialog, the play and tab buttons, the exit confirmation, the permission rationale
 * flow, storage checks before recording, a microphone failure, an incoming call, the notification
 * and keep-screen-on settings, and a screen rebuilt over a paused recording. The AppKit helpers
 * record, hear, pause, stop and deliver drive the RecorderService instance that a test holds.
 * Results are read from files, RecorderService's static state, preferences, dialogs, toasts,
 * notifications and started intents. Several tests build a second MainActivity to see what a fresh
 * screen does after the first one changed settings or left a recording running.
 */
package com.media.voicerecorder.ultimate;

import static com.media.voicerecorder.ultimate.AppKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.EditText;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.Mp3File;

@RunWith(RobolectricTestRunner.class)
public class RecordingDialogsTest {

    /**
     * The four permissions the record button asks for. Tests deny, grant and answer them as one
     * group, and the four-entry denied array below follows the same order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};

    /**
     * The message of the most recent AlertDialog. It is used for alerts that are not the custom
     * dialogs returned by dialog().
     */
    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** waits (real time) until the recorder thread reported the failure to the screen */
    private static void awaitNotRecording() throws InterruptedException {
        // The check runs every 10 ms with idle in between and gives up after 20000 ms, so a
        // recorder that never stops fails the assert instead of hanging the test.
        long end = System.currentTimeMillis() + 20000;
        while (RecorderService.isRecording() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(RecorderService.isRecording());
    }

    @Test
    public void nameOnStopRejectsBadAndTakenNamesThenRenamesFileRowAndPath() throws Exception {
        // Asking for a name on stop is switched on before the screen opens. Stopping then shows
        // the rename dialog, prefilled with the recorded file's base name.
        RecorderPreference.setAskForNewName(app(), true);
        MainActivity main = main();
        Service service = record(main);
        hear(4410);
        stop(main, service);
        String old = RecorderService.getFilePath();
        Dialog rename = dialog();
        EditText name = rename.findViewById(R.id.edt_file_name);
        assertEquals(new File(old).getName().replace(".mp3", ""), name.getText().toString());

        // a/b is refused with the Invalid name toast, and x*y is refused too while the dialog
        // stays open.
        name.setText("a/b");
        rename.findViewById(R.id.btn_ok).performClick();
        assertEquals("Invalid name", ShadowToast.getTextOfLatestToast());
        name.setText("x*y");
        rename.findViewById(R.id.btn_ok).performClick();
        assertTrue(rename.isShowing());

        File folder = new File(old).getParentFile();
        // An empty taken.mp3 next to the recording makes taken a duplicate. The answer is an
        // alert, and the rename dialog stays open.
        new File(folder, "taken.mp3").createNewFile();
        name.setText("taken");
        rename.findViewById(R.id.btn_ok).performClick();
        assertEquals("A file with this name already exists", alertMessage());
        assertTrue(rename.isShowing());

        // Unticking ask inside this dialog saves the preference at once, before OK is pressed.
        rename.findViewById(R.id.check_box_ask).performClick();
        assertFalse(RecorderPreference.getAskForNewName(app()));
        name.setText("interview");
        rename.findViewById(R.id.btn_ok).performClick();
        idle();
        // A good name renames the file in its folder and moves everything keyed by its path.
        // RecorderService's current path becomes the new one, the bookmark entry is empty under
        // the new path, and there is none under the old one.
        String renamed = new File(folder, "interview.mp3").getPath();
        assertFalse(rename.isShowing());
        assertFalse(new File(old).exists());
        assertTrue(new File(renamed).exists());
        assertEquals(renamed, RecorderService.getFilePath());
        assertEquals("", bookmarks(renamed));
        assertNull(bookmarks(old));
        // The saved toast names the new path.
        assertEquals("File " + renamed + " was saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playOpensLastRecordingAndTabsOpenTheirScreens() throws Exception {
        MainActivity main = main();
        // Before anything has been recorded, the play button starts no activity.
        main.findViewById(R.id.btn_play_current_record).performClick();
        assertNull("nothing recorded yet", shadowOf(app()).getNextStartedActivity());
        Service service = record(main);
        hear(4410);
        stop(main, service);
        main.findViewById(R.id.btn_play_current_record).performClick();
        Intent play = shadowOf(app()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());

        // The tabs and the screens they should open are paired by index.
        int[] tabs = {R.id.tab_file_list, R.id.tab_setting, R.id.tab_info_app, R.id.tab_list_trash};
        Class<?>[] screens = {ListFileActivity.class, SettingActivity.class, InfoActivity.class, RecycleBinActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backAsksToExitKeepsNeverShowAgainAndYesExits() throws Exception {
        MainActivity main = main();
        // The first back press shows the exit dialog. Ticking never-show-again writes the flag to
        // its own preference file straight away, and yes closes the dialog and finishes the
        // screen.
        main.onBackPressed();
        Dialog exit = dialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.cb_never_show_again).performClick();
        assertTrue(app().getSharedPreferences("EXIT_APP_PREF_call_recorder", 0).getBoolean("EXIT_APP_SEL_call_recorder", false));
        exit.findViewById(R.id.btn_yes).performClick();
        ms(200);
        assertFalse(exit.isShowing());
        assertTrue(main.isFinishing());

        // A new screen reads that flag, so back finishes at once. dialog() still returns the first
        // exit dialog, which shows that no new one was opened.
        main = main();
        main.onBackPressed();
        assertTrue("no dialog the second time", main.isFinishing());
        assertEquals(exit, dialog());
    }

    @Test
    public void refusedPermissionsShowAllowDialogThatReasksOrOpensSettingsOrCloses() throws Exception {
        MainActivity main = main();
        // With the four permissions denied, the record tap requests them with code 2369 and starts
        // no service.
        shadowOf(app()).denyPermissions(PERMISSIONS);
        main.findViewById(R.id.btn_record_start).performClick();
        ShadowActivity.PermissionsRequest tap = shadowOf(main).getLastRequestedPermission();
        assertEquals(2369, tap.requestCode);
        assertNull(shadowOf(app()).getNextStartedService());

        // refused once: OK asks again with the code whose grant starts the recording
        for (String p : PERMISSIONS) {
            // A rationale of true marks the permissions as refused once but still askable.
            shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // The denied answer is delivered by hand, the way the system calls back after a permission
        // request.
        main.onRequestPermissionsResult(2369, PERMISSIONS, denied);
        AlertDialog allow = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Recording needs the microphone, storage and phone-state permissions. Please allow them.", alertMessage());
        allow.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest again = shadowOf(main).getLastRequestedPermission();
        // OK issues a new request. Granting it and answering with new int[4], which is all zeros
        // and so all PERMISSION_GRANTED, starts RecorderService.
        assertNotSame(tap, again);
        shadowOf(app()).grantPermissions(PERMISSIONS);
        main.onRequestPermissionsResult(again.requestCode, PERMISSIONS, new int[4]);
        assertEquals(RecorderService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        // refused for good: OK opens the app's settings; No closes the screen
        main = main();
        shadowOf(app()).denyPermissions(PERMISSIONS);
        for (String p : PERMISSIONS) {
            // A rationale of false is read as refused for good. OK then opens this app's details
            // page in system settings, addressed by a package: URI.
            shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(p, false);
        }
        main.onRequestPermissionsResult(2369, PERMISSIONS, denied);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getDataString());
        // Delivering the denial again shows the dialog once more, and its negative button finishes
        // the screen.
        main.onRequestPermissionsResult(2369, PERMISSIONS, denied);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void fullStoreAndMissingCardWarnInsteadOfRecording() throws Exception {
        MainActivity main = main();
        // The current save path is reported as 1000 blocks with 10 free and 10 available. The
        // record tap then shows Storage is full and starts no service.
        ShadowStatFs.registerStats(RecorderPreference.getPathCurrent(app()), 1000, 10, 10);
        click(main, R.id.btn_record_start);
        assertEquals("Storage is full", alertMessage());
        assertNull(shadowOf(app()).getNextStartedService());

        main = main();
        // A folder under the cache dir becomes both the card path and the current save path, and
        // its parent is marked removed. Recording then shows the storage-choice dialog instead of
        // starting.
        File card = new File(app().getCacheDir(), "card/" + app().getString(R.string.file_path));
        card.mkdirs();
        RecorderService.pathExtSDCard = card.getPath();
        RecorderPreference.setPathCurrent(app(), card.getPath());
        ShadowEnvironment.setExternalStorageState(card.getParentFile(), Environment.MEDIA_REMOVED);
        click(main, R.id.btn_record_start);
        Dialog sd = dialog();
        assertNotNull(sd.findViewById(R.id.btn_phone_storage));
        assertNull(shadowOf(app()).getNextStartedService());
        // Choosing phone storage resets the current path to the default, and the next recording is
        // written under it.
        sd.findViewById(R.id.btn_phone_storage).performClick();
        assertEquals(RecorderPreference.getPathDefault(app()), RecorderPreference.getPathCurrent(app()));
        Service service = record(main);
        assertTrue(RecorderService.getFilePath().startsWith(RecorderPreference.getPathDefault(app())));
        stop(main, service);
    }

    @Test
    public void microphoneTakenStopsAndDeletesPartialFileOfBothFormats() throws Exception {
        // Extension 1 gives a .wav path, and the .temp name used below is made by replacing that
        // suffix.
        RecorderPreference.setExtension(app(), 1);
        MainActivity main = main();
        // Each half sets readsBeforeFailure to 5 before recording and waits until the recorder has
        // stopped by itself. Neither the partial file nor the final file is kept, and the
        // microphone alert is shown.
        readsBeforeFailure.set(5);
        Service service = record(main);
        String temp = RecorderService.getFilePath().replace(".wav", ".temp");
        awaitNotRecording();
        deliver(service);
        assertFalse("partial .temp deleted", new File(temp).exists());
        assertFalse(new File(RecorderService.getFilePath()).exists());
        assertEquals("Another app is using the microphone; the recording was stopped", alertMessage());
        assertEquals("00:00", text(main, R.id.tv_elapse_time));

        // Extension 0 records to .mp3. After the failure nothing is saved, so that path has no
        // bookmark entry at all.
        RecorderPreference.setExtension(app(), 0);
        main = main();
        readsBeforeFailure.set(5);
        record(main);
        String mp3 = RecorderService.getFilePath();
        awaitNotRecording();
        assertFalse(new File(mp3).exists());
        assertEquals("Another app is using the microphone; the recording was stopped", alertMessage());
        assertNull("no save", bookmarks(mp3));
    }

    @Test
    public void incomingCallStopsKeepsRecordingAndResetsScreen() throws Exception {
        MainActivity main = main();
        Service service = record(main);
        hear(22050);
        // A ringing call stops the recording but keeps what was already recorded. The file loads
        // as MP3 with more than 5 frames, it gets an empty bookmark entry, and the button shows
        // the idle record icon.
        shadowOf(service.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        deliver(service);
        assertFalse(RecorderService.isRecording());
        String path = RecorderService.getFilePath();
        Mp3File mp3 = new Mp3File();
        mp3.load(new File(path));
        assertTrue(mp3.getFrameCount() > 5);
        assertEquals("", bookmarks(path));
        assertEquals(R.drawable.ic_record_light, icon(main, R.id.btn_record_start));
        // The elapsed time still reads 00:00 two seconds later, so the timer does not keep running
        // after the call stopped the recording.
        ms(2000);
        assertEquals("00:00", text(main, R.id.tv_elapse_time));
    }

    @Test
    public void keptNotificationIsMinimalAndKeepScreenOnHoldsTheScreen() throws Exception {
        RecorderPreference.setExtension(app(), 1);
        RecorderPreference.setKeepNotification(app(), true);
        RecorderPreference.setKeepScreenOn(app(), true);
        MainActivity main = main();
        // The window flag is checked straight after main(), so keep-screen-on is set before the
        // screen is built.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        Service service = record(main);
        // With keep-notification on, the foreground notification uses minimum priority. After
        // stop, the notification left under id 978250066 has minimum priority too.
        assertEquals(Notification.PRIORITY_MIN, shadowOf(service).getLastForegroundNotification().priority);
        hear(4410);
        stop(main, service);
        NotificationManager nm = app().getSystemService(NotificationManager.class);
        assertEquals(Notification.PRIORITY_MIN, shadowOf(nm).getNotification(978250066).priority);

        // With both settings off, the window lacks the flag, the recording notification is
        // ongoing, and the notification under the same id reads Recording stopped after stop.
        RecorderPreference.setKeepNotification(app(), false);
        RecorderPreference.setKeepScreenOn(app(), false);
        main = main();
        assertFalse((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        service = record(main);
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        hear(4410);
        stop(main, service);
        assertEquals("Recording stopped", shadowOf(shadowOf(nm).getNotification(978250066)).getContentText());
    }

    @Test
    public void pausedRecordingScreenRestoredWithRealSizeAndTime() throws Exception {
        MainActivity main = main();
        Service service = record(main);
        hear(22050);
        // Two seconds pass before the pause, and more sound is heard while paused, so the elapsed
        // time should stay at 00:02.
        ms(2000);
        pause(main, service);
        hear(4410);
        File file = new File(RecorderService.getFilePath());
        // A fresh MainActivity built over the paused recording shows 00:02 and the file's real
        // length, formatted by MainActivity.formatFileSize. A length over 1024 bytes shows the
        // file is not empty, and the recording is then stopped through the new screen.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("00:02", text(again, R.id.tv_elapse_time));
        assertEquals(MainActivity.formatFileSize(file.length()), text(again, R.id.tv_record_file_size));
        assertTrue(file.length() > 1024);
        stop(again, service);
    }
}
