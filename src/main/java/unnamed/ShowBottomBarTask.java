package unnamed;

import com.ringdroid.RingdroidEditActivity;

/**
 * Sets the activity's second flag to true and brings the bottom bar back to full opacity.
 */
public final class ShowBottomBarTask implements Runnable {
	
	private RingdroidEditActivity activity;
	
	public ShowBottomBarTask(RingdroidEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		RingdroidEditActivity.e(activity, true);
		// Alpha 1 is fully opaque, so this clears any earlier fade.
		RingdroidEditActivity.n(activity).setAlpha(1f);
	}
}
