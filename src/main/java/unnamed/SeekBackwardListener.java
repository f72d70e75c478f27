package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.RecycleBinActivity;

/**
 * Skips back 5000 units and clamps at 0, so 3000 becomes 0.
 */
public final class SeekBackwardListener implements View.OnClickListener {
	private RecycleBinActivity activity;

	public SeekBackwardListener(final RecycleBinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// get current song position
		int currentPosition = RecycleBinActivity.getProgressSeekBar(activity).getProgress();
		// check if seekBackward time is greater than 0
		currentPosition = currentPosition - 5000;
		if (currentPosition < 0) {
			currentPosition = 0;
		}
		RecycleBinActivity.getProgressSeekBar(this.activity).setProgress(currentPosition);
		// move back to the new position
		RecycleBinActivity.seekTo(activity, currentPosition);
	}
}
