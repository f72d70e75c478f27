/*
 * Opens the same error dialog as ShowExceptionTask when opening yielded no sound file, passing a
 * new Exception because none was thrown.
 */
package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

final class ShowLoadErrorTask implements Runnable {

	private LoadAudioThread owner;
	
	ShowLoadErrorTask(LoadAudioThread owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		RingtoneEditActivity.showErrorDialog(owner.activity, null, owner.activity.getResources().getText(2131034182), new Exception());
	}
}
