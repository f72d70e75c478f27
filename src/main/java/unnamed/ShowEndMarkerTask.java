package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Marks the editor's end marker as shown again and brings it back to full opacity.
 */
public final class ShowEndMarkerTask implements Runnable {
	
	private RingtoneEditActivity activity;
	
	public ShowEndMarkerTask(RingtoneEditActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Touches a view, so it has to run on the thread that owns the editor's views, such as through
	 * the editor's handler.
	 */
	@Override
	public final void run() {
		RingtoneEditActivity.markEndMarkerVisible(activity, true);
		// Alpha 1 is fully opaque, so this clears any earlier fade.
		RingtoneEditActivity.getEndMarker(activity).setAlpha(1f);
	}
}
