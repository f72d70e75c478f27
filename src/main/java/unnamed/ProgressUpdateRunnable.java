/*
 * Wraps RecycleBinActivity.updateProgress in a Runnable, so that each run performs one progress
 * update for the held activity.
 */
package unnamed;

import com.media.voicerecorder.ultimate.RecycleBinActivity;

public final class ProgressUpdateRunnable implements Runnable {

	private RecycleBinActivity activity;

	public ProgressUpdateRunnable(RecycleBinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		RecycleBinActivity.updateProgress(activity);
	}
}
