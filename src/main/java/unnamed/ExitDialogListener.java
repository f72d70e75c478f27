/*
 * Dialog button handler that calls the editor activity's onBackPressed whichever button was
 * pressed, ignoring the which argument.
 */
package unnamed;

import android.content.DialogInterface;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

public final class ExitDialogListener implements DialogInterface.OnClickListener {

	public ExitDialogListener(RingtoneEditActivity activity) {
		this.activity = activity;
	}

	private RingtoneEditActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onBackPressed();
	}
	
}
