package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Moves the start or the end marker by a tenth of a second, and by one pixel at least, keeping
 * 0 <= start <= end <= maxPos.
 */
public class MarkerStepClickListener implements View.OnClickListener {

	private static final double STEP_SECONDS = 0.1;

	private RingtoneEditActivity activity;
	private final boolean endMarker;
	private final int direction;

	public MarkerStepClickListener(RingtoneEditActivity activity, boolean endMarker, int direction) {
		this.activity = activity;
		this.endMarker = endMarker;
		this.direction = direction;
	}

	@Override
	public final void onClick(View view) {
		int step = direction * Math.max(1, RingtoneEditActivity.getWaveform(activity).secondsToPixels(STEP_SECONDS));
		int start = RingtoneEditActivity.getStartPos(activity);
		int end = RingtoneEditActivity.getEndPos(activity);
		if (endMarker) {
			RingtoneEditActivity.setEndPos(activity,
					Math.max(start, Math.min(RingtoneEditActivity.getMaxPos(activity), end + step)));
		} else {
			RingtoneEditActivity.setStartPos(activity, Math.max(0, Math.min(end, start + step)));
		}
		RingtoneEditActivity.requestUpdateWaveformLayout(activity);
	}
}
