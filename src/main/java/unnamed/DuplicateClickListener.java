package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Mode 2: the saved file repeats the selection.
 */
public final class DuplicateClickListener extends EditModeClickListener {

	public DuplicateClickListener(RingtoneEditActivity activity) {
		// 2 is the repeat mode of EditModeClickListener.
		super(activity, 2);
	}
}
