package unnamed;

import android.content.DialogInterface;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Back on the loading dialog stops the load; the loader then closes the editor.
 */
public final class LoadCancelListener implements DialogInterface.OnCancelListener {

	private RingtoneEditActivity activity;

	public LoadCancelListener(RingtoneEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		RingtoneEditActivity.clearLoading(activity, false);
	}
}
