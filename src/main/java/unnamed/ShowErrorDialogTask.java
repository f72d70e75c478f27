package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Shows a failure of a background thread in the editor's error dialog, on the editor's handler.
 */
public final class ShowErrorDialogTask implements Runnable {

	private RingtoneEditActivity activity;
	private final int messageId;
	private final Exception exception;

	/**
	 * messageId is a string resource, looked up only when the task runs, on the thread that runs
	 * it.
	 */
	public ShowErrorDialogTask(RingtoneEditActivity activity, int messageId, Exception exception) {
		this.activity = activity;
		this.messageId = messageId;
		this.exception = exception;
	}

	@Override
	public final void run() {
		// The title argument is null; the exception is handed on as given.
		RingtoneEditActivity.showErrorDialog(activity, null, activity.getResources().getText(messageId), exception);
	}
}
