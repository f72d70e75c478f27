/*
 * Completion handler for the editor's media player, with the loop choice fixed at construction.
 * With looping on, it marks the play state finished, clears playing, and asks the activity to play
 * again from the start marker to the maximum position. Otherwise it asks the activity to stop
 * playback.
 */
package unnamed;

import android.media.MediaPlayer;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

public final class LoopPlaybackListener implements MediaPlayer.OnCompletionListener {

	public LoopPlaybackListener(RingtoneEditActivity activity, boolean loop) {
		this.activity = activity;
		this.loop = loop;
	}

	private RingtoneEditActivity activity;
	private boolean loop;
	
	@Override
	public synchronized void onCompletion(MediaPlayer player) {
		if (loop) {
			// restart playback from the beginning of the selection
			RingtoneEditActivity.getPlayState(activity).finished = true;
			RingtoneEditActivity.clearPlaying(activity, false);
			// resume is cleared here and then read as the first argument below, so the replay
			// always passes false.
			RingtoneEditActivity.getPlayState(activity).resume = false;
			RingtoneEditActivity.requestPlayRange(activity, RingtoneEditActivity
					.getPlayState(activity).resume, 0, RingtoneEditActivity
					.getStartPos(activity), RingtoneEditActivity
					.getMaxPos(activity));
			return;
		} else {
			RingtoneEditActivity.requestStopPlayback(activity);
			return;
		}
	}
	
}
