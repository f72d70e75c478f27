package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.MainActivity;
import com.media.voicerecorder.ultimate.wav.RecordServiceWAV;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Starts, pauses, resumes and stops the MP3 or WAV recorder for the main screen, counts the
 * seconds and tells the screen through MainActivity.sendMessage.
 */
public final class RecordingManager {

	/** the current or last recording; title holds its bookmarks as "3,7," */
	public static RecordingItem session;
	/** bookmark seconds of the current recording */
	public static ArrayList<Integer> sampleMarks;
	/**
	 * The one instance the recorders report their state and errors to.
	 */
	public static final State recorder = new State();
	/** shows the service log rows in the list's detail dialog */
	public static boolean showServiceLog;

	/** below this many free bytes the store counts as full */
	private static final long MIN_FREE_BYTES = 1024 * 1024;

	/**
	 * Bound to the main looper, so every tick and its message run on the UI thread.
	 */
	private static final Handler timerHandler = new Handler(Looper.getMainLooper());
	private static final Runnable tick = new Tick();
	/** message 2 was already sent for the recording that ended */
	private static boolean stopSent = true;

	/** what the recorders report; setState(0) after a stop sends message 2 once */
	public static final class State {
		public void setState(int state) {
			// State 1 means recording started. Any other state sends message 2 only once per
			// recording, because only startRecording clears stopSent.
			if (state == 1) {
				MainActivity.sendMessage(0, 0);
			} else if (!stopSent) {
				stopSent = true;
				cancelTimer();
				MainActivity.sendMessage(2, 0);
			}
		}

		/** code 1 check the SD card, 2 insert an SD card, other the store is full */
		public void setError(int code) {
			// Set first, so a later setState(0) from the failing recorder sends no second end
			// message.
			stopSent = true;
			cancelTimer();
			RecorderService.STATE_RECORDING = RecorderService.STATE_START;
			MainActivity.sendMessage(3, code);
			MainActivity.sendMessage(30, 0);
		}
	}

	private static final class Tick implements Runnable {
		@Override
		public void run() {
			// count is elapsed seconds. The tick reposts itself every 1000 ms until cancelTimer
			// removes it.
			RecorderService.count++;
			MainActivity.sendMessage(6, RecorderService.count);
			timerHandler.postDelayed(this, 1000);
		}
	}

	/** makes sure the recording folder is there and works out the free space it has */
	public static void prepare(Context context) {
		// mkdirs returns false when the folder already exists, so its result is not needed here.
		new File(RecorderPreference.getPathCurrent(context)).mkdirs();
		UtilsFun.checkSpaceAndSaveValue(context, RecorderPreference.getPathCurrent(context));
	}

	/** starts a new recording in the current folder (setting), named by the naming setting */
	public static void startRecording(Context context) {
		String folder = RecorderPreference.getPathCurrent(context);
		RecorderService.pathLocationTemp = folder;
		File dir = new File(folder);
		// Only a folder under the card root gets the mount and create checks. A folder on internal
		// storage skips straight to the free space test.
		if (RecorderService.pathExtSDCard != null && folder.startsWith(cardRoot())) {
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(new File(RecorderService.pathExtSDCard)))) {
				MainActivity.sendMessage(28, 0);
				return;
			}
			// mkdirs also returns false for an existing folder, so isDirectory separates that case
			// from a real failure.
			if (!dir.mkdirs() && !dir.isDirectory()) {
				MainActivity.sendMessage(29, 0);
				return;
			}
		}
		dir.mkdirs();
		try {
			// StatFs throws IllegalArgumentException for a path it cannot read. Both that and
			// under 1 MiB free give message 3 with code 0.
			if (new StatFs(folder).getAvailableBytes() < MIN_FREE_BYTES) {
				MainActivity.sendMessage(3, 0);
				return;
			}
		} catch (IllegalArgumentException e) {
			MainActivity.sendMessage(3, 0);
			return;
		}

		// Extension setting 1 means WAV; any other value records MP3.
		boolean wav = RecorderPreference.getExtension(context) == 1;
		String extension = wav ? ".wav" : ".mp3";
		String name;
		if (RecorderPreference.getIsPrefix(context) && !RecorderPreference.getPrefixFile(context).isEmpty()) {
			int number = RecorderPreference.getCountPrefixFile(context);
			// The number starts from the saved counter and skips names already taken. For example,
			// prefix "Rec", counter 4 and an existing Rec_4.mp3 give Rec_5, and the counter is
			// saved as 6.
			while (new File(dir, RecorderPreference.getPrefixFile(context) + "_" + number + extension).exists()) {
				number++;
			}
			name = RecorderPreference.getPrefixFile(context) + "_" + number;
			RecorderPreference.setCountPrefixFile(context, number + 1);
		} else {
			// Locale.US keeps ASCII digits in file names whatever the device language.
			String stamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
			name = stamp;
			// a name that is taken gets _1, _2, ...: a new recording never replaces a file
			for (int number = 1; new File(dir, name + extension).exists(); number++) {
				name = stamp + "_" + number;
			}
		}
		// path has no extension. The WAV service gets it bare, the MP3 service gets it with
		// ".mp3".
		String path = new File(dir, name).getPath();

		RecorderService.count = 0;
		RecorderService.STATE_RECORDING = RecorderService.STATE_START;
		sampleMarks = new ArrayList<Integer>();
		session = new RecordingItem(new File(path + extension));
		session.title = "";
		RecorderService.setFilePath(path + extension);
		// Cleared before the service starts, so the stop the service reports later is delivered as
		// message 2.
		stopSent = false;
		if (wav) {
			RecordServiceWAV.start(context, path, RecorderPreference.getMode(context), RecorderPreference.getSampleRate(context));
			// Only the WAV branch sends message 0 here.
			MainActivity.sendMessage(0, 0);
		} else {
			RecorderService.start(context, path + extension, RecorderPreference.getMode(context), RecorderPreference.getSampleRate(context));
		}
		// The first tick comes one second after the start.
		startTimer();
	}

	/** the recorder that finishes the file sends message 2 (through recorder.setState(0)) */
	public static void stopRecording(Context context) {
		// Only the timer is stopped here. Message 2 comes later, when the recorder reports through
		// recorder.setState(0).
		cancelTimer();
		if (RecorderPreference.getExtension(context) == 1) {
			RecordServiceWAV.stop(context);
		} else {
			RecorderService.stop(context);
		}
		RecorderService.STATE_RECORDING = RecorderService.STATE_START;
	}

	public static void pauseRecording(Context context) {
		if (RecorderPreference.getExtension(context) == 1) {
			RecordServiceWAV.pause(context);
		} else {
			RecorderService.pause(context);
		}
		RecorderService.STATE_RECORDING = RecorderService.STATE_PAUSE;
		cancelTimer();
	}

	/** resumes a paused recording */
	public static void resumeRecording(Context context) {
		if (RecorderPreference.getExtension(context) == 1) {
			RecordServiceWAV.resume(context);
		} else {
			RecorderService.resume(context);
		}
		// count is not reset, so the seconds continue from where the pause left them. Only
		// startRecording sets it back to 0.
		RecorderService.STATE_RECORDING = RecorderService.STATE_START;
		startTimer();
		MainActivity.sendMessage(0, 0);
	}

	/** the screen came back during a running recording */
	public static void resumeRecordingUi(Context context) {
		// Only the tick and the screen restart; the recorder itself is not touched.
		startTimer();
		MainActivity.sendMessage(0, 0);
	}

	public static void cancelTimer() {
		timerHandler.removeCallbacks(tick);
	}

	private static void startTimer() {
		// Removing first keeps at most one pending tick, so repeated starts never count faster
		// than one second per second.
		timerHandler.removeCallbacks(tick);
		timerHandler.postDelayed(tick, 1000);
	}

	/** the card's root: pathExtSDCard without the app folder */
	private static String cardRoot() {
		return new File(RecorderService.pathExtSDCard).getParent();
	}

	public static String currentTimeString() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	public static String getDuration(String path) {
		return ListFileActivity.getDuration(null, path);
	}

	/**
	 * The WAV service was killed and restarted: the recording in progress is lost, so its
	 * ".temp" data is finished into the ".wav" file.
	 */
	public static void finishInterruptedRecording(Context context) {
		String last = RecorderPreference.getLastRecording(context);
		// Skipped while recording, so the temp data of a live recording is not finished under it.
		// "a.wav" is finished from "a.temp".
		if (last != null && !RecorderService.isRecording()) {
			WavRecorder.finishWav(last.replace(".wav", ".temp"), last);
		}
	}

	/** how often the service was restarted while recording this file */
	public static CharSequence readRecordingTimes(Context context, String path) {
		int times = 0;
		// Each entry equal to path counts one restart. For example, "a.wav,b.wav,a.wav" for a.wav
		// gives "2".
		for (String entry : RecorderUtils.getDeviceInfo(context).split(",")) {
			if (entry.equals(path)) {
				times++;
			}
		}
		return String.valueOf(times);
	}

	public static CharSequence readLog(Context context, String path) {
		return RecorderUtils.getDeviceInfo(context);
	}
}
