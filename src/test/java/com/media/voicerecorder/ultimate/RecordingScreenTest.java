/*
 * Drives the recording screen end to end under Robolectric. Each test stores preferences through
 * RecorderPreference and opens the main screen. It then starts a recording service from that
 * screen, feeds it audio and moves the clock with the shared AppKit helpers. After stopping, it
 * checks the saved file, the stored bookmark string and the toast. MP3 output is checked by
 * parsing frames with Mp3File, and WAV output by reading the 44-byte RIFF header and samples
 * through peak. Most assertions read back static RecorderService state, such as the current file
 * path and the recording flag.
 */
package com.media.voicerecorder.ultimate;

import static com.media.voicerecorder.ultimate.AppKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;
import com.media.voicerecorder.ultimate.soundvisualizer.RecorderVisualizerView;
import com.media.voicerecorder.ultimate.wav.RecordServiceWAV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.Mp3File;
import unnamed.RecordingItem;

@RunWith(RobolectricTestRunner.class)
public class RecordingScreenTest {

    @Test
    public void startShowsMainScreenInChosenThemeWithFreeSpace() throws Exception {
        // The dark-theme preference is stored before main() builds the activity, so the
        // record-icon theme attribute must then resolve to the dark drawable.
        RecorderPreference.setThemeApplication(app(), true);
        MainActivity main = main();
        TypedValue v = new TypedValue();
        main.getTheme().resolveAttribute(R.attr.IconStarRecordtMain, v, true);
        assertEquals(R.drawable.ic_record_dark, v.resourceId);
        // The label text is also passed as the failure message, so a mismatch shows what was
        // actually displayed.
        assertTrue(text(main, R.id.recoder_remain), text(main, R.id.recoder_remain).matches("Available: 1\\.1 GB \\(.+\\)"));
        assertEquals(View.GONE, main.findViewById(R.id.tab_test).getVisibility());
    }

    @Test
    public void recordMp3WritesParsableFileRowAndToast() throws Exception {
        MainActivity main = main();
        Service service = record(main);
        assertTrue(RecorderService.isRecording());
        // The service must be in the foreground under this exact notification id, and its
        // notification must show the recording text.
        assertEquals(978250066, shadowOf(service).getLastForegroundNotificationId());
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("Recording…", shadowOf(n).getContentText());
        // The bookmark button is shown once recording is under way.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_add_bookmark).getVisibility());

        // hear takes a sample count, which the WAV test confirms by expecting 8820 samples to add
        // 8820 * 2 bytes. So 44100 here is one second at the rate asserted below, and two seconds
        // on the clock then read 00:02, with a non-zero size and filled visualizer amplitudes.
        hear(44100);
        ms(2000);
        assertEquals("00:02", text(main, R.id.tv_elapse_time));
        assertNotEquals("0 Kb", text(main, R.id.tv_record_file_size));
        assertFalse(RecorderVisualizerView.amplitudes.isEmpty());

        // After stopping, the static path still names the finished file.
        stop(main, service);
        String path = RecorderService.getFilePath();
        File file = new File(path);
        assertEquals(new File(RecorderPreference.getPathCurrent(app())), file.getParentFile());
        // Default names are the start time: a four-digit year, then five two-digit fields joined
        // by underscores.
        assertTrue(file.getName(), file.getName().matches("\\d{4}_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.mp3"));
        Mp3File mp3 = new Mp3File();
        mp3.load(file);
        // More than ten frames at 44100 Hz shows the encoder wrote audio, not just a header.
        assertTrue(mp3.getFrameCount() > 10);
        assertEquals(44100, mp3.getSampleRate());
        // No bookmark was added, so the stored list for this path is the empty string.
        assertEquals("", bookmarks(path));
        assertEquals("File " + path + " was saved", ShadowToast.getTextOfLatestToast());
        assertFalse(RecorderService.isRecording());
    }

    @Test
    public void aTakenTimeStampNameGetsANumberAndNoFileIsReplaced() throws Exception {
        MainActivity main = main();
        // the clock was set back: files are named for this second and the coming ones
        File dir = new File(RecorderPreference.getPathCurrent(main));
        long now = new Date().getTime();
        for (int i = 0; i < 10; i++) {
            // Ten 100-byte files cover this second and the next nine, so whichever second the
            // recording starts in, its plain timestamp name is already taken.
            rec(dir, new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date(now + 1000 * i)) + ".mp3", 100, T0, 1000);
        }
        Service service = record(main);
        stop(main, service);
        String path = RecorderService.getFilePath();
        // The recorder must append _1 to the taken stamp instead of overwriting it.
        assertTrue(path, path.matches(".*/\\d{4}(_\\d\\d){5}_1\\.mp3"));
        assertTrue(new File(path).length() > 100);
        // Removing _1 gives the clashing file, which must still hold its original 100 bytes.
        assertEquals(100, new File(path.replace("_1.mp3", ".mp3")).length());
    }

    /** the largest absolute sample of a 16-bit WAV file */
    private static int peak(byte[] wav) {
        // Reading starts after the 44-byte canonical WAV header, and the loop stops before a
        // trailing odd byte.
        int peak = 0;
        for (int i = 44; i + 1 < wav.length; i += 2) {
            // Samples are little-endian: the low byte is masked to 0–255 and the sign-extended
            // high byte is shifted up. For example, bytes 0x10, 0xFF give 0xFFFFFF10, which casts
            // to short -240 and has absolute value 240. The short widens to int before Math.abs,
            // so -32768 yields 32768.
            peak = Math.max(peak, Math.abs((short) ((wav[i] & 0xff) | wav[i + 1] << 8)));
        }
        return peak;
    }

    @Test
    public void recordWavTurnsTempIntoWavWithMatchingHeader() throws Exception {
        // Extension 1 selects WAV output.
        RecorderPreference.setExtension(app(), 1);
        MainActivity main = main();
        Service service = record(main);
        String wav = RecorderService.getFilePath();
        assertTrue(wav, wav.endsWith(".wav"));
        // While recording, samples go to a .temp file beside the target, and the .wav does not
        // exist yet.
        hear(8820);
        File temp = new File(wav.replace(".wav", ".temp"));
        assertTrue(temp.exists());
        assertFalse(new File(wav).exists());

        // Stopping must replace the temp file with the finished WAV.
        stop(main, service);
        assertFalse(temp.exists());
        byte[] b = read(new File(wav));
        assertEquals("RIFF", new String(b, 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(b, 8, 4, "US-ASCII"));
        // These checks follow the canonical header layout: offset 4 holds the RIFF size (file
        // length minus 8) and offset 40 the data size (length minus 44). Offset 24 holds the
        // sample rate and offset 22 the channel count.
        assertEquals(b.length - 8, getInt(b, 4));
        assertEquals(b.length - 44, getInt(b, 40));
        // 8820 samples at 2 bytes each follow the header, so the file must exceed 44 + 17640
        // bytes.
        assertTrue(b.length > 44 + 8820 * 2);
        assertEquals(44100, getInt(b, 24));
        assertEquals(1, b[22]);
        assertEquals(wav, RecorderService.getFilePath());
        assertEquals("", bookmarks(wav));
        assertEquals("File " + wav + " was saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qualityAndManualGainReachBothRecorders() throws Exception {
        // Channel config 12 is AudioFormat.CHANNEL_IN_STEREO (left 4 plus right 8).
        // setIsHandler(true) selects manual gain, so the stored 6 dB applies.
        RecorderPreference.setExtension(app(), 1);
        RecorderPreference.setSampleRate(app(), 16000);
        RecorderPreference.setChanelConfig(app(), 12);
        RecorderPreference.setIsHandler(app(), true);
        RecorderPreference.setDbGain(app(), 6);
        MainActivity main = main();
        Service service = record(main);
        hear(6400);
        stop(main, service);
        byte[] b = read(new File(RecorderService.getFilePath()));
        assertEquals(16000, getInt(b, 24));
        // The header must carry the stored 16000 Hz and two channels.
        assertEquals(2, b[22]);
        // +6 dB doubles the tone
        assertEquals(TONE * 1.995, peak(b), 40);

        // auto mode leaves the samples alone whatever gain is stored
        RecorderPreference.setIsHandler(app(), false);
        main = main();
        service = record(main);
        hear(6400);
        stop(main, service);
        // With manual mode off, the peak stays within 10 of the raw TONE.
        assertEquals(TONE, peak(read(new File(RecorderService.getFilePath()))), 10);

        // MP3: MPEG-2 at 22050 Hz, stereo
        RecorderPreference.setExtension(app(), 0);
        RecorderPreference.setSampleRate(app(), 22050);
        main = main();
        service = record(main);
        hear(22050);
        stop(main, service);
        File mp3 = new File(RecorderService.getFilePath());
        Mp3File parsed = new Mp3File();
        parsed.load(mp3);
        assertTrue(parsed.getFrameCount() > 5);
        // The rate set above must reach the MP3 path too, so the parsed frames report 22050.
        assertEquals(22050, parsed.getSampleRate());
        byte[] m = read(mp3);
        // Byte 1 of the first frame header is 0xF3 = 1111 0011: the last sync bits, version 10 for
        // MPEG-2, layer 01 for Layer III and protection bit 1 for no CRC. This check reads the
        // file's first bytes as a frame header.
        assertEquals(0xF3, m[1] & 0xff);
        // The top two bits of byte 3 are the channel mode, where 11 means mono, so masking with
        // 0xC0 must not give 0xC0.
        assertNotEquals("mono", 0xC0, m[3] & 0xC0);
    }

    @Test
    public void pausedTimeAndAudioDontCountAndResumeStopsBlink() throws Exception {
        MainActivity main = main();
        Service service = record(main);
        hear(4410);
        ms(2000);
        View pause = main.findViewById(R.id.btn_pause_record);
        pause(main, service);
        // The static current state must read as paused.
        assertEquals(RecorderService.STATE_PAUSE, RecorderService.STATE_RECORDING);
        // While paused, the button blinks: it is hidden at 350 ms and shown again by 650 ms.
        ms(350);
        assertEquals("blinks", View.GONE, pause.getVisibility());
        ms(300);
        assertEquals("blinks", View.VISIBLE, pause.getVisibility());
        // Bookmarks can't be added while paused.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_add_bookmark).getVisibility());
        hear(4410);
        // Audio heard while paused must not grow the file, and three paused seconds leave the
        // elapsed time at 00:02.
        File file = new File(RecorderService.getFilePath());
        long size = file.length();
        hear(22050);
        assertEquals(size, file.length());
        ms(3000);
        assertEquals("00:02", text(main, R.id.tv_elapse_time));

        pause(main, service);
        // A second pause tap resumes: the state returns to start, the bookmark button returns, and
        // the pause button stays visible instead of blinking.
        assertEquals(RecorderService.STATE_START, RecorderService.STATE_RECORDING);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_add_bookmark).getVisibility());
        ms(350);
        assertEquals(View.VISIBLE, pause.getVisibility());
        ms(650);
        // Only the second after resuming is counted, 2 + 1 giving 00:03, and new audio grows the
        // file again.
        assertEquals("00:03", text(main, R.id.tv_elapse_time));
        hear(22050);
        assertTrue(file.length() > size);
        stop(main, service);
    }

    @Test
    public void wavServiceWithoutARecordingTakesPauseResumeAndStop() {
        // The WAV service is created but never asked to record, so the pause, resume and stop
        // requests all arrive with nothing in progress. None of them may leave a recording
        // running.
        Service service = Robolectric.buildService(RecordServiceWAV.class).create().get();
        RecordServiceWAV.pause(app());
        deliver(service);
        RecordServiceWAV.resume(app());
        deliver(service);
        RecordServiceWAV.stop(app());
        deliver(service);
        assertFalse(RecorderService.isRecording());
    }

    @Test
    public void bookmarksStoreEachSecondOnceShowChipsAndArrowsAndAreSaved() throws Exception {
        MainActivity main = main();
        Service service = record(main);
        ms(3000);
        View add = main.findViewById(R.id.tv_add_bookmark);
        // Two taps in the same second give a single chip labelled 00:03, and with one chip the
        // right arrow stays hidden.
        add.performClick();
        add.performClick();
        LinearLayout chips = main.findViewById(R.id.ln_bookmark);
        assertEquals(1, chips.getChildCount());
        assertEquals("00:03", ((TextView) chips.getChildAt(0)).getText().toString());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_swipe_right).getVisibility());
        // One tap in each further second adds seconds 4 through 9, seven chips in all, and both
        // scroll arrows then show.
        for (int i = 0; i < 6; i++) {
            ms(1000);
            add.performClick();
        }
        assertEquals(7, chips.getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_swipe_left).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_swipe_right).getVisibility());
        hear(4410);
        stop(main, service);
        // Bookmarks are saved as seconds, each followed by a comma, including the last one.
        assertEquals("3,4,5,6,7,8,9,", bookmarks(RecorderService.getFilePath()));

        // the player gets the recording with its bookmarks
        main.findViewById(R.id.btn_play_current_record).performClick();
        // Playing the current recording starts PlayerActivity with a RecordingItem extra. Its path
        // is the file and its title field carries the bookmark string.
        Intent play = shadowOf(app()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        RecordingItem item = (RecordingItem) play.getSerializableExtra("EXTRACT_FILE_INFO");
        assertEquals(RecorderService.getFilePath(), item.path);
        assertEquals("3,4,5,6,7,8,9,", item.title);
    }

    @Test
    public void prefixNamingCountsOnAndSkipsTakenNames() throws Exception {
        RecorderPreference.setIsPrefix(app(), true);
        RecorderPreference.setPrefixFile(app(), "Memo");
        // Count 4 names this file, and the stored count then advances to 5.
        RecorderPreference.setCountPrefixFile(app(), 4);
        MainActivity main = main();
        Service service = record(main);
        hear(4410);
        stop(main, service);
        assertEquals("Memo_4.mp3", new File(RecorderService.getFilePath()).getName());
        assertEquals(5, RecorderPreference.getCountPrefixFile(app()));

        // A Memo_5.mp3 created by hand forces the next name past it to Memo_6, so no file is
        // replaced.
        new File(RecorderPreference.getPathCurrent(app()), "Memo_5.mp3").createNewFile();
        service = record(main);
        hear(4410);
        stop(main, service);
        assertEquals("Memo_6.mp3", new File(RecorderService.getFilePath()).getName());
    }
}
