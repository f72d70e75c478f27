/*
 * Completion handler that asks the editor activity to stop playback when the media player
 * finishes. It synchronizes on this listener instance.
 */
package unnamed;

import android.media.MediaPlayer;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

public final class PlaybackEndListener implements MediaPlayer.OnCompletionListener {

	public PlaybackEndListener(RingtoneEditActivity activity) {
		this.activity = activity;
	}

	private RingtoneEditActivity activity;
	@Override
	public synchronized void onCompletion(MediaPlayer player) {
		RingtoneEditActivity.requestStopPlayback(activity);
	}
	
}
