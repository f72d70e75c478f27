package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Zooms the waveform one level out.
 */
public final class ZoomOutClickListener extends ZoomClickListener {

	public ZoomOutClickListener(RingtoneEditActivity activity) {
		// Only the direction flag differs from ZoomInClickListener.
		super(activity, false);
	}
}
