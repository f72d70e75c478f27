/*
 * Dismisses its dialog on click and does nothing more; of the constructor arguments, it keeps only
 * the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.media.voicerecorder.ultimate.RecycleBinActivity;

public final class RestoreCancelListener implements View.OnClickListener {
	private Dialog dialog;
	
	public RestoreCancelListener(final RecycleBinActivity activity,
			final Dialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
