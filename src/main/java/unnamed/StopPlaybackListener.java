/*
 * Stops recycle-bin playback through ServiceMedia.stop on click; the constructor takes the
 * activity but keeps nothing.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.RecycleBinActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMedia;

public final class StopPlaybackListener implements View.OnClickListener {
	public StopPlaybackListener(RecycleBinActivity activity) {
	}

	@Override
	public final void onClick(View view) {
		ServiceMedia.stop();
	}
}
