/*
 * Click handler that builds a new ConfirmDialog for the editor activity, passing true, and shows
 * it; each click creates a fresh dialog.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

public final class ShowDialogClickListener implements View.OnClickListener {

	public ShowDialogClickListener(RingtoneEditActivity activity) {
		this.activity = activity;
	}

	private RingtoneEditActivity activity;

	@Override
	public final void onClick(View view) {
		new ConfirmDialog(activity, true).show();
	}
	
}
