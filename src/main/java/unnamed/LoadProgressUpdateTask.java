package unnamed;

import android.app.ProgressDialog;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Moves the loading dialog's bar to the fraction of the file read so far.
 */
final class LoadProgressUpdateTask implements Runnable {

	private ActivityProgressListener owner;
	private final double fraction;
	
	LoadProgressUpdateTask(ActivityProgressListener owner, double fraction) {
		this.owner = owner;
		this.fraction = fraction;
	}
	
	@Override
	public final void run() {
		ProgressDialog dialog = RingtoneEditActivity.getProgressDialog(owner.activity);
		// For example, 0.25 of a bar with the default maximum 100 shows 25.
		dialog.setProgress((int) (dialog.getMax() * fraction));
	}
}
