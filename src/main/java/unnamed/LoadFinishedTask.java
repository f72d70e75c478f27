package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Runs on the activity's handler once the sound file is set, to show its waveform.
 */
final class LoadFinishedTask implements Runnable {
	
	private LoadAudioThread owner;
	
	LoadFinishedTask(LoadAudioThread owner) { 
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		RingtoneEditActivity.loadWaveform(owner.activity);
	}
	
}
