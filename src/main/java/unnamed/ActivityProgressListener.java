package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Passes load progress to the activity and throttles how often the progress bar is refreshed.
 */
public final class ActivityProgressListener implements ProgressListener {

	final RingtoneEditActivity activity;

	public ActivityProgressListener(RingtoneEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onProgress(double fractionComplete) {
		long now = System.currentTimeMillis();
		// Only when more than 5 ms have passed since the stored time is a refresh of the bar
		// posted and the stored time reset to now.
		if (now - RingtoneEditActivity.getLoadStartMillis(activity) > 5) {
			this.activity.runOnUiThread(new LoadProgressUpdateTask(this, fractionComplete));
			RingtoneEditActivity.setLoadStartMillis(activity, now);
		}
		// The activity decides the return value on every call, throttled or not.
		return RingtoneEditActivity.isLoading(activity);
	}
}
