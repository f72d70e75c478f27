package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Zooms the waveform one level in.
 */
public final class ZoomInClickListener extends ZoomClickListener {

	public ZoomInClickListener(RingtoneEditActivity activity) {
		// Only the direction flag differs from ZoomOutClickListener.
		super(activity, true);
	}
}
