package com.media.voicerecorder.ultimate;

import static com.media.voicerecorder.ultimate.AppKit.app;
import static com.media.voicerecorder.ultimate.AppKit.folder;
import static com.media.voicerecorder.ultimate.AppKit.hear;
import static com.media.voicerecorder.ultimate.AppKit.getInt;
import static com.media.voicerecorder.ultimate.AppKit.idle;
import static com.media.voicerecorder.ultimate.AppKit.media;
import static com.media.voicerecorder.ultimate.AppKit.main;
import static com.media.voicerecorder.ultimate.AppKit.ms;
import static com.media.voicerecorder.ultimate.AppKit.read;
import static com.media.voicerecorder.ultimate.AppKit.record;
import static com.media.voicerecorder.ultimate.AppKit.resId;
import static com.media.voicerecorder.ultimate.AppKit.stop;
import static com.media.voicerecorder.ultimate.AppKit.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;
import com.media.voicerecorder.ultimate.cutter.MarkerView;
import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ConfirmDialog;
import unnamed.RatePrompt;
import unnamed.RecordingItem;

/** The cutter on real small WAV and MP3 files: load, markers, modes, save and its errors. */
@RunWith(RobolectricTestRunner.class)
public class CutterEditorTest {

	/** the device's media store as an app of target 23 sees it: rows may name their file */
	public static class LegacyMediaProvider extends ContentProvider {
		/**
		 * Static so a test can read the latest insert once the editor's writer thread is done.
		 * Each insert overwrites it, and it is not cleared between tests.
		 */
		static ContentValues last;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			last = values;
			// A row id is appended to the table uri, so every insert hands back a non-null uri.
			return Uri.withAppendedPath(uri, "1");
		}

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// Without a cursor there is no row for a content uri; the test that needs one
			// registers a subclass.
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Before
	public void mediaStore() {
		// A fresh provider before each test, which also replaces any provider an earlier test
		// registered for itself.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new LegacyMediaProvider());
	}

	/** a 16-bit mono PCM WAV at 8000 Hz whose loudness rises each second */
	static File wav(String name, int seconds) throws IOException {
		// Each sample takes 2 bytes after the 44-byte header: 4 seconds give 32000 samples and
		// 64044 bytes.
		int rate = 8000, n = rate * seconds;
		byte[] b = new byte[44 + 2 * n];
		put(b, 0, "RIFF");
		// The RIFF size counts everything after its own 8 bytes: the 36 remaining header bytes
		// plus the data.
		putInt(b, 4, 36 + 2 * n);
		put(b, 8, "WAVEfmt ");
		putInt(b, 16, 16);
		// Two 16-bit header fields share one little-endian int, the first in the low half: format
		// 1 and one channel here, block size 2 and 16 bits at offset 32.
		putInt(b, 20, 1 | 1 << 16);
		putInt(b, 24, rate);
		putInt(b, 28, rate * 2);
		putInt(b, 32, 2 | 16 << 16);
		put(b, 36, "data");
		putInt(b, 40, 2 * n);
		for (int i = 0; i < n; i++) {
			// i / rate is integer division, so the amplitude steps up once a second: 4000, 8000,
			// 12000, 16000 over 4 seconds. Past 8 seconds it would leave the 16-bit range of
			// 32767.
			int v = (int) (Math.sin(i * 0.3) * 4000 * (1 + i / rate));
			// Little-endian sample, low byte first.
			b[44 + 2 * i] = (byte) v;
			b[45 + 2 * i] = (byte) (v >> 8);
		}
		return write(name, b, seconds * 1000);
	}

	/** MPEG-1 Layer III mono frames, 128 kbps at 44100 Hz (417 bytes), global gain 100 + i */
	static File mp3(String name, int frames) throws IOException {
		byte[] b = new byte[417 * frames];
		for (int i = 0; i < frames; i++) {
			// Frames sit back to back at 417-byte steps. Only the 4 header bytes and the gain are
			// set; the rest stays zero.
			int at = 417 * i, gain = 100 + i;
			b[at] = (byte) 0xFF;
			b[at + 1] = (byte) 0xFB;
			b[at + 2] = (byte) 0x90;
			b[at + 3] = (byte) 0xC0;
			// The 8-bit gain straddles two bytes: its top bit is the low bit of byte 10, and its
			// other seven bits are the top of byte 11. Gain 157 gives 1 and 0x3A. The cut test
			// reads it back the same way.
			b[at + 10] = (byte) (gain >> 7);
			b[at + 11] = (byte) ((gain & 0x7F) << 1);
		}
		// 1152 samples a frame at 44100 Hz: 100 frames give 115200000 / 44100 = 2612 ms.
		return write(name, b, frames * 1152 * 1000 / 44100);
	}

	static File write(String name, byte[] b, int durationMs) throws IOException {
		File f = new File(folder(), name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(b);
		out.close();
		media(f, durationMs);
		return f;
	}

	static void put(byte[] b, int at, String s) {
		// Copies s.length() bytes, so s must be ASCII for the count to match.
		System.arraycopy(s.getBytes(), 0, b, at, s.length());
	}

	static void putInt(byte[] b, int at, int v) {
		for (int i = 0; i < 4; i++) {
			// Little-endian: byte i holds bits 8i to 8i+7.
			b[at + i] = (byte) (v >> 8 * i);
		}
	}

	/** starts the cutter the way the list and the player do, and waits for its two loader threads */
	static RingtoneEditActivity open(Intent intent) throws InterruptedException {
		RingtoneEditActivity a = Robolectric.buildActivity(RingtoneEditActivity.class, intent).setup().get();
		// Up to 500 rounds of 10 ms, about 5 s of wall clock. idle() in between runs what the
		// loader threads posted to the main loop.
		for (int i = 0; i < 500 && !settled(a); i++) {
			Thread.sleep(10);
			idle();
		}
		// the start and end fields are written 200 ms after start
		ms(300);
		return a;
	}

	/** an error dialog is up (the loading and saving progress dialogs are alert dialogs too) */
	static boolean errorShown() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof AlertDialog && !(d instanceof ProgressDialog);
	}

	/** loaded, closed, or showing an error */
	static boolean settled(RingtoneEditActivity a) {
		// Loaded alone is not enough: the player comes separately, and the tests use it right
		// away.
		return a.isFinishing() || errorShown()
				|| (RingtoneEditActivity.getWaveform(a).loaded && RingtoneEditActivity.getPlayer(a) != null);
	}

	static Intent edit(File f) {
		// A bare file path, with no scheme.
		Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(f.getAbsolutePath()));
		return intent.setClassName("com.media.voicerecorder.ultimate", RingtoneEditActivity.class.getName());
	}

	static RingtoneEditActivity open(File f) throws InterruptedException {
		return open(edit(f));
	}

	static void type(RingtoneEditActivity a, int id, String seconds) {
		EditText t = (EditText) a.findViewById(id);
		t.requestFocus();
		t.setText(seconds);
		idle();
	}

	/** taps save, enters the name (and the kind) and OK; waits for the writer thread and returns the saved item */
	static Object save(RingtoneEditActivity a, String name, int... kind) throws InterruptedException {
		// Each kind value indexes a child of the radio group. With none given, the dialog's
		// default kind stays.
		a.findViewById(R.id.btn_save_preview).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edt_file_name)).setText(name);
		for (int k : kind) {
			((RadioGroup) d.findViewById(R.id.radio_kind)).getChildAt(k).performClick();
		}
		d.findViewById(R.id.btn_ok).performClick();
		// Waits up to about 5 s for the writer thread. It ends when the editor closes with a
		// result or an error dialog comes up.
		for (int i = 0; i < 500 && !a.isFinishing() && !errorShown(); i++) {
			Thread.sleep(10);
			idle();
		}
		Intent result = shadowOf(a).getResultIntent();
		// null when the editor set no result, as after a refused name.
		return result == null ? null : result.getSerializableExtra("key_play_from_edit");
	}

	@Test
	public void opensWavLoadsWaveformAndSavesTheSelection() throws Exception {
		File src = wav("talk.wav", 4);
		RingtoneEditActivity a = open(src);
		assertEquals("talk.wav", ((TextView) a.findViewById(R.id.audio_name)).getText().toString());
		// 32000 samples make 32 frames of 1024, one pixel each at the first zoom level
		assertEquals(32, RingtoneEditActivity.getMaxPos(a));
		assertEquals(0, RingtoneEditActivity.getStartPos(a));
		assertEquals(32, RingtoneEditActivity.getEndPos(a));
		// 32 frames of 1024 samples are 4.096 s, shown as 4.10. 8000 Hz at 16 bits is 128 kbps.
		assertEquals("WAV, 8000 Hz, 128 kbps, 4.10 seconds", ((TextView) a.findViewById(R.id.info)).getText().toString());
		assertEquals("4.10", ((TextView) a.findViewById(R.id.endtext)).getText().toString());

		type(a, R.id.starttext, "1.0");
		type(a, R.id.endtext, "3");
		// 1.0 s is 8000 / 1024 = 7.8 frames, rounded to 8. 3 s is 23.4, rounded to 23.
		assertEquals(8, RingtoneEditActivity.getStartPos(a));
		assertEquals(23, RingtoneEditActivity.getEndPos(a));
		// 15 frames of 128 ms make 1.92 s.
		assertEquals("1.92", ((TextView) a.findViewById(R.id.time_size_preview)).getText().toString());

		// The leading spaces are dropped from the file name.
		RecordingItem item = (RecordingItem) save(a, "  ring");
		File out = new File(RecorderPreference.getPathDefault(a), "ring.wav");
		assertEquals(out.getAbsolutePath(), item.file.getAbsolutePath());
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(a.getString(R.string.save_success_message), ShadowToast.getTextOfLatestToast());
		assertEquals(out.getAbsolutePath(), LegacyMediaProvider.last.getAsString(MediaStore.MediaColumns.DATA));
		assertTrue(LegacyMediaProvider.last.getAsBoolean(MediaStore.Audio.Media.IS_MUSIC));
		assertEquals("audio/x-wav", LegacyMediaProvider.last.getAsString(MediaStore.MediaColumns.MIME_TYPE));
		assertEquals(2000, (int) LegacyMediaProvider.last.getAsInteger(MediaStore.Audio.Media.DURATION));
		byte[] o = read(out), s = read(src);
		// frames 8..22: a fresh header with the sizes of 15 frames of 2048 bytes
		assertEquals(44 + 15 * 2048, o.length);
		assertEquals("RIFF", new String(o, 0, 4));
		assertEquals(36 + 15 * 2048, getInt(o, 4));
		assertEquals(15 * 2048, getInt(o, 40));
		// Bytes 8 to 35, the format chunk, come from the source unchanged.
		assertArrayEquals(Arrays.copyOfRange(s, 8, 36), Arrays.copyOfRange(o, 8, 36));
		assertArrayEquals(Arrays.copyOfRange(s, 44 + 8 * 2048, 44 + 23 * 2048), Arrays.copyOfRange(o, 44, o.length));

		// the same name again gets _1; the name offered is the file's, and the kind is stored
		RingtoneEditActivity b = open(src);
		b.findViewById(R.id.btn_save_preview).performClick();
		assertEquals("talk", text(ShadowDialog.getLatestDialog(), R.id.edt_file_name));
		// Radio child 3 is the kind stored as IS_RINGTONE below.
		save(b, "ring", 3);
		assertTrue(new File(RecorderPreference.getPathDefault(a), "ring_1.wav").exists());
		assertTrue(LegacyMediaProvider.last.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		assertFalse(LegacyMediaProvider.last.getAsBoolean(MediaStore.Audio.Media.IS_MUSIC));
		// the editor's count of saved cuts is the one its guide reads
		assertEquals(2, RatePrompt.getCount(b));
	}

	@Test
	public void loadShowsItsProgressSelectsFifteenSecondsAndCancelCloses() throws Exception {
		// 9 minutes of MP3: long enough for the bar to move and the selection to stop at 15 s
		File src = mp3("long.mp3", 20000);
		RingtoneEditActivity a = open(src);
		ProgressDialog loading = RingtoneEditActivity.getProgressDialog(a);
		assertFalse(loading.isShowing());
		// The bar was past 50 when the load ended, so it moved while frames were read.
		assertTrue(loading.getProgress() > 50);
		assertEquals(0, RingtoneEditActivity.getStartPos(a));
		assertEquals(RingtoneEditActivity.getWaveform(a).secondsToPixels(15), RingtoneEditActivity.getEndPos(a));

		// the loader of a file that is still being written waits for its data: cancel it meanwhile
		File pipe = new File(folder(), "pipe.mp3");
		// Needs mkfifo on the host. Reading the pipe blocks the loader until something writes.
		new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor();
		media(pipe, 1000);
		RingtoneEditActivity b = Robolectric.buildActivity(RingtoneEditActivity.class, edit(pipe)).setup().get();
		RingtoneEditActivity.getProgressDialog(b).cancel();
		idle();
		// Opening the writing end and closing it gives the loader end-of-file, so its thread can
		// finish and see the cancel. The open itself waits until the loader holds the reading end.
		new FileOutputStream(pipe).close();
		for (int i = 0; i < 500 && !b.isFinishing(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(b.isFinishing());
		// The cancelled load never set loaded.
		assertFalse(RingtoneEditActivity.getWaveform(b).loaded);
	}

	@Test
	public void duplicateModeRepeatsTheSelection() throws Exception {
		File src = wav("dup.wav", 4);
		RingtoneEditActivity a = open(src);
		type(a, R.id.starttext, "1.0");
		type(a, R.id.endtext, "3");
		a.findViewById(R.id.btn_duplicate).performClick();
		assertEquals(2, RingtoneEditActivity.getEditMode(a));
		// 23 frames up to the end marker, then 24 from frame 8 to the end: 47 frames of 128 ms are
		// 6.016 s.
		assertEquals("6.02", ((TextView) a.findViewById(R.id.time_size_preview)).getText().toString());
		// a rotation keeps the mark on the chosen mode
		a.onConfigurationChanged(a.getResources().getConfiguration());
		ms(600);
		assertEquals(android.R.color.transparent, resId(a.findViewById(R.id.btn_trim).getBackground()));
		assertFalse(android.R.color.transparent == resId(a.findViewById(R.id.btn_duplicate).getBackground()));
		save(a, "dup cut");
		byte[] o = read(new File(RecorderPreference.getPathDefault(a), "dup cut.wav")), s = read(src);
		// frames 0..22, then frame 8 to the end (the last frame is 1280 bytes)
		assertEquals(23 * 2048 + 64000 - 8 * 2048, getInt(o, 40));
		assertArrayEquals(Arrays.copyOfRange(s, 44, 44 + 23 * 2048), Arrays.copyOfRange(o, 44, 44 + 23 * 2048));
		assertArrayEquals(Arrays.copyOfRange(s, 44 + 8 * 2048, s.length), Arrays.copyOfRange(o, 44 + 23 * 2048, o.length));
	}

	@Test
	public void mp3CutMiddleKeepsWholeFramesAroundTheSelection() throws Exception {
		RingtoneEditActivity a = open(mp3("song.mp3", 100));
		assertEquals(100, RingtoneEditActivity.getMaxPos(a));
		assertTrue(((TextView) a.findViewById(R.id.info)).getText().toString().startsWith("MP3, 44100 Hz, 128 kbps, 2.61"));
		type(a, R.id.starttext, "0.5");
		type(a, R.id.endtext, "1.5");
		a.findViewById(R.id.btn_middle).performClick();
		save(a, "song cut");
		byte[] o = read(new File(RecorderPreference.getPathDefault(a), "song cut.mp3"));
		// frames 0..18 and 57..99
		assertEquals(62 * 417, o.length);
		for (int i = 0; i < 62; i++) {
			assertEquals((byte) 0xFF, o[417 * i]);
			int gain = (o[417 * i + 11] & 0xFF) >> 1 | (o[417 * i + 10] & 1) << 7;
			// The gain numbers the source frames, so it tells exactly which ones were kept.
			assertEquals(i < 19 ? 100 + i : 100 + 57 + i - 19, gain);
		}
	}

	@Test
	public void mp3RecordedAt22kHzLoadsEveryFrameAndSavesExactlyTheSelection() throws Exception {
		RecorderPreference.setSampleRate(app(), 22050);
		MainActivity main = main();
		Service service = record(main);
		hear(22050 * 3);
		stop(main, service);
		File src = new File(RecorderService.getFilePath());
		byte[] s = read(src);
		// MPEG-2 Layer III: 576 samples a frame, 72 * 128000 / 22050 = 417 bytes plus the padding bit
		ArrayList<Integer> frames = new ArrayList<>();
		int at = 0;
		// The padding bit, bit 1 of the third byte, adds one byte to the frame.
		for (; at < s.length; at += 417 + (s[at + 2] >> 1 & 1)) {
			assertEquals((byte) 0xF3, s[at + 1]);
			frames.add(at);
		}
		// The frames fill the file exactly, with no trailing bytes.
		assertEquals(s.length, at);
		// The end offset is added too, so frames.get(to) works when to is the last position, n.
		frames.add(at);
		media(src, 3000);
		RingtoneEditActivity a = open(src);
		int n = frames.size() - 1;
		assertEquals(n, RingtoneEditActivity.getMaxPos(a));
		String info = ((TextView) a.findViewById(R.id.info)).getText().toString();
		assertTrue(info, info.startsWith("MP3, 22050 Hz, 128 kbps, "));
		// The info shows two decimals, hence the 0.006 tolerance on frames times 576 / 22050.
		assertEquals(n * 576 / 22050.0, Double.parseDouble(info.split(", ")[3].split(" ")[0]), 0.006);
		type(a, R.id.starttext, "1.0");
		type(a, R.id.endtext, "2");
		int from = RingtoneEditActivity.getStartPos(a), to = RingtoneEditActivity.getEndPos(a);
		// 1.0 s is 22050 / 576 = 38.3 frames, so 38. 2 s is 76.6, so 77.
		assertEquals(39, to - from);
		save(a, "cut22");
		byte[] o = read(new File(RecorderPreference.getPathDefault(a), "cut22.mp3"));
		// The cut is exactly the source bytes from frame from up to, but not including, frame to.
		assertArrayEquals(Arrays.copyOfRange(s, frames.get(from), frames.get(to)), o);
	}

	@Test
	public void markersDragNudgeAndZoom() throws Exception {
		RingtoneEditActivity a = open(wav("marks.wav", 4));
		type(a, R.id.starttext, "1");
		type(a, R.id.endtext, "9");
		// 9 s is past the end, so it is clamped to 32.
		assertEquals(32, RingtoneEditActivity.getEndPos(a));
		type(a, R.id.starttext, "0");
		type(a, R.id.endtext, "2");
		MarkerView start = RingtoneEditActivity.getStartMarker(a), end = RingtoneEditActivity.getEndMarker(a);
		// the start marker carries the whole selection, clamped to the waveform
		drag(start, 100, 110);
		// The drag moves it 10 pixels. The end goes with it, from 16 (2 s is 15.6 frames) to 26.
		assertEquals(10, RingtoneEditActivity.getStartPos(a));
		assertEquals(26, RingtoneEditActivity.getEndPos(a));
		// the end marker moves only the end and never passes the start
		drag(end, 100, 50);
		// 50 px back from 26 would be -24; it stops at the start, 10.
		assertEquals(10, RingtoneEditActivity.getEndPos(a));
		drag(end, 100, 104);
		assertEquals(14, RingtoneEditActivity.getEndPos(a));
		// a nudge is a tenth of a second: one pixel here
		a.findViewById(R.id.start_time_ahead).performClick();
		a.findViewById(R.id.end_time_back).performClick();
		assertEquals(11, RingtoneEditActivity.getStartPos(a));
		assertEquals(13, RingtoneEditActivity.getEndPos(a));
		a.findViewById(R.id.start_time_back).performClick();
		a.findViewById(R.id.end_time_ahead).performClick();
		a.findViewById(R.id.start_time_ahead).performClick();
		// Back, ahead, ahead: the start goes 11, 10, 11 and the end 13 to 14.
		assertEquals(11, RingtoneEditActivity.getStartPos(a));
		assertEquals(14, RingtoneEditActivity.getEndPos(a));
		// zoom in doubles the scale, so the markers keep their times
		assertTrue(a.findViewById(R.id.zoom_in).isEnabled());
		a.findViewById(R.id.zoom_in).performClick();
		// 11 and 14 doubled.
		assertEquals(22, RingtoneEditActivity.getStartPos(a));
		assertEquals(28, RingtoneEditActivity.getEndPos(a));
		assertEquals(64, RingtoneEditActivity.getMaxPos(a));
		a.findViewById(R.id.zoom_in).performClick();
		// A second zoom in gives 44 and 56 over 128 pixels, the highest level here.
		assertFalse(a.findViewById(R.id.zoom_in).isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// 44 px at four pixels a frame: 44 * 1024 / 8000 / 4 = 1.408 s.
		assertEquals("1.41", ((TextView) a.findViewById(R.id.starttext)).getText().toString());
		// a rotation rebuilds the views; the new waveform gets the zoom back
		a.onConfigurationChanged(a.getResources().getConfiguration());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(128, RingtoneEditActivity.getMaxPos(a));
		assertEquals(44, RingtoneEditActivity.getStartPos(a));
		assertFalse(a.findViewById(R.id.zoom_in).isEnabled());
		assertEquals("1.41", ((TextView) a.findViewById(R.id.starttext)).getText().toString());
		// zoomed out to half a pixel a frame, a tenth of a second rounds to 0 px: a nudge still moves one
		for (int i = 0; i < 3; i++) {
			a.findViewById(R.id.zoom_out).performClick();
		}
		// 128, 64, 32, 16: half a pixel a frame, so a tenth of a second is 0.39 px.
		assertEquals(16, RingtoneEditActivity.getMaxPos(a));
		int startPos = RingtoneEditActivity.getStartPos(a), endPos = RingtoneEditActivity.getEndPos(a);
		a.findViewById(R.id.start_time_ahead).performClick();
		a.findViewById(R.id.end_time_back).performClick();
		assertEquals(startPos + 1, RingtoneEditActivity.getStartPos(a));
		assertEquals(endPos - 1, RingtoneEditActivity.getEndPos(a));
	}

	static void drag(View v, float from, float to) {
		long t = SystemClock.uptimeMillis();
		// Down, move and up at t, t + 50 and t + 100. Only x changes.
		v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
		v.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, 10, 0));
		v.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 10, 0));
		idle();
	}

	@Test
	public void playAndPreviewFollowTheSelection() throws Exception {
		RingtoneEditActivity a = open(wav("play.wav", 4));
		type(a, R.id.starttext, "1.0");
		type(a, R.id.endtext, "3");
		a.findViewById(R.id.play).performClick();
		assertTrue(RingtoneEditActivity.isPlaying(a));
		assertTrue(RingtoneEditActivity.getPlayer(a).isPlaying());
		// paused, the button blinks and its layout takes the tap that resumes
		a.findViewById(R.id.play).performClick();
		assertFalse(RingtoneEditActivity.getPlayer(a).isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(View.GONE, a.findViewById(R.id.play).getVisibility());
		assertTrue(a.findViewById(R.id.rl_play).isEnabled());
		a.findViewById(R.id.rl_play).performClick();
		assertTrue(RingtoneEditActivity.getPlayer(a).isPlaying());
		assertEquals(View.VISIBLE, a.findViewById(R.id.play).getVisibility());
		a.findViewById(R.id.play_preview).performClick();
		// the preview replaced the main playback: it plays from the start marker
		assertTrue(RingtoneEditActivity.isPreviewEnabled(a));
		// Frame 8 at 128 ms a frame is 1024 ms; frame 23 is 2944 ms.
		assertEquals(1024, RingtoneEditActivity.getPlayStartPos(a));
		assertEquals(2944, RingtoneEditActivity.getPlayEndPos(a));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		String timer = ((TextView) a.findViewById(R.id.timer_current_preview)).getText().toString();
		assertTrue(timer, Double.parseDouble(timer) > 0.3);
		a.findViewById(R.id.stop).performClick();
		assertFalse(RingtoneEditActivity.isPlaying(a));
		// Stop resets the preview timer.
		assertEquals("0.00", ((TextView) a.findViewById(R.id.timer_current_preview)).getText().toString());
	}

	static void touch(View v, int action, float x) {
		long t = SystemClock.uptimeMillis();
		v.onTouchEvent(MotionEvent.obtain(t, t, action, x, 10, 0));
	}

	@Test
	public void waveformScrollsFlingsZoomsAndATapPlaysThere() throws Exception {
		RingtoneEditActivity a = open(mp3("wave.mp3", 800));
		View wave = RingtoneEditActivity.getWaveform(a);
		// a slow drag to the left scrolls by its length and plays nothing (the editor times taps by the wall clock)
		touch(wave, MotionEvent.ACTION_DOWN, 300);
		touch(wave, MotionEvent.ACTION_MOVE, 200);
		Thread.sleep(350);
		touch(wave, MotionEvent.ACTION_UP, 200);
		// The view scrolled the 100 px the finger moved left.
		assertEquals(100, RingtoneEditActivity.getScrollOffset(a));
		assertFalse(RingtoneEditActivity.isPlaying(a));
		// a fling goes on after the finger has left
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// Four events 10 ms apart, 50 px left each: about 5000 px a second.
		for (int i = 0; i < 4; i++) {
			wave.onTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 300 - 50 * i, 10, 0));
		}
		ms(500);
		int offset = RingtoneEditActivity.getScrollOffset(a);
		// More than the 150 px the finger moved, so the scroll went on after the up.
		assertTrue("" + offset, offset > 250);
		// a tap plays from the tapped point
		touch(wave, MotionEvent.ACTION_DOWN, 10);
		touch(wave, MotionEvent.ACTION_UP, 10);
		assertTrue(RingtoneEditActivity.getPlayer(a).isPlaying());
		// The tapped pixel is the scroll offset plus x.
		assertEquals(RingtoneEditActivity.getWaveform(a).pixelsToMillisecs(offset + 10), RingtoneEditActivity.getPlayStartPos(a));
		// zoom out halves the scale, once
		a.findViewById(R.id.zoom_out).performClick();
		// 800 frames over 400 pixels.
		assertEquals(400, RingtoneEditActivity.getMaxPos(a));
		assertFalse(a.findViewById(R.id.zoom_out).isEnabled());
	}

	@Test
	public void transportSeeksStopsAndTheWholeFileEndsByItself() throws Exception {
		RingtoneEditActivity a = open(mp3("tunes.mp3", 800));
		a.findViewById(R.id.play).performClick();
		MediaPlayer player = RingtoneEditActivity.getPlayer(a);
		// the host's player seeks once the main loop runs
		int at = player.getCurrentPosition();
		a.findViewById(R.id.ffwd).performClick();
		idle();
		// Ffwd seeks 10 s ahead, and rew goes back as far. The 20 ms allows for playback moving
		// on.
		assertEquals(at + 10000, player.getCurrentPosition(), 20);
		a.findViewById(R.id.rew).performClick();
		idle();
		assertEquals(at, player.getCurrentPosition(), 20);
		a.findViewById(R.id.stop).performClick();
		assertFalse(RingtoneEditActivity.isPlaying(a));
		assertFalse(player.isPlaying());
		// 20.9 s played through
		a.findViewById(R.id.play).performClick();
		// 800 * 1152 / 44100 = 20.9 s, so 21 s plays past the end.
		ms(21000);
		assertFalse(RingtoneEditActivity.isPlaying(a));
		assertFalse(player.isPlaying());
	}

	@Test
	public void modesMarkTheirButtonAndThePreviewPlaysWhatTheySave() throws Exception {
		RingtoneEditActivity a = open(wav("modes.wav", 4));
		type(a, R.id.starttext, "1.0");
		type(a, R.id.endtext, "3");
		MediaPlayer player = RingtoneEditActivity.getPlayer(a);
		// cut middle: up to the start marker, then on from the end marker
		a.findViewById(R.id.btn_middle).performClick();
		assertEquals(android.R.color.transparent, resId(a.findViewById(R.id.btn_trim).getBackground()));
		assertFalse(android.R.color.transparent == resId(a.findViewById(R.id.btn_middle).getBackground()));
		assertEquals("2.18", ((TextView) a.findViewById(R.id.time_size_preview)).getText().toString());
		a.findViewById(R.id.play_preview).performClick();
		// the jump comes on time, at 1.024 s (the host's player lands its seek 30 ms later): by
		// 1.2 s it has played on from 2.944 s for over 130 ms
		ms(1200);
		// 2944 + (1200 - 1024 - 30) = 3090 ms.
		assertTrue("" + player.getCurrentPosition(), player.getCurrentPosition() >= 3075 && player.getCurrentPosition() < 3200);
		// duplicate: up to the end marker, then on from the start marker (a fresh editor: the host's
		// player reports a seek only once it is done)
		a = open(wav("modes.wav", 4));
		type(a, R.id.starttext, "1.0");
		type(a, R.id.endtext, "3");
		player = RingtoneEditActivity.getPlayer(a);
		a.findViewById(R.id.btn_duplicate).performClick();
		a.findViewById(R.id.play_preview).performClick();
		// 47 frames of 128 ms.
		assertEquals(6016, ((SeekBar) a.findViewById(R.id.seekbar_preview)).getMax());
		// The jump comes at 2944 ms. By 3100 ms it has played on from 1024 ms for about 156 ms, so
		// it sits near 1180.
		ms(3100);
		assertTrue("" + player.getCurrentPosition(), player.getCurrentPosition() >= 1100 && player.getCurrentPosition() < 1250);
		String timer = ((TextView) a.findViewById(R.id.timer_current_preview)).getText().toString();
		assertTrue(timer, Double.parseDouble(timer) > 3.0);
		// its bar seeks within the result: 4 s into it is 1.056 s past the start marker
		SeekBar bar = (SeekBar) a.findViewById(R.id.seekbar_preview);
		// fromUser is true, as for a drag on the bar.
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 4000, true);
		idle();
		assertEquals(2080, player.getCurrentPosition(), 40);
	}

	@Test
	public void backStopsPlaybackAndCloses() throws Exception {
		RingtoneEditActivity a = open(wav("back.wav", 2));
		a.findViewById(R.id.play).performClick();
		MediaPlayer player = RingtoneEditActivity.getPlayer(a);
		a.findViewById(R.id.btn_back).performClick();
		assertFalse(player.isPlaying());
		assertTrue(a.isFinishing());
	}

	@Test
	public void destroyedWhilePreviewingReleasesThePlayerAndStopsTicking() throws Exception {
		ActivityController<RingtoneEditActivity> c = Robolectric.buildActivity(RingtoneEditActivity.class, edit(wav("gone.wav", 2))).setup();
		RingtoneEditActivity a = c.get();
		// The same wait as open(), keeping the controller so it can pause, stop and destroy.
		for (int i = 0; i < 500 && !settled(a); i++) {
			Thread.sleep(10);
			idle();
		}
		a.findViewById(R.id.play_preview).performClick();
		MediaPlayer player = RingtoneEditActivity.getPlayer(a);
		a.findViewById(R.id.btn_back).performClick();
		c.pause().stop().destroy();
		// A second of the main loop: any tick still posted would run or post again.
		ms(1000);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		// nothing is left to run on the main loop
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	/**
	 * The first guide dialog that is up, or null.
	 */
	static ConfirmDialog guide() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ConfirmDialog && d.isShowing()) {
				return (ConfirmDialog) d;
			}
		}
		return null;
	}

	@Test
	public void guideShowsByItselfUntilTurnedOffAndFromItsButton() throws Exception {
		File src = wav("guide.wav", 1);
		RingtoneEditActivity a = open(src);
		ConfirmDialog auto = guide();
		CheckBox dontShow = (CheckBox) auto.findViewById(R.id.check_dont_show);
		assertEquals(View.VISIBLE, dontShow.getVisibility());
		dontShow.setChecked(true);
		auto.findViewById(R.id.btn_ok).performClick();
		assertFalse(auto.isShowing());
		a.finish();
		// Clears the shown dialogs so guide() sees only the next editor's.
		ShadowDialog.reset();
		a = open(src);
		assertEquals(null, guide());
		a.findViewById(R.id.btn_guide).performClick();
		assertEquals(View.GONE, guide().findViewById(R.id.check_dont_show).getVisibility());
	}

	@Test
	public void invalidNameIsRefusedAndWritesNothing() throws Exception {
		File src = wav("bad.wav", 2);
		RingtoneEditActivity a = open(src);
		File dir = new File(RecorderPreference.getPathDefault(a));
		int before = dir.list().length;
		// The slash makes the name invalid. save() returns null because no result was set.
		assertEquals(null, save(a, "a/b"));
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.no_unique_filename), shadowOf(alert).getMessage().toString());
		assertEquals(before, dir.list().length);
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(a.isFinishing());
		assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
	}

	@Test
	public void unreadableFileShowsTheReadErrorAndCloses() throws Exception {
		// 15 bytes of text with no RIFF header.
		RingtoneEditActivity a = open(write("broken.wav", "not a wave file".getBytes(), 100));
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(alert);
		assertEquals(a.getString(R.string.read_error), shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void recordedEntryWithoutARowShowsTheReadErrorAndCloses() throws Exception {
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new LegacyMediaProvider() {
			@Override
			public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
				// Columns but no rows, so the recorder's entry has no path to read.
				return new MatrixCursor(new String[] { MediaStore.Audio.Media.DATA });
			}
		});
		// "record" makes the editor start the recorder for a result before anything loads.
		Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse("record"));
		intent.setClassName("com.media.voicerecorder.ultimate", RingtoneEditActivity.class.getName());
		RingtoneEditActivity a = Robolectric.buildActivity(RingtoneEditActivity.class, intent).setup().get();
		Intent recorder = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, recorder.getAction());
		shadowOf(a).receiveResult(recorder, android.app.Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/audio/media/7")));
		idle();
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.read_error), shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(a.isFinishing());
	}
}
