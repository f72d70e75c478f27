package com.media.voicerecorder.ultimate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import unnamed.Counter;
import unnamed.SettingFlags;
import unnamed.VoiceDatabase;

/** Opens the list of recordings the way a user does, from the launcher activity on. */
final class ListAppStart {
    static final long T0 = 1700000000000L;
    static ActivityController<ListFileActivity> listCtl;
    static ServiceController<ServiceMediaPlayer> playerCtl;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** clears what earlier tests left in static state, runs background tasks at once */
    static void reset() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Field f = VoiceDatabase.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        Robolectric.buildService(ServiceMediaPlayer.class).get().onDestroy();
        playerCtl = null;
        RecorderService.setRecording(false);
        RecorderService.pathExtSDCard = null;
        SettingFlags.setEnabled(false);
        Counter.counter = 0;
        UtilsFun.isCutFile = false;
        // the recycle folder is fixed when its class loads, so it outlives each test's storage
        File[] binned = new File(unnamed.RecorderUtils.recycleDirectory).listFiles();
        for (int i = 0; binned != null && i < binned.length; i++) {
            binned[i].delete();
        }
    }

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
            out.write(new byte[size]);
        }
        file.setLastModified(modified);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.fromFile(file)), info);
        return file;
    }

    /** three recordings in the default folder: a_talk.wav (oldest, smallest), b_memo.mp3, C_note.mp3 */
    static void threeFiles() throws IOException {
        rec(folder(), "a_talk.wav", 100, T0, 65000);
        rec(folder(), "b_memo.mp3", 300, T0 + 60000, 30000);
        rec(folder(), "C_note.mp3", 200, T0 + 120000, 20000);
    }

    /** app start, then the main screen's file-list tab */
    static ListFileActivity list() {
        Robolectric.buildActivity(ActivityFake.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextIntent()).setup().get();
        idle();
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
        main.findViewById(R.id.tab_file_list).performClick();
        Intent intent = nextIntent();
        assertEquals(ListFileActivity.class.getName(), intent.getComponent().getClassName());
        listCtl = Robolectric.buildActivity(ListFileActivity.class, intent).setup();
        idle();
        return listCtl.get();
    }

    /** hands the started and stopped player-service intents to one service, as the system would */
    static void serve() {
        idle();
        Intent i;
        while ((i = shadowOf(app()).getNextStoppedService()) != null) {
            if (playerCtl != null && i.getComponent().getClassName().equals(ServiceMediaPlayer.class.getName())) {
                playerCtl.destroy();
                playerCtl = null;
            }
        }
        while ((i = shadowOf(app()).getNextStartedService()) != null) {
            if (i.getComponent().getClassName().equals(ServiceMediaPlayer.class.getName())) {
                if (playerCtl == null) {
                    playerCtl = Robolectric.buildService(ServiceMediaPlayer.class, i).create();
                }
                playerCtl.get().onStartCommand(i, 0, 1);
            }
        }
        idle();
    }

    static ListView listView(Activity a) {
        return (ListView) a.findViewById(R.id.listview_file);
    }

    /** the row the list's adapter makes for position i, with its listeners */
    static View row(Activity a, int i) {
        ListView lv = listView(a);
        View v = lv.getAdapter().getView(i, null, lv);
        idle();
        return v;
    }

    static String rowText(Activity a, int i, int id) {
        return ((TextView) row(a, i).findViewById(id)).getText().toString();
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
        int selected = a.getResources().getColor(a.obtainStyledAttributes(new int[]{R.attr.BgItemListSelected}).getResourceId(0, 0));
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < listView(a).getAdapter().getCount(); i++) {
            View r = row(a, i);
            if (((ColorDrawable) r.getBackground()).getColor() == selected) {
                names.add(((TextView) r.findViewById(R.id.tv_file_name)).getText().toString());
            }
        }
        return names;
    }

    /** taps the row of the file with this name; menu = its menu button instead of the row */
    static void tapRow(Activity a, String name, boolean menu) {
        int i = names(a).indexOf(name);
        View r = row(a, i);
        (menu ? r.findViewById(R.id.image_row_menu) : r).performClick();
        serve();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        serve();
    }

    static void clickIn(android.app.Dialog d, int id) {
        d.findViewById(id).performClick();
        serve();
    }

    static android.app.Dialog dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent nextIntent() {
        idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
