package unnamed;

import com.ringdroid.RingdroidEditActivity;

/**
 *  Loads the sound file off the UI thread and hands the result to the activity.
 */

public final class LoadAudioThread extends Thread {
	RingdroidEditActivity activity;
	private final ProgressListener listener;

	/**
	 * A null listener skips loading and leads to the load error path.
	 */
	public LoadAudioThread(RingdroidEditActivity activity, ProgressListener progressListener) {
		this.activity = activity;
		listener = progressListener;
	}

	@Override
	public final void run() {
		try {
			SoundFile soundFile;
			// Without a listener no SoundFile is made, so the null check below always sends this
			// to the error path.
			if (listener == null) {
				soundFile = null;
			} else {
				soundFile = new SoundFile();
				soundFile.progressListener = listener;
				soundFile.load();
			}
			RingdroidEditActivity.a(activity, soundFile);
            // Dismiss before posting so the error dialog does not appear under the progress
            // dialog.
            if (RingdroidEditActivity.x(activity) == null) {
                RingdroidEditActivity.G(activity).dismiss();
                ShowLoadErrorTask r = new ShowLoadErrorTask(this);
                RingdroidEditActivity.g(activity).post(r);
                return;
            }
            RingdroidEditActivity.a(activity, new WaveformCreator(RingdroidEditActivity.x(activity)));
        } catch (Exception e) {
            RingdroidEditActivity.G(activity).dismiss();
            e.printStackTrace();
            RingdroidEditActivity.a(activity, e.toString());
            activity.runOnUiThread(new ShowErrorTextTask(this));
            Runnable r = new ShowExceptionTask(this, e);
            RingdroidEditActivity.g(activity).post(r);
            return;
        }
        // Reached only after a successful load, so the dialog is dismissed once on every path.
        RingdroidEditActivity.G(activity).dismiss();
        
        // If the activity's flag is set it finishes instead of showing the loaded file.
        if (RingdroidEditActivity.B(activity)) {
            activity.finish();
        } else {
            Runnable r = new LoadFinishedTask(this);
            RingdroidEditActivity.g(activity).post(r);
        }
	}
}
