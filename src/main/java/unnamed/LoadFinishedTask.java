package unnamed;

import com.ringdroid.RingdroidEditActivity;

/**
 * Runs on the activity's handler once the sound file and waveform are set.
 */
final class LoadFinishedTask implements Runnable {
	
	private LoadAudioThread owner;
	
	LoadFinishedTask(LoadAudioThread owner) { 
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		RingdroidEditActivity.A(owner.activity);
	}
	
}
