package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Seeks the editor's playback 10 seconds ahead.
 */
public final class EditorFastForwardClickListener extends SeekStepClickListener {

	public EditorFastForwardClickListener(RingtoneEditActivity activity) {
		// 10000 is 10 seconds in milliseconds.
		super(activity, 10000);
	}
}
