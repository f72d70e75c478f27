/*
 * While playback runs, a click moves the start marker to the current playback point. That point is
 * the player position plus the play offset, converted from milliseconds to waveform pixels. The
 * waveform is then laid out again. Unlike the end marker handler, playback keeps running.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

public final class StartMarkerClickListener implements View.OnClickListener {

	public StartMarkerClickListener(RingtoneEditActivity activity) {
		this.activity = activity;
	}

	private RingtoneEditActivity activity;
	
	@Override
	public final void onClick(View view) {
		if (RingtoneEditActivity.isPlaying(activity)) {
			RingtoneEditActivity.setStartPos(activity, RingtoneEditActivity
					.getWaveform(activity)
					.millisecsToPixels(RingtoneEditActivity.getPlayer(activity).getCurrentPosition()
									+ RingtoneEditActivity.getPlayOffset(activity)));
			RingtoneEditActivity.requestUpdateWaveformLayout(activity);
		}
	}

}
