package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Blinks the paused play button by flipping its visibility and reposting itself after the reset
 * delay, until the editor's setPlayButtonState(1) removes it.
 */
public final class DelayedResetRunnable implements Runnable {

	private RingtoneEditActivity activity;

	public DelayedResetRunnable(RingtoneEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The layout takes the taps only while the button is hidden.
		if (RingtoneEditActivity.getPlayButton(activity).isShown()) {
			RingtoneEditActivity.getPlayButton(activity).setVisibility(View.GONE);
			RingtoneEditActivity.getPlayLayout(activity).setEnabled(true);
		} else {
			RingtoneEditActivity.getPlayButton(activity).setVisibility(View.VISIBLE);
			RingtoneEditActivity.getPlayLayout(activity).setEnabled(false);
		}
		// It reposts the instance the editor holds, so removing that instance from the handler
		// ends the blinking.
		RingtoneEditActivity.getDelayHandler(activity).postDelayed(RingtoneEditActivity.getDelayedResetRunnable(activity),
				RingtoneEditActivity.getResetDelayMillis(activity));
	}
}
