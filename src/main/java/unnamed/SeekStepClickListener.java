package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.media.voicerecorder.ultimate.cutter.MarkerView;
import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * While playing, seeks by a fixed step, clamped to the play range; stopped, it focuses the start
 * marker (step back) or the end marker (step ahead), which scrolls the view to it.
 */
public class SeekStepClickListener implements View.OnClickListener {

	private RingtoneEditActivity activity;
	private final int stepMillis;

	public SeekStepClickListener(RingtoneEditActivity activity, int stepMillis) {
		this.activity = activity;
		this.stepMillis = stepMillis;
	}

	@Override
	public final void onClick(View view) {
		if (RingtoneEditActivity.isPlaying(activity)) {
			MediaPlayer player = RingtoneEditActivity.getPlayer(activity);
			int offset = RingtoneEditActivity.getPlayOffset(activity);
			// Positions are file time; the player's own position is file time minus the offset.
			int position = player.getCurrentPosition() + offset + stepMillis;
			// Worked example: offset 5000, player at 2000 and step 10000 give 17000. A play range
			// of 5000..15000 clamps that to 15000, so the player seeks to 10000.
			position = Math.max(RingtoneEditActivity.getPlayStartPos(activity),
					Math.min(RingtoneEditActivity.getPlayEndPos(activity), position));
			player.seekTo(position - offset);
		} else {
			// A step of 0 counts as ahead and focuses the end marker.
			MarkerView marker = stepMillis < 0 ? RingtoneEditActivity.getStartMarker(activity)
					: RingtoneEditActivity.getEndMarker(activity);
			marker.requestFocus();
			activity.markerFocused(marker);
		}
	}
}
