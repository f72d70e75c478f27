package unnamed;

import com.ringdroid.RingdroidEditActivity;

/**
 * Copies the stored error text into the activity's label on the UI thread.
 */
final class ShowErrorTextTask implements Runnable {

	private LoadAudioThread owner;
	
	ShowErrorTextTask(LoadAudioThread owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		RingdroidEditActivity.y(owner.activity).setText(RingdroidEditActivity.z(owner.activity));
	}
}
