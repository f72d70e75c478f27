package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Moves the end marker back by one step.
 */
public final class EndBackClickListener extends MarkerStepClickListener {

	public EndBackClickListener(RingtoneEditActivity activity) {
		// true picks the end marker, and -1 steps it back.
		super(activity, true, -1);
	}
}
