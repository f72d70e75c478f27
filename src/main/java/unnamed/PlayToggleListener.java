/*
 * Handles the recycle-bin player's toggle button, picking an action from the value of
 * ServiceMedia.state.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.RecycleBinActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMedia;

public final class PlayToggleListener implements View.OnClickListener {
	private RecycleBinActivity activity;

	public PlayToggleListener(RecycleBinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// 1 leads to pause, 0 starts the file returned by getCurrentFile, 2 resumes, and any other
		// value leaves playback untouched.
		if (ServiceMedia.state == 1) {
			ServiceMedia.pause();
		} else if (ServiceMedia.state == 0) {
			this.activity.playFile(RecycleBinActivity.getCurrentFile(this.activity));
		} else if (ServiceMedia.state == 2) {
			ServiceMedia.resume();
		}
	}
}
