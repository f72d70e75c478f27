package unnamed;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.StatFs;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.wav.RecordServiceWAV;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * State of one WAV recording: AudioWriter writes 16-bit PCM after a 44-byte RIFF header into
 * filePath (".temp"); stopAudioRecording completes the header and renames it to ".wav".
 */
public final class WavRecorder {
	public static String TAG = "WavRecorder";

	/** WAV sizes are 32-bit fields */
	private static final long MAX_WAV_BYTES = 0xFFFFFFFFL - 36;

	private static boolean keepAlive;

	/** 0 new, 1 prepared, 2 recording, 3 paused, 4 stopped */
	public final AtomicInteger state = new AtomicInteger(0);
	public String filePath;
	public int channel = AudioFormat.CHANNEL_IN_MONO;
	public int sampleRate = 44100;
	public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	public int bufferSize;
	public AudioWriter audioWriter;
	public Timer timer;
	public TimerTask timerTask;
	/** ms; maxDuration is the time the free space (or the WAV size limit) holds */
	public long maxDuration;
	public long remainingTime;
	public long startTime;
	/** maxDuration came from the free space, not from the size limit */
	boolean limitedBySpace;
	final Context context;
	final float gain;

	public WavRecorder(Context context) {
		this.context = context;
		gain = RecorderService.gainFactor(context);
		bufferSize = AudioRecord.getMinBufferSize(sampleRate, channel, audioFormat);
		// For example, 1,228,800,000 free bytes at 88,200 bytes per second give 13,931,972 ms; the
		// result is never below 1000 ms.
		long bytes = MAX_WAV_BYTES;
		try {
			long free = new StatFs(RecorderPreference.getPathCurrent(context)).getAvailableBytes();
			if (free < bytes) {
				bytes = free;
				limitedBySpace = true;
			}
		} catch (IllegalArgumentException e) {
			// folder not there yet: the size limit stands
		}
		// the service starts a WavRecorder only when WAV is the chosen file type
		maxDuration = Math.max(1000, bytes * 1000 / UtilsFun.bytesPerSecond(context));
	}

	public static void setKeepAlive(boolean value) {
		keepAlive = value;
	}

	/** writes a 44-byte RIFF/WAVE header for dataLength bytes of 16-bit PCM at the file's start */
	static void writeHeader(RandomAccessFile file, int sampleRate, int channels, long dataLength) throws IOException {
		byte[] header = new byte[44];
		// 2 bytes per 16-bit sample: 44,100 Hz mono gives 88,200.
		int byteRate = sampleRate * channels * 2;
		putText(header, 0, "RIFF");
		// The RIFF size is 36 + data (4 for "WAVE", 24 for the fmt chunk, 8 for the data header),
		// so data can be at most 0xFFFFFFFF - 36 bytes.
		putInt(header, 4, (int) (36 + dataLength));
		putText(header, 8, "WAVE");
		putText(header, 12, "fmt ");
		putInt(header, 16, 16);
		// Format 1 is PCM. The upper bytes of the 2-byte fields stay 0, so channels must fit in
		// one byte.
		header[20] = 1;
		header[22] = (byte) channels;
		putInt(header, 24, sampleRate);
		putInt(header, 28, byteRate);
		header[32] = (byte) (channels * 2);
		header[34] = 16;
		putText(header, 36, "data");
		// A length above Integer.MAX_VALUE wraps negative but still writes the same low 32 bits,
		// which read back as unsigned.
		putInt(header, 40, (int) dataLength);
		// Writes at offset 0 and leaves later bytes alone, so it can rewrite the header of a file
		// that already holds samples.
		file.seek(0);
		file.write(header);
	}

	private static void putText(byte[] b, int at, String text) {
		for (int i = 0; i < 4; i++) {
			// Each char becomes one byte, so text must be 4 ASCII characters.
			b[at + i] = (byte) text.charAt(i);
		}
	}

	private static void putInt(byte[] b, int at, int value) {
		for (int i = 0; i < 4; i++) {
			// Little-endian, low byte first.
			b[at + i] = (byte) (value >> (8 * i));
		}
	}

	/** sets the sizes in the header of tempPath (format read from it) and renames it to wavPath */
	static boolean finishWav(String tempPath, String wavPath) {
		File temp = new File(tempPath);
		if (!temp.exists()) {
			return false;
		}
		try {
			RandomAccessFile file = new RandomAccessFile(temp, "rw");
			try {
				// 44 is the size of the header this class writes; a shorter file counts as 0 data
				// bytes.
				long dataLength = Math.max(0, file.length() - 44);
				file.seek(22);
				// Channels and sample rate come from the file's own header, offsets 22 and 24.
				int channels = file.read();
				file.seek(24);
				int sampleRate = file.read() | file.read() << 8 | file.read() << 16 | file.read() << 24;
				writeHeader(file, sampleRate, channels, dataLength);
			} finally {
				file.close();
			}
		} catch (IOException e) {
			return false;
		}
		// False when the file is missing, cannot be rewritten or cannot be renamed.
		return temp.renameTo(new File(wavPath));
	}

	/**
	 * Ends the recording: waits for the writer, completes the file as ".wav", points both services
	 * at it and lets the main screen save it (message 2).
	 */
	public void stopAudioRecording() {
		// getAndSet lets only one caller see 2 or 3 and finish the file; stopping a new, prepared
		// or already stopped recorder only marks it 4.
		int old = state.getAndSet(4);
		if (old != 2 && old != 3) {
			return;
		}
		if (timer != null) {
			timer.cancel();
		}
		if (audioWriter != null) {
			try {
				// Joined first so the writer's last samples are in the file before the header
				// sizes are set.
				audioWriter.join();
			} catch (InterruptedException e) {
				// Restores the interrupt flag; the file is finished anyway.
				Thread.currentThread().interrupt();
			}
		}
		// Only the extension after the last dot changes: "/a/rec.temp" becomes "/a/rec.wav".
		String wavPath = filePath.substring(0, filePath.lastIndexOf('.')) + ".wav";
		finishWav(filePath, wavPath);
		RecordServiceWAV.setFileName(wavPath);
		RecordingManager.recorder.setState(0);
	}
}
