package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Marks the editor's start marker as shown again and brings it back to full opacity.
 */
public final class ShowStartMarkerTask implements Runnable {

	private RingtoneEditActivity activity;
	
	public ShowStartMarkerTask(RingtoneEditActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Changes view state, so it belongs on the UI thread; ShowEndMarkerTask does the same for the
	 * end marker.
	 */
	@Override
	public final void run() {
		RingtoneEditActivity.markStartMarkerVisible(activity, true);
		// Alpha 1 is fully opaque, so this clears any earlier fade.
		RingtoneEditActivity.getStartMarker(activity).setAlpha(1f);
	}
}
