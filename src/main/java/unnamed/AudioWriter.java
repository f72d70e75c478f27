package unnamed;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import com.android.misoundrecorder.RecorderService;
import com.media.voicerecorder.ultimate.MainActivity;
import com.media.voicerecorder.ultimate.wav.RecordServiceWAV;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the microphone and appends 16-bit PCM to the WAV recorder's ".temp" file while the
 * recorder is in state 2; in state 3 the samples are read and dropped.
 */
public final class AudioWriter extends Thread {
	private final WavRecorder recorder;
	private final String path;
	private final int audioSource;
	private final int sampleRate;
	private final int channelConfig;
	private final int audioFormat;
	private final int bufferSize;

	public AudioWriter(WavRecorder recorder, String path, int audioSource, int sampleRate, int channelConfig, int audioFormat, int bufferSize) {
		this.recorder = recorder;
		this.path = path;
		this.audioSource = audioSource;
		this.sampleRate = sampleRate;
		this.channelConfig = channelConfig;
		this.audioFormat = audioFormat;
		this.bufferSize = bufferSize;
	}

	@Override
	public void run() {
		int channels = channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
		// This holds a tenth of a second: at 44100 Hz stereo that is 8820 shorts, or 17640 bytes.
		short[] buffer = new short[sampleRate / 10 * channels];
		byte[] bytes = new byte[buffer.length * 2];
		AudioRecord audioRecord = null;
		RandomAccessFile file = null;
		try {
			file = new RandomAccessFile(path, "rw");
			// Truncating first keeps bytes of an older, longer file from following the new
			// samples.
			file.setLength(0);
			WavRecorder.writeHeader(file, sampleRate, channels, 0);
			// the recorder's bufferSize was worked out for its default format: startMicrophone takes
			// at least the minimum of this one
			audioRecord = RecorderService.startMicrophone(audioSource, sampleRate, channelConfig, audioFormat, Math.max(bufferSize, bytes.length));
			// Any state other than 2 or 3 ends the loop. The finally block then releases the
			// microphone and closes the file.
			while (recorder.state.get() == 2 || recorder.state.get() == 3) {
				int n = audioRecord.read(buffer, 0, buffer.length);
				// A negative count is an AudioRecord error. It is thrown as a RuntimeException, so
				// it ends in the conflict broadcast.
				if (n < 0) {
					throw new IllegalStateException("microphone taken");
				}
				// The state is read again after the blocking read, because it can change
				// meanwhile. In state 3 the samples are dropped, but reading keeps the microphone
				// drained.
				if (recorder.state.get() != 2 || n == 0) {
					continue;
				}
				int peak = RecorderService.applyGain(buffer, n, recorder.gain);
				// Samples are written low byte first, the byte order of 16-bit PCM in WAV. For
				// example, 0x1234 becomes 0x34, 0x12.
				for (int i = 0; i < n; i++) {
					bytes[i * 2] = (byte) buffer[i];
					bytes[i * 2 + 1] = (byte) (buffer[i] >> 8);
				}
				file.write(bytes, 0, n * 2);
				MainActivity.sendMessage(31, peak);
			}
		} catch (IOException e) {
			// A file failure and a microphone failure send different broadcasts.
			fail(new Intent("com.android.misoundrecorder.broadcast").putExtra("error_code", 3));
		} catch (RuntimeException e) {
			fail(new Intent("com.media.voicerecorder.ultimate.broadcast.conflict"));
		} finally {
			RecorderService.releaseMicrophone(audioRecord);
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
					// nothing more to write
				}
			}
		}
	}

	/** the recording can't go on: the screen is told and the service leaves the foreground */
	private void fail(Intent broadcast) {
		// The state is set at once on this worker thread. The stop and the broadcast run later on
		// the main thread.
		recorder.state.set(4);
		if (recorder.timer != null) {
			recorder.timer.cancel();
		}
		// The service stop and the broadcast are posted to the main looper because run() is on
		// this worker thread.
		new Handler(Looper.getMainLooper()).post(new Failure(recorder, broadcast));
	}

	private static final class Failure implements Runnable {
		private final WavRecorder recorder;
		private final Intent broadcast;

		Failure(WavRecorder recorder, Intent broadcast) {
			this.recorder = recorder;
			this.broadcast = broadcast;
		}

		@Override
		public void run() {
			RecordServiceWAV.stop(recorder.context);
			recorder.context.sendBroadcast(broadcast);
		}
	}
}
