/*
 * Saves the prefix typed in the dialog and returns it to the calling screen.
 */
package unnamed;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.PrefixNameActivity;
import com.media.voicerecorder.ultimate.R;

public final class PrefixNameOkClickListener implements View.OnClickListener {
	
	private PrefixNameActivity activity;
	private EditText editText;

	public PrefixNameOkClickListener(PrefixNameActivity activity,EditText editText){
		this.activity = activity;
		this.editText = editText;
	}
	
	@Override
	public final void onClick(View v) {
		// If UtilsFun.stringToArrayChar returns true, the text is rejected: a can_not_rename toast
		// is shown, and nothing is saved or finished.
		if (UtilsFun.stringToArrayChar(editText.getText().toString())) {
			Toast.makeText(activity.context,
					activity.getResources().getString(R.string.can_not_rename), Toast.LENGTH_SHORT)
					.show();
		} else {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Service.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			// The prefix counter is reset to 1 only when the new prefix differs from the stored
			// one. Entering the same prefix again keeps the current count.
			if (!RecorderPreference.getPrefixFile(activity.context)
					.equals(editText.getText().toString()))
				RecorderPreference.setCountPrefixFile(activity.context, 1);
			RecorderPreference.setPrefixFile(activity.context, editText.getText()
					.toString());

			Intent intent = new Intent();
			// The extra is read back from the preferences, so the caller gets the value just
			// stored.
			intent.putExtra("prefix_name",
					RecorderPreference.getPrefixFile(activity.context));
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
