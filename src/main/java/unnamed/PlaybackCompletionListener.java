/*
 * Completion handler that asks the editor activity to stop playback once the media player reaches
 * the end. It synchronizes on this listener instance.
 */
package unnamed;

import android.media.MediaPlayer;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	public PlaybackCompletionListener(RingtoneEditActivity activity) {
		this.activity = activity;
	}

	private RingtoneEditActivity activity;

	@Override
	public synchronized void onCompletion(MediaPlayer player) {
		RingtoneEditActivity.requestStopPlayback(activity);
	}
	
}
