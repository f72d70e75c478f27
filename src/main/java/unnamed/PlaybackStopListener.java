package unnamed;

import android.media.MediaPlayer;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

public final class PlaybackStopListener implements MediaPlayer.OnCompletionListener {

	public PlaybackStopListener(RingtoneEditActivity ringtonectivity) {
		activity = ringtonectivity;
	}

	private RingtoneEditActivity activity;
	@Override
	public synchronized void onCompletion(MediaPlayer mediaplayer) {
		// Ends playback in the editor when the player completes.
		RingtoneEditActivity.requestStopPlayback(activity);
	}
	
}
