/*
 * Closes the prefix dialog without saving anything: a click hides the soft keyboard for the edit
 * field and then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.app.Service;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.media.voicerecorder.ultimate.PrefixNameActivity;

public final class PrefixNameCancelClickListener implements View.OnClickListener {
	
	private PrefixNameActivity activity;
	private EditText editText;
	private Dialog dialog;
	
	public PrefixNameCancelClickListener(PrefixNameActivity activity,EditText editText,Dialog dialog){
		this.activity = activity;
		this.editText = editText;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Service.INPUT_METHOD_SERVICE);
		// The keyboard is hidden through the edit text's window token before the dialog is
		// dismissed, so it does not stay on screen afterwards.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		dialog.dismiss();
	}


}
