package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Mode 1: the saved file cuts the selection out.
 */
public final class MiddleClickListener extends EditModeClickListener {

	public MiddleClickListener(RingtoneEditActivity activity) {
		super(activity, 1);
	}
}
