package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Moves the start marker ahead by one step.
 */
public final class StartAheadClickListener extends MarkerStepClickListener {

	public StartAheadClickListener(RingtoneEditActivity activity) {
		// Same base call as StartBackClickListener, with a step of +1 instead of -1.
		super(activity, false, 1);
	}
}
