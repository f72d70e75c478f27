/*
 * Builds a MediaPlayer for the editor's file on a background thread, prepares it synchronously and
 * hands it to the activity through a static setter; if setup throws IOException, an error dialog
 * task is posted to the activity's handler instead.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.media.voicerecorder.ultimate.R;
import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

import java.io.IOException;

/**
 * Prepares the editor's player on the whole file while the frames are read.
 */
public final class WaveformLoadThread extends Thread {

	private RingtoneEditActivity activity;

	public WaveformLoadThread(RingtoneEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(RingtoneEditActivity.getFile(activity).getAbsolutePath());
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// prepare() blocks until the file is readable, and the player reaches the activity
			// only after it returns, so a player whose preparation threw is never stored.
			player.prepare();
			RingtoneEditActivity.setPlayer(activity, player);
		} catch (IOException e) {
			RingtoneEditActivity.getHandler(activity).post(new ShowErrorDialogTask(activity, R.string.play_error, e));
		}
	}
}
