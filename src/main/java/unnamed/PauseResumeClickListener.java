/*
 * Pauses or resumes the active recording on click, and locks the pause controls for a short time
 * against repeat taps.
 */
package unnamed;

import android.view.View;

import com.android.misoundrecorder.RecorderService;
import com.media.voicerecorder.ultimate.MainActivity;

public final class PauseResumeClickListener implements View.OnClickListener {
	/**
	 * Package-private so that ReenablePauseRunnable can reach the activity.
	 */
	final MainActivity activity;
	
	public PauseResumeClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Both pause controls are disabled and then turned back on by ReenablePauseRunnable after
		// 700 ms, even when no recording is running.
		MainActivity.getPauseLayout(this.activity).setEnabled(false);
		MainActivity.getPauseRecord(this.activity).setEnabled(false);
		MainActivity.getPauseRecord(this.activity).postDelayed(
				new ReenablePauseRunnable(this), 700);
		if (RecorderService.isRecording()) {
			// Any state other than pause counts as running: it pauses, hides the bookmark button
			// and stops the blink. In pause, it resumes and shows the pause button.
			if (RecorderService.STATE_RECORDING != RecorderService.STATE_PAUSE) {
				RecordingManager.pauseRecording(MainActivity.getContext(activity));
				MainActivity.getAddBookmark(this.activity).setVisibility(View.INVISIBLE);
				MainActivity.toggleBlink(this.activity, 0);
			} else {
				RecordingManager.resumeRecording(MainActivity.getContext(activity));
				MainActivity.getPauseRecord(this.activity).setVisibility(View.VISIBLE);
			}
		}
	}
}
