package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 *  Loads the sound file off the UI thread and hands the result to the activity.
 */

public final class LoadAudioThread extends Thread {
	RingtoneEditActivity activity;
	private final ProgressListener listener;

	/**
	 * A null listener skips loading and leads to the load error path.
	 */
	public LoadAudioThread(RingtoneEditActivity activity, ProgressListener progressListener) {
		this.activity = activity;
		listener = progressListener;
	}

	@Override
	public final void run() {
		try {
			AudioFile soundFile;
			// Without a listener no AudioFile is opened, so the null check below always sends this
			// to the error path. AudioFile.open gives null for an extension no reader handles.
			if (listener == null) {
				soundFile = null;
			} else {
				soundFile = AudioFile.open(RingtoneEditActivity.getFile(activity).getAbsolutePath(), listener);
			}
			RingtoneEditActivity.setSoundFile(activity, soundFile);
			// Dismiss before posting so the error dialog does not appear under the progress
			// dialog.
			if (RingtoneEditActivity.getSoundFile(activity) == null) {
				RingtoneEditActivity.getProgressDialog(activity).dismiss();
				ShowLoadErrorTask r = new ShowLoadErrorTask(this);
				RingtoneEditActivity.getHandler(activity).post(r);
				return;
			}
		} catch (Exception e) {
			RingtoneEditActivity.getProgressDialog(activity).dismiss();
			e.printStackTrace();
			RingtoneEditActivity.setInfoString(activity, e.toString());
			activity.runOnUiThread(new ShowErrorTextTask(this));
			Runnable r = new ShowExceptionTask(this, e);
			RingtoneEditActivity.getHandler(activity).post(r);
			return;
		}
		// Reached only after a successful load, so the dialog is dismissed once on every path.
		RingtoneEditActivity.getProgressDialog(activity).dismiss();

		// If loading was cancelled the activity finishes instead of showing the loaded file.
		if (!RingtoneEditActivity.isLoading(activity)) {
			activity.finish();
		} else {
			Runnable r = new LoadFinishedTask(this);
			RingtoneEditActivity.getHandler(activity).post(r);
		}
	}
}
