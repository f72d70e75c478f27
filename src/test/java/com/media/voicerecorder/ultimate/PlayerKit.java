package com.media.voicerecorder.ultimate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMedia;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import unnamed.Counter;
import unnamed.MultiSelectFileAdapter;
import unnamed.RecorderUtils;
import unnamed.RecordingItem;
import unnamed.RecordingManager;
import unnamed.SettingFlags;
import unnamed.VoiceDatabase;

/** The player and the recycle bin opened as a user does; the app's media services run on the intents it sends. */
final class PlayerKit {

    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static ActivityController<? extends Activity> top;
    private static long stamp;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        pump();
        shadowOf(Looper.getMainLooper()).idle();
        pump();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** lets this much (virtual) time pass */
    static void ms(long millis) {
        pump();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        idle();
    }

    static void set(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** a fresh process */
    static void reset() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        RecorderService.setRecording(false);
        RecorderService.setFilePath(null);
        RecordingManager.session = null;
        RecorderService.pathLocationTemp = null;
        RecorderService.pathExtSDCard = null;
        set(VoiceDatabase.class, "instance", null);
        set(ServiceMediaPlayer.class, "player", null);
        set(ServiceMedia.class, "player", null);
        set(ServiceMedia.class, "prepared", false);
        ServiceMedia.state = 0;
        ServiceMediaPlayer.playingFromList = false;
        Counter.counter = 0;
        UtilsFun.isCutFile = false;
        SettingFlags.setEnabled(false);
        MultiSelectFileAdapter.setPlayingPosition(-1);
        ListFileActivity.fileList = null;
        services.clear();
        top = null;
        // the bin folder is fixed when the app's classes load, so an earlier test's files are still there
        File[] trash = new File(RecorderUtils.recycleDirectory).listFiles();
        for (int i = 0; trash != null && i < trash.length; i++) {
            trash[i].delete();
        }
    }

    /** a recording of the given length in the default folder */
    static File recording(String name, int durationMs) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), app().getString(R.string.file_path));
        return file(dir, name, durationMs);
    }

    static File file(File dir, String name, int durationMs) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[2048]);
        }
        f.setLastModified(1700000000000L + 60000L * stamp++);
        media(f, durationMs);
        return f;
    }

    /** tells the host's media player how long the file plays */
    static void media(File f, int durationMs) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(f).toString()), info);
    }

    /** a recording deleted to the bin earlier, the way the list and the player do it */
    static File trashed(String name, int durationMs) throws Exception {
        RecordingItem item = new RecordingItem(recording(name, durationMs));
        RecorderUtils.moveToTrash(app(), null, item);
        media(item.file, durationMs);
        return item.file;
    }

    /** rows of the database table for this path */
    static int rows(File f) {
        try (Cursor c = VoiceDatabase.getInstance(app()).getReadableDatabase()
                .rawQuery("SELECT id FROM voice_table WHERE file_path = ?", new String[]{f.getPath()})) {
            return c.getCount();
        }
    }

    /** the app from its launcher to the main screen */
    static MainActivity main() throws Exception {
        reset();
        return start();
    }

    /** the launcher again, without clearing what an earlier run left (files, database) */
    static MainActivity start() {
        Robolectric.buildActivity(ActivityFake.class).setup();
        MainActivity main = next(MainActivity.class);
        for (int i = 0; i < 50; i++) {
            sleepIdle();
        }
        return main;
    }

    /** lets the app's background tasks (database loads) finish */
    static void sleepIdle() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** the activity the app started last, built and shown; the one before it is paused */
    static <T extends Activity> T next(Class<T> c) {
        idle();
        Intent intent = null;
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            intent = i;
        }
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return show(c, intent);
    }

    static <T extends Activity> T show(Class<T> c, Intent intent) {
        if (top != null && !top.get().isFinishing()) {
            top.pause().stop();
        }
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        top = controller;
        idle();
        return controller.get();
    }

    /** main screen → the list tab */
    static ListFileActivity list(MainActivity main) {
        click(main, R.id.tab_file_list);
        return next(ListFileActivity.class);
    }

    /** main screen → the recycle bin tab */
    static RecycleBinActivity bin(MainActivity main) {
        click(main, R.id.tab_list_trash);
        return next(RecycleBinActivity.class);
    }

    /** the list's row menu → Play */
    static PlayerActivity play(ListFileActivity list, int row) {
        row((ListView) list.findViewById(R.id.listview_file), row).findViewById(R.id.image_row_menu).performClick();
        idle();
        clickInDialog(R.id.dialog_play);
        return next(PlayerActivity.class);
    }

    /** a bin row menu → one of its options */
    static void binMenu(RecycleBinActivity bin, int row, int option) {
        row((ListView) bin.findViewById(R.id.listview), row).findViewById(R.id.image_row_menu).performClick();
        idle();
        clickInDialog(option);
    }

    static View row(ListView lv, int i) {
        shadowOf(lv).populateItems();
        return lv.getChildAt(i);
    }

    /** a tap: a disabled view takes none */
    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (v.isEnabled()) {
            v.performClick();
        }
        idle();
    }

    static void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** hands the commands the app sent to its two media services over to them */
    static void pump() {
        for (Intent i; (i = shadowOf(app()).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> s = services.remove(i.getComponent().getClassName());
            if (s != null) {
                s.destroy();
            }
        }
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            String name = i.getComponent().getClassName();
            Class<? extends Service> c = name.equals(ServiceMedia.class.getName()) ? ServiceMedia.class
                    : name.equals(ServiceMediaPlayer.class.getName()) ? ServiceMediaPlayer.class : null;
            if (c == null) {
                continue;
            }
            ServiceController<? extends Service> s = services.get(name);
            if (s == null) {
                s = Robolectric.buildService(c, i).create();
                services.put(name, s);
            }
            s.withIntent(i).startCommand(0, 1);
        }
    }
}
