/*
 * When playback is running, a click moves the end marker to the current playback point and then
 * stops playback. The point is the player's position plus the play offset, in milliseconds,
 * converted to waveform pixels. The waveform is laid out again before playback stops. Clicks while
 * nothing is playing do nothing.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

public final class EndMarkerClickListener implements View.OnClickListener {

	public EndMarkerClickListener(RingtoneEditActivity activity) {
		this.activity = activity;
	}

	private RingtoneEditActivity activity;
	
	@Override
	public final void onClick(View view) {
		if (RingtoneEditActivity.isPlaying(activity)) {
			RingtoneEditActivity.setEndPos(activity, RingtoneEditActivity
					.getWaveform(activity)
					.millisecsToPixels(RingtoneEditActivity.getPlayer(activity).getCurrentPosition()
									+ RingtoneEditActivity.getPlayOffset(activity)));
			RingtoneEditActivity.requestUpdateWaveformLayout(activity);
			RingtoneEditActivity.requestStopPlayback(activity);
		}
	}

}
