package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Every 100 ms writes the marker times into the start and end fields when a marker has moved, but
 * never into the field being typed in. lastDisplayedStartPos and lastDisplayedEndPos hold the
 * positions last written (-1 forces a rewrite).
 */
public final class TimeFieldsRefreshRunnable implements Runnable {

	private RingtoneEditActivity activity;

	public TimeFieldsRefreshRunnable(RingtoneEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		int start = RingtoneEditActivity.getStartPos(activity);
		if (start != RingtoneEditActivity.getLastDisplayedStartPos(activity)
				&& !RingtoneEditActivity.getStartText(activity).hasFocus()) {
			RingtoneEditActivity.getStartText(activity).setText(RingtoneEditActivity.formatTime(activity, start));
			// Stored only after writing, so a field skipped while focused is rewritten once it
			// loses focus if the position still differs.
			RingtoneEditActivity.setLastDisplayedStartPos(activity, start);
		}
		int end = RingtoneEditActivity.getEndPos(activity);
		if (end != RingtoneEditActivity.getLastDisplayedEndPos(activity)
				&& !RingtoneEditActivity.getEndText(activity).hasFocus()) {
			RingtoneEditActivity.getEndText(activity).setText(RingtoneEditActivity.formatTime(activity, end));
			RingtoneEditActivity.setLastDisplayedEndPos(activity, end);
		}
		// Reschedules through the activity's stored runnable every 100 ms; once the activity is
		// finishing, the loop ends.
		if (!activity.isFinishing()) {
			RingtoneEditActivity.getHandler(activity).postDelayed(RingtoneEditActivity.getTimeFieldsRefreshRunnable(activity), 100);
		}
	}
}
