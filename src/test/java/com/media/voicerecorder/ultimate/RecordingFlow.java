package com.media.voicerecorder.ultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioRecord;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderService;
import com.media.voicerecorder.ultimate.soundvisualizer.RecorderVisualizerView;
import com.media.voicerecorder.ultimate.wav.RecordServiceWAV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.RecordingManager;
import unnamed.VoiceDatabase;

/** The main screen driven as a user does, with a microphone that plays a steady tone. */
final class RecordingFlow {

    /** peak of the tone the microphone hears */
    static final int TONE = 4000;
    /** reads left before the microphone fails (another app took it); below 0 never */
    static final AtomicInteger readsBeforeFailure = new AtomicInteger(-1);
    /** samples the microphone has handed out */
    static final AtomicInteger samplesRead = new AtomicInteger();
    private static final Set<AudioRecord> seen = ConcurrentHashMap.newKeySet();
    private static final Set<AudioRecord> retired = ConcurrentHashMap.newKeySet();

    private static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void seconds(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    static void millis(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** a fresh process: shared state cleared, permissions granted, the microphone on */
    static void reset() throws Exception {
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
        Field db = VoiceDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        // 1.2 GB free (4 KB blocks)
        ShadowStatFs.reset();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 300000, 300000);
        readsBeforeFailure.set(-1);
        samplesRead.set(0);
        // microphones of recordings earlier tests left running hand out nothing from now on
        retired.addAll(seen);
        seen.clear();
        ShadowAudioRecord.AudioRecordSource tone = new ShadowAudioRecord.AudioRecordSource() {
            int phase;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                if (readsBeforeFailure.get() == 0) {
                    return -3;
                }
                readsBeforeFailure.decrementAndGet();
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (TONE * Math.sin(phase++ * 0.05));
                }
                samplesRead.addAndGet(size);
                sleep(10);
                return size;
            }
        };
        ShadowAudioRecord.AudioRecordSource silent = new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                sleep(10);
                return 0;
            }
        };
        ShadowAudioRecord.setSourceProvider(record -> {
            if (retired.contains(record)) {
                return silent;
            }
            seen.add(record);
            return tone;
        });
    }

    /** the app from its launcher to the main screen */
    static MainActivity start() throws Exception {
        reset();
        Robolectric.buildActivity(ActivityFake.class).setup();
        idle();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** taps record and runs the recorder service the tap started */
    static Service record(MainActivity main) {
        main.findViewById(R.id.btn_record_start).performClick();
        Intent intent = shadowOf(app()).getNextStartedService();
        Class<? extends Service> c = intent.getComponent().getClassName().equals(RecordServiceWAV.class.getName())
                ? RecordServiceWAV.class : RecorderService.class;
        Service service = Robolectric.buildService(c, intent).create().startCommand(0, 1).get();
        idle();
        return service;
    }

    /** hands the next command the app sent to its recorder service over to it */
    static void deliver(Service service) {
        Intent intent = shadowOf(app()).getNextStartedService();
        service.onStartCommand(intent, 0, 2);
        idle();
    }

    /** taps record again (stop) and lets the service finish the file */
    static void stop(MainActivity main, Service service) {
        main.findViewById(R.id.btn_record_start).performClick();
        deliver(service);
    }

    /** taps pause (or resume) and lets the service follow */
    static void pause(MainActivity main, Service service) {
        main.findViewById(R.id.btn_pause_record).performClick();
        deliver(service);
    }

    /** waits (real time) until the microphone handed out this many more samples */
    static void hear(int samples) throws InterruptedException {
        int target = samplesRead.get() + samples;
        long end = System.currentTimeMillis() + 20000;
        while (samplesRead.get() < target && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertTrue("microphone not read", samplesRead.get() >= target);
        Thread.sleep(50);
        idle();
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** the bookmark column of the voice_table row of path, or null when there is no row */
    static String row(String path) {
        Cursor c = VoiceDatabase.getInstance(app()).getReadableDatabase()
                .rawQuery("SELECT bookmark FROM voice_table WHERE file_path = ?", new String[]{path});
        try {
            return c.moveToFirst() ? (c.getString(0) == null ? "" : c.getString(0)) : null;
        } finally {
            c.close();
        }
    }
}
