package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.RecycleBinActivity;

/**
 * Skips ahead 5000 units and clamps to the seek bar maximum, so 58000 of 60000 becomes 60000.
 */
public final class SeekForwardListener implements View.OnClickListener {
	private RecycleBinActivity activity;

	public SeekForwardListener(final RecycleBinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// get current song position
		int currentPosition = RecycleBinActivity.getProgressSeekBar(activity).getProgress();
		// check if seekForward time is lesser than song duration
		currentPosition = currentPosition + 5000;
		if (currentPosition > RecycleBinActivity.getProgressSeekBar(this.activity).getMax()) {
			currentPosition = RecycleBinActivity.getProgressSeekBar(activity).getMax(); 
		}
		// The seek bar is updated before the player seeks, so both end up at the same clamped
		// position.
		RecycleBinActivity.getProgressSeekBar(this.activity).setProgress(currentPosition);
		// forward to last position
		RecycleBinActivity.seekTo(activity, currentPosition);
	}
}
