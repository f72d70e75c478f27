package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * The save button asks for the name of the cut.
 */
public final class SavePreviewClickListener implements View.OnClickListener {

	private RingtoneEditActivity activity;

	public SavePreviewClickListener(RingtoneEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Saving starts only from the name dialog's OK; this click only opens that dialog.
		RingtoneEditActivity.showRenameDialog(activity);
	}
}
