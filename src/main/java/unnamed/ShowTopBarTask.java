package unnamed;

import com.ringdroid.RingdroidEditActivity;

/**
 * Sets the activity's flag to true and brings the bar back to full opacity.
 */
public final class ShowTopBarTask implements Runnable {

	private RingdroidEditActivity activity;
	
	public ShowTopBarTask(RingdroidEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		RingdroidEditActivity.d(activity, true);
		// Alpha 1 is fully opaque, so this clears any earlier fade.
		RingdroidEditActivity.l(activity).setAlpha(1f);
	}
}
