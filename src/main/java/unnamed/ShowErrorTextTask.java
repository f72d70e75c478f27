/*
 * Puts the activity's stored info string into its info text view; LoadAudioThread sets that string
 * to the exception text first.
 */
package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

final class ShowErrorTextTask implements Runnable {

	private LoadAudioThread owner;
	
	ShowErrorTextTask(LoadAudioThread owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		RingtoneEditActivity.getInfoText(owner.activity).setText(RingtoneEditActivity.getInfoString(owner.activity));
	}
}
