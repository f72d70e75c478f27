package unnamed;

import com.ringdroid.RingdroidEditActivity;

/**
 * Passes load progress to the activity and throttles how often the on-screen time is refreshed.
 */
public final class ActivityProgressListener implements ProgressListener {

	final RingdroidEditActivity activity;

	public ActivityProgressListener(RingdroidEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean reportProgress(double fractionComplete) {
		long now = RingdroidEditActivity.s(activity);
		// Only when more than 5 has passed since the stored value is the fraction stored, a
		// refresh posted and the stored value reset to now.
		if (now - RingdroidEditActivity.C(activity) > 5) {
			RingdroidEditActivity.a(activity, fractionComplete);
			this.activity.runOnUiThread(new UpdateTimeTask(this));
			RingdroidEditActivity.b(activity, now);
		}
		// The activity decides the return value on every call, throttled or not.
		return RingdroidEditActivity.F(activity);
	}
}
