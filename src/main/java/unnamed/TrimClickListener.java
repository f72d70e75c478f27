package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Mode 0: the saved file keeps the selection.
 */
public final class TrimClickListener extends EditModeClickListener {

	public TrimClickListener(RingtoneEditActivity activity) {
		// All behaviour lives in EditModeClickListener; this only picks mode 0.
		super(activity, 0);
	}
}
