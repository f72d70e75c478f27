package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Tick of the preview playback; it stops posting itself once playback stops.
 */
public final class PlayTickRunnable implements Runnable {

	private RingtoneEditActivity activity;

	public PlayTickRunnable(RingtoneEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (RingtoneEditActivity.isPlaying(activity)) {
			RingtoneEditActivity.requestSchedulePlayProgress(activity);
		}
	}
}
