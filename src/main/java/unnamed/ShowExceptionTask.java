/*
 * Opens the activity's error dialog with a fixed text resource and the exception LoadAudioThread
 * caught while opening the sound file.
 */
package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

final class ShowExceptionTask implements Runnable {

	private final Exception exception;
	private LoadAudioThread owner;
	
	ShowExceptionTask(LoadAudioThread owner, Exception exception) {
		this.owner = owner;
		this.exception = exception; 
	}
	
	@Override
	public final void run() {
		RingtoneEditActivity.showErrorDialog(owner.activity, null, owner.activity.getResources().getText(2131034182), this.exception);
	}
}
