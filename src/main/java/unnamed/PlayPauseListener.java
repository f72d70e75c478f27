/*
 * Play and pause control for the recycle-bin player, choosing its action from ServiceMedia.state.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.RecycleBinActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMedia;

public final class PlayPauseListener implements View.OnClickListener {
	private RecycleBinActivity activity;
	
	public PlayPauseListener(RecycleBinActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// State 1 pauses, 0 plays the activity's current file and 2 resumes; any other state value
		// does nothing.
		if (ServiceMedia.state == 1) {
			ServiceMedia.pause();
		} else if (ServiceMedia.state == 0) {
			this.activity.playFile(RecycleBinActivity.getCurrentFile(this.activity));
		} else if (ServiceMedia.state == 2) {
			ServiceMedia.resume();
		}
	}
}
