/*
 * Cancel button of a delete dialog: a click only dismisses the dialog it was built with, leaving
 * the file and player as they are.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.media.voicerecorder.ultimate.PlayerActivity;

public final class DeleteCancelListener implements View.OnClickListener {

	private Dialog dialog;

    public DeleteCancelListener(PlayerActivity playerActivity, Dialog dialog) {
        this.dialog = dialog;
    }

	@Override
    public final void onClick(View v) {
		this.dialog.dismiss();
	}

}
