package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Moves the end marker ahead by one step.
 */
public final class EndAheadClickListener extends MarkerStepClickListener {

	public EndAheadClickListener(RingtoneEditActivity activity) {
		// true picks the end marker, and 1 steps it ahead.
		super(activity, true, 1);
	}
}
