package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Tick of a byte-range playback; it stops posting itself once playback stops.
 */
public final class PlayProgressRunnable implements Runnable {

	private RingtoneEditActivity activity;

	public PlayProgressRunnable(RingtoneEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (RingtoneEditActivity.isPlaying(activity)) {
			RingtoneEditActivity.requestUpdatePlayProgress(activity);
		}
	}
}
