/*
 * Starts or stops recording from the main record button, and disables the button for 500 ms after
 * each tap.
 */
package unnamed;

import android.view.View;

import com.android.misoundrecorder.RecorderService;
import com.media.voicerecorder.ultimate.MainActivity;
import com.media.voicerecorder.ultimate.soundvisualizer.RecorderVisualizerView;

public final class RecordClickListener implements View.OnClickListener {
	/**
	 * Package-private so that ReenableRecordRunnable can re-enable the button through it.
	 */
	final MainActivity activity;
	
	public RecordClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		MainActivity.getRecordStart(this.activity).setEnabled(false);
		MainActivity.getRecordStart(this.activity).postDelayed(
				new ReenableRecordRunnable(this), 500);
		// Starting requires ensurePermissions to return true for request code 2369; otherwise
		// nothing starts, and the button only comes back after the delay.
		if (!RecorderService.isRecording()) {
			if (MainActivity.ensurePermissions(MainActivity.getActivity(
					this.activity),
					2369)
					&& MainActivity.ensurePermissions(MainActivity
							.getActivity(this.activity),
							2369)) {
				// The visualizer and bookmarks are cleared before the new recording starts, and
				// the application context is passed rather than the activity.
				RecorderVisualizerView.clear();
				MainActivity.resetBookmarks(this.activity);
				RecordingManager.startRecording(this.activity
						.getApplicationContext());
			}
		} else {
			RecordingManager.stopRecording(MainActivity.getContext(activity));
		}
	}
}
