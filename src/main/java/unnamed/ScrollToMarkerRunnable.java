package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Redraws the editor once a focused marker has set the scroll target.
 */
public final class ScrollToMarkerRunnable implements Runnable {

	private RingtoneEditActivity activity;

	public ScrollToMarkerRunnable(RingtoneEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Runs as a posted runnable, so the redraw comes after the focused marker has set the
		// target.
		RingtoneEditActivity.requestUpdateWaveformLayout(activity);
	}
}
