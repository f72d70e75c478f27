package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Sets the activity's flag to true and brings the bar back to full opacity.
 */
public final class ShowTopBarTask implements Runnable {

	private RingtoneEditActivity activity;
	
	public ShowTopBarTask(RingtoneEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		RingtoneEditActivity.markStartMarkerReady(activity, true);
		// Alpha 1 is fully opaque, so this clears any earlier fade.
		RingtoneEditActivity.getStartMarker(activity).setAlpha(1f);
	}
}
