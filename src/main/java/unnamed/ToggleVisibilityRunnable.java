/*
 * Swaps the play/pause button between hidden and shown. The play control layout is enabled while
 * the button is hidden and disabled while it is shown, and after each swap the activity's icon
 * runnable is scheduled again.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.RecycleBinActivity;

public final class ToggleVisibilityRunnable implements Runnable {
	private RecycleBinActivity activity;
	
	public ToggleVisibilityRunnable(RecycleBinActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// isShown is false if the button or any of its ancestors is not visible, so a hidden
		// parent sends control to the show branch.
		if (RecycleBinActivity.getPlayPauseButton(this.activity).isShown()) {
			RecycleBinActivity.getPlayPauseButton(this.activity).setVisibility(
					View.GONE);
			RecycleBinActivity.getPlayControlLayout(this.activity).setEnabled(true);
			// Both branches post the same icon runnable on the icon handler, using the delay from
			// getIconDelayMs.
			RecycleBinActivity.getIconHandler(this.activity).postDelayed(
					RecycleBinActivity.getIconRunnable(this.activity),
					RecycleBinActivity.getIconDelayMs(this.activity));
		} else {
			RecycleBinActivity.getPlayPauseButton(this.activity).setVisibility(
					View.VISIBLE);
			RecycleBinActivity.getPlayControlLayout(this.activity).setEnabled(false);
			RecycleBinActivity.getIconHandler(this.activity).postDelayed(
					RecycleBinActivity.getIconRunnable(this.activity),
					RecycleBinActivity.getIconDelayMs(this.activity));
		}
	}
}
