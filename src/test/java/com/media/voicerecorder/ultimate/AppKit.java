package com.media.voicerecorder.ultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioRecord;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMedia;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;
import com.media.voicerecorder.ultimate.soundvisualizer.RecorderVisualizerView;
import com.media.voicerecorder.ultimate.wav.RecordServiceWAV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.PlayerState;
import unnamed.MultiSelectFileAdapter;
import unnamed.RecorderUtils;
import unnamed.RecordingItem;
import unnamed.RecordingManager;
import unnamed.SettingFlags;
import unnamed.VoiceDatabase;

/**
 * The app driven as a user does, from the launcher activity on: a fresh process, its screens, its recorder and
 * media services run on the intents it sends, a microphone that plays a steady tone, and recordings the host's
 * media classes know.
 */
final class AppKit {

    /** the date the test recordings count from */
    static final long T0 = 1700000000000L;
    /** peak of the tone the microphone hears */
    static final int TONE = 4000;
    /** reads left before the microphone fails (another app took it); below 0 never */
    static final AtomicInteger readsBeforeFailure = new AtomicInteger(-1);
    /** the controller of the screen shown last */
    static ActivityController<? extends Activity> top;
    /** samples the microphone has handed out */
    private static final AtomicInteger samplesRead = new AtomicInteger();
    /**
     * AudioRecord objects handed the tone since the last reset; the sets are concurrent because
     * recordings may ask for sources off the test thread.
     */
    private static final Set<AudioRecord> seen = ConcurrentHashMap.newKeySet();
    /**
     * Records from earlier tests; from now on they only get the silent source.
     */
    private static final Set<AudioRecord> retired = ConcurrentHashMap.newKeySet();
    /**
     * One controller per service class name, so later commands reach the same instance until the
     * service is stopped.
     */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Never reset, so file dates keep growing across all tests in one run.
     */
    private static long stamp;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Real time, not the paused looper's clock.
     */
    private static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Keeps the interrupt visible to the caller.
            Thread.currentThread().interrupt();
        }
    }

    static void idle() {
        // Two rounds: work run by the first idle can start services, and those services can post
        // more work.
        pump();
        shadowOf(Looper.getMainLooper()).idle();
        pump();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** lets this much (virtual) time pass */
    static void ms(long millis) {
        // Services run first so their posted work is queued before the clock moves; idleFor runs
        // every task due within millis.
        pump();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        idle();
    }

    /**
     * hands the commands the app sent to its two media services over to them, as the system would; a command to
     * the recorder service is left first in line for the test to deliver
     */
    private static void pump() {
        // Stops are handled first, so a service stopped and started again in one batch gets a
        // fresh instance.
        for (Intent i; (i = shadowOf(app()).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> s = services.remove(i.getComponent().getClassName());
            if (s != null) {
                s.destroy();
            }
        }
        // peek rather than take: a command for any other service stays queued, and everything
        // behind it waits too.
        for (Intent i; (i = shadowOf(app()).peekNextStartedService()) != null; ) {
            String name = i.getComponent().getClassName();
            Class<? extends Service> c = name.equals(ServiceMedia.class.getName()) ? ServiceMedia.class
                    : name.equals(ServiceMediaPlayer.class.getName()) ? ServiceMediaPlayer.class : null;
            if (c == null) {
                return;
            }
            shadowOf(app()).getNextStartedService();
            ServiceController<? extends Service> s = services.get(name);
            if (s == null) {
                s = Robolectric.buildService(c, i).create();
                services.put(name, s);
            }
            // startId is always 1 for the media services.
            s.withIntent(i).startCommand(0, 1);
        }
    }

    static void set(Class<?> c, String field, Object value) {
        try {
            // Static fields only, since set is given a null target.
            Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            // A wrong field name fails the test at once.
            throw new AssertionError(e);
        }
    }

    /**
     * a fresh process: shared state cleared, permissions granted, 1.2 GB free, background tasks run at once, the
     * microphone on
     */
    static void reset() {
        // AsyncTasks run inline on the calling thread, so their results are there when the call
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        RecorderService.setRecording(false);
        RecorderService.setFilePath(null);
        RecorderService.count = 0;
        RecorderService.STATE_RECORDING = RecorderService.STATE_START;
        RecorderService.pathLocationTemp = null;
        RecorderService.pathExtSDCard = null;
        RecordingManager.session = null;
        RecordingManager.sampleMarks = null;
        RecorderVisualizerView.clear();
        set(VoiceDatabase.class, "instance", null);
        // A throwaway instance, built only to run onDestroy.
        Robolectric.buildService(ServiceMediaPlayer.class).get().onDestroy();
        ServiceMediaPlayer.playingFromList = false;
        set(ServiceMedia.class, "player", null);
        set(ServiceMedia.class, "prepared", false);
        ServiceMedia.state = 0;
        PlayerState.state = 0;
        UtilsFun.isCutFile = false;
        SettingFlags.setEnabled(false);
        MultiSelectFileAdapter.setPlayingPosition(-1);
        ListFileActivity.fileList = null;
        services.clear();
        top = null;
        // the recycle folder is fixed when its class loads, so it outlives each test's storage
        File[] binned = new File(RecorderUtils.recycleDirectory).listFiles();
        for (int i = 0; binned != null && i < binned.length; i++) {
            binned[i].delete();
        }
        // 4 KB blocks
        ShadowStatFs.reset();
        // 1,000,000 blocks of 4,096 bytes, with 300,000 free and available: 1,228,800,000 bytes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 300000, 300000);
        // Values below 0 only keep decreasing, so the microphone never fails.
        readsBeforeFailure.set(-1);
        samplesRead.set(0);
        // microphones of recordings earlier tests left running hand out nothing from now on
        retired.addAll(seen);
        seen.clear();
        // One phase counter is shared by every recording. At 0.05 rad per sample the wave repeats
        // every 2π / 0.05 ≈ 126 samples, about 351 Hz at 44,100 samples per second. Its RMS is
        // 4000 / √2 ≈ 2,828, which WavFile turns into a gain of 22.
        ShadowAudioRecord.AudioRecordSource tone = new ShadowAudioRecord.AudioRecordSource() {
            int phase;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                if (readsBeforeFailure.get() == 0) {
                    // -3 is AudioRecord.ERROR_INVALID_OPERATION.
                    return -3;
                }
                // Counts down from the value a test sets: after that many good reads, this read
                // and every later one fail.
                readsBeforeFailure.decrementAndGet();
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (TONE * Math.sin(phase++ * 0.05));
                }
                samplesRead.addAndGet(size);
                // 10 ms of real time per read paces the recording thread, so tests wait with
                // hear() rather than the looper clock.
                sleep(10);
                return size;
            }
        };
        ShadowAudioRecord.AudioRecordSource silent = new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                sleep(10);
                // Reads return no samples, so old recordings neither fail nor add to samplesRead.
                return 0;
            }
        };
        // A record not retired counts as this test's and hears the tone.
        ShadowAudioRecord.setSourceProvider(record -> {
            if (retired.contains(record)) {
                return silent;
            }
            seen.add(record);
            return tone;
        });
    }

    /** a fresh process, then the app from its launcher to the main screen */
    static MainActivity main() {
        reset();
        return start();
    }

    /** the launcher again, without clearing what an earlier run left (files, database) */
    static MainActivity start() {
        // The launcher must start MainActivity next; next() checks that.
        Robolectric.buildActivity(ActivityFake.class).setup();
        MainActivity main = next(MainActivity.class);
        // the app's background tasks (database loads) finish
        for (int i = 0; i < 50; i++) {
            // Fifty 10 ms naps give other threads about half a second of real time, with the
            // looper idled in between.
            sleep(10);
            idle();
        }
        // Leftover started activities are dropped, so the next next() sees only new ones.
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** builds and shows the activity the app started next, which must be of class c; the one shown before is paused */
    static <T extends Activity> T next(Class<T> c) {
        Intent intent = nextIntent();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        // Only the first started activity counts; any others are dropped.
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
        // A finishing screen is left alone; any other is paused and stopped, as when it is
        // covered.
        if (top != null && !top.get().isFinishing()) {
            top.pause().stop();
        }
        // setup() takes the new screen through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        top = controller;
        idle();
        return controller.get();
    }

    static Intent nextIntent() {
        // Idles first, so work a click posted has started its activity.
        idle();
        return shadowOf(app()).getNextStartedActivity();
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

    /** a fresh app → the settings tab */
    static SettingActivity settings() {
        click(main(), R.id.tab_setting);
        return next(SettingActivity.class);
    }

    /** the list's row menu → Play */
    static PlayerActivity play(ListFileActivity list, int row) {
        rowMenu(list, row, R.id.dialog_play);
        return next(PlayerActivity.class);
    }

    /** a row's menu (list or recycle bin) → one of its options */
    static void rowMenu(Activity a, int row, int option) {
        row(listView(a), row).findViewById(R.id.image_row_menu).performClick();
        idle();
        clickIn(dialog(), option);
    }

    /** the recordings of the list screen or of the recycle bin */
    static ListView listView(Activity a) {
        // The recycle bin and the list use different ids for their list view.
        return a.findViewById(a instanceof RecycleBinActivity ? R.id.listview : R.id.listview_file);
    }

    /** the row the list's adapter makes for position i, with its listeners */
    static View row(ListView lv, int i) {
        // A null convertView makes a new row on every call, with the adapter's current listeners.
        View v = lv.getAdapter().getView(i, null, lv);
        idle();
        return v;
    }

    static String rowText(Activity a, int i, int id) {
        return ((TextView) row(listView(a), i).findViewById(id)).getText().toString();
    }

    /** the file names of the rows, top to bottom */
    static ArrayList<String> names(Activity a) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < listView(a).getAdapter().getCount(); i++) {
            names.add(rowText(a, i, R.id.tv_file_name));
        }
        return names;
    }

    /** the names of the rows drawn with the theme's selected background */
    static ArrayList<String> highlighted(Activity a) {
        // The cast below requires every row to have a plain ColorDrawable background.
        int selected = a.getResources().getColor(a.obtainStyledAttributes(new int[]{R.attr.BgItemListSelected}).getResourceId(0, 0));
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < listView(a).getAdapter().getCount(); i++) {
            View r = row(listView(a), i);
            if (((ColorDrawable) r.getBackground()).getColor() == selected) {
                names.add(((TextView) r.findViewById(R.id.tv_file_name)).getText().toString());
            }
        }
        return names;
    }

    /** taps the row of the file with this name; menu = its menu button instead of the row */
    static void tapRow(Activity a, String name, boolean menu) {
        // The row is found by its shown name, so names must be unique.
        View r = row(listView(a), names(a).indexOf(name));
        (menu ? r.findViewById(R.id.image_row_menu) : r).performClick();
        idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void clickIn(Dialog d, int id) {
        d.findViewById(id).performClick();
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

    /** the resource a drawable was made from */
    static int resId(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    static int icon(Activity a, int id) {
        return resId(((ImageView) a.findViewById(id)).getDrawable());
    }

    /** taps record and runs the recorder service the tap started */
    static Service record(MainActivity main) {
        main.findViewById(R.id.btn_record_start).performClick();
        // The first service started is the recorder service, RecordServiceWAV or RecorderService,
        // whichever the app chose.
        Intent intent = shadowOf(app()).getNextStartedService();
        Class<? extends Service> c = intent.getComponent().getClassName().equals(RecordServiceWAV.class.getName())
                ? RecordServiceWAV.class : RecorderService.class;
        // startId 1 here; deliver() uses 2 for later commands.
        Service service = Robolectric.buildService(c, intent).create().startCommand(0, 1).get();
        idle();
        return service;
    }

    /** hands the next command the app sent to its recorder service over to it */
    static void deliver(Service service) {
        Intent intent = shadowOf(app()).getNextStartedService();
        // Taken directly, since pump() leaves recorder commands in the queue.
        service.onStartCommand(intent, 0, 2);
        idle();
    }

    /** taps record again (stop) and lets the service finish the file */
    static void stop(MainActivity main, Service service) {
        // The same button that starts a recording stops it.
        main.findViewById(R.id.btn_record_start).performClick();
        deliver(service);
    }

    /** taps pause (or resume) and lets the service follow */
    static void pause(MainActivity main, Service service) {
        main.findViewById(R.id.btn_pause_record).performClick();
        deliver(service);
    }

    /** waits (real time) until the microphone handed out this many more samples */
    static void hear(int samples) {
        // Counts from now, not from the start of the recording.
        int target = samplesRead.get() + samples;
        // Twenty seconds of real time before the check below fails.
        long end = System.currentTimeMillis() + 20000;
        while (samplesRead.get() < target && System.currentTimeMillis() < end) {
            sleep(5);
        }
        assertTrue("microphone not read", samplesRead.get() >= target);
        // A short real pause and an idle let the main thread catch up with what the recorder did
        // in the meantime.
        sleep(50);
        idle();
    }

    /** the default recording folder */
    static File folder() {
        File dir = new File(RecorderPreference.getPathDefault(app()));
        dir.mkdirs();
        return dir;
    }

    /** a recording of the given size, age and duration (ms) the media classes know */
    static File rec(File dir, String name, int size, long modified, int durationMs) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Zeros only; the duration comes from the registered metadata, not from the bytes.
            out.write(new byte[size]);
        }
        file.setLastModified(modified);
        media(file, durationMs);
        return file;
    }

    /** tells the host's media classes how long the file plays */
    static void media(File f, int durationMs) {
        // Registered by plain path and by file URI, so both ways of opening the file find the
        // duration.
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(f).toString()), info);
    }

    /** three recordings in the default folder: a_talk.wav (oldest, smallest), b_memo.mp3, C_note.mp3 */
    static void threeFiles() throws IOException {
        // Name order depends on case: plain String order puts "C_note.mp3" first ('C' is 67, 'a'
        // is 97), while ignoring case puts it last. Size order is a, C, b; date order is a, b, C;
        // duration order is C, b, a.
        rec(folder(), "a_talk.wav", 100, T0, 65000);
        rec(folder(), "b_memo.mp3", 300, T0 + 60000, 30000);
        rec(folder(), "C_note.mp3", 200, T0 + 120000, 20000);
    }

    /** a recording of the given length in the default folder, a minute newer than the one made before */
    static File recording(String name, int durationMs) throws IOException {
        return file(folder(), name, durationMs);
    }

    static File file(File dir, String name, int durationMs) throws IOException {
        // 2,048 bytes each, dated T0 plus one minute per file made so far in the run.
        return rec(dir, name, 2048, T0 + 60000L * stamp++, durationMs);
    }

    /** a recording deleted to the bin earlier, the way the list and the player do it */
    static File trashed(String name, int durationMs) throws IOException {
        RecordingItem item = new RecordingItem(recording(name, durationMs));
        RecorderUtils.moveToTrash(app(), null, item);
        // Registered again on item.file as it stands after the move.
        media(item.file, durationMs);
        return item.file;
    }

    /** rows of the database table for this path */
    static int rows(File f) {
        try (Cursor c = VoiceDatabase.getInstance(app()).getReadableDatabase()
                .rawQuery("SELECT id FROM voice_table WHERE file_path = ?", new String[]{f.getPath()})) {
            // Counts every matching row, so duplicates show up.
            return c.getCount();
        }
    }

    /** the bookmark column of the voice_table row of path, or null when there is no row */
    static String bookmarks(String path) {
        try (Cursor c = VoiceDatabase.getInstance(app()).getReadableDatabase()
                .rawQuery("SELECT bookmark FROM voice_table WHERE file_path = ?", new String[]{path})) {
            // A null bookmark gives "", so null means only that there is no row.
            return c.moveToFirst() ? (c.getString(0) == null ? "" : c.getString(0)) : null;
        }
    }

    static byte[] read(File f) throws IOException {
        return Files.readAllBytes(f.toPath());
    }

    /** the little-endian int at offset */
    static int getInt(byte[] b, int at) {
        // Same layout as the WAV header fields; for example, offset 40 holds the data size.
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8 | (b[at + 2] & 0xFF) << 16 | (b[at + 3] & 0xFF) << 24;
    }

    /** the shown folder-tree row whose label starts with label, or null */
    static TextView node(Activity a, String label) {
        return find(a.findViewById(R.id.container), label);
    }

    private static TextView find(View v, String label) {
        // Depth-first in child order; only shown node_value views count, and the first match wins.
        if (v.getId() == R.id.node_value && v.isShown() && ((TextView) v).getText().toString().startsWith(label)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** taps the folder-tree row whose label starts with label */
    static void tap(Activity a, String label) {
        View v = node(a, label);
        // The label itself may have no listener, so the nearest ancestor with one gets the click.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** a row's own button (add or delete) */
    static View rowButton(Activity a, String label, int id) {
        // The button sits beside the label, in the same parent.
        return ((View) node(a, label).getParent()).findViewById(id);
    }

    /** the mail a chooser carries: mailto the support address, with the subject given */
    static void assertMail(Intent chooser, String subject) {
        // An outer chooser wraps an inner SENDTO intent that carries the address and subject.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
        // The subject is the given text followed by a fixed suffix.
        assertEquals(subject + " voicerecorder5 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
