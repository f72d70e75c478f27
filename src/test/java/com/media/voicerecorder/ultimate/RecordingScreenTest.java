package com.media.voicerecorder.ultimate;

import static com.media.voicerecorder.ultimate.RecordingFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.util.TypedValue;
import android.view.View;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;
import com.media.voicerecorder.ultimate.soundvisualizer.RecorderVisualizerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import unnamed.Mp3File;

@RunWith(RobolectricTestRunner.class)
public class RecordingScreenTest {

    @Test
    public void startShowsMainScreenInChosenThemeWithFreeSpace() throws Exception {
        RecorderPreference.setThemeApplication(app(), true);
        MainActivity main = start();
        TypedValue v = new TypedValue();
        main.getTheme().resolveAttribute(R.attr.IconStarRecordtMain, v, true);
        assertEquals(R.drawable.ic_record_dark, v.resourceId);
        assertTrue(text(main, R.id.recoder_remain), text(main, R.id.recoder_remain).matches("Available: [0-9.]+ [KMGT]?B \\(.+\\)"));
        assertEquals(View.GONE, main.findViewById(R.id.tab_test).getVisibility());
    }

    @Test
    public void recordMp3WritesParsableFileRowAndToast() throws Exception {
        MainActivity main = start();
        Service service = record(main);
        assertTrue(RecorderService.isRecording());
        assertEquals(978250066, shadowOf(service).getLastForegroundNotificationId());
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("Recording…", shadowOf(n).getContentText());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_add_bookmark).getVisibility());

        hear(44100);
        seconds(2);
        assertEquals("00:02", text(main, R.id.tv_elapse_time));
        assertNotEquals("0 Kb", text(main, R.id.tv_record_file_size));
        assertFalse(RecorderVisualizerView.amplitudes.isEmpty());

        stop(main, service);
        String path = RecorderService.getFilePath();
        File file = new File(path);
        assertEquals(new File(RecorderPreference.getPathCurrent(app())), file.getParentFile());
        assertTrue(file.getName(), file.getName().matches("\\d{4}_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.mp3"));
        Mp3File mp3 = new Mp3File();
        mp3.load(file);
        assertTrue(mp3.getFrameCount() > 10);
        assertEquals(44100, mp3.getSampleRate());
        assertEquals("", row(path));
        assertEquals("File " + path + " was saved", ShadowToast.getTextOfLatestToast());
        assertFalse(RecorderService.isRecording());
    }
}
