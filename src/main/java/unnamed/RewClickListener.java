package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Seeks the editor's playback 10 seconds back.
 */
public final class RewClickListener extends SeekStepClickListener {

	public RewClickListener(RingtoneEditActivity activity) {
		// A negative step: while playing it seeks back; when stopped it focuses the start marker.
		super(activity, -10000);
	}
}
