package unnamed;

import com.ringdroid.RingdroidEditActivity;

/**
 * Writes the activity's time value to its label as minutes and seconds.
 */
final class UpdateTimeTask implements Runnable {

	private ActivityProgressListener owner;
	
	UpdateTimeTask(ActivityProgressListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		int minutes = (int)(RingdroidEditActivity.D(owner.activity) / 60.0);
		// Whole minutes are subtracted, so the seconds here are always below 60.
		float seconds = (float)(RingdroidEditActivity.D(owner.activity) - minutes * 60);
		// For example, 125.5 shows as "2:05.50": two zero-padded whole digits and two decimals.
		RingdroidEditActivity.E(owner.activity).setText(String.format("%d:%05.2f", minutes, seconds));
	}
}
