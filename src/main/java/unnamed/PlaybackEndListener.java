package unnamed;

import android.media.MediaPlayer;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

public final class PlaybackEndListener implements MediaPlayer.OnCompletionListener {

	public PlaybackEndListener(RingtoneEditActivity editactivity) {
		activity = editactivity;
	}

	private RingtoneEditActivity activity;
	@Override
	public synchronized void onCompletion(MediaPlayer mediaplayer) {
		// Ends playback in the editor when the player completes.
		RingtoneEditActivity.requestStopPlayback(activity);
	}
	
}
