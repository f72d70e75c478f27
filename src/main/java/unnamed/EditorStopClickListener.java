package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * The editor's stop button ends playback and resets the play button.
 */
public final class EditorStopClickListener implements View.OnClickListener {

	private RingtoneEditActivity activity;

	public EditorStopClickListener(RingtoneEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// This is called whether or not playback is running; the mode buttons check isPlaying
		// first.
		RingtoneEditActivity.requestStopPlayback(activity);
	}
}
