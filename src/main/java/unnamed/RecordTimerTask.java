package unnamed;

import com.media.voicerecorder.ultimate.MainActivity;
import com.media.voicerecorder.ultimate.wav.RecordServiceWAV;

import java.util.TimerTask;

/**
 * Fires when the WAV recording has used its whole time budget: stops it the normal way, and
 * when the budget was the free space, says the store is full.
 */
public final class RecordTimerTask extends TimerTask {
	private final WavRecorder recorder;

	public RecordTimerTask(WavRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public void run() {
		// The tick is cancelled first, so the seconds counter stops at the budget.
		RecordingManager.cancelTimer();
		RecordServiceWAV.stop(recorder.context);
		// Message 3 with code 0 is the store-full message, the same code setError uses for the
		// full store.
		if (recorder.limitedBySpace) {
			MainActivity.sendMessage(3, 0);
		}
	}
}
