package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Moves the start marker back by one step.
 */
public final class StartBackClickListener extends MarkerStepClickListener {

	public StartBackClickListener(RingtoneEditActivity activity) {
		// Same base call as StartAheadClickListener, with a step of -1 instead of +1.
		super(activity, false, -1);
	}
}
