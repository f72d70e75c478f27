/*
 * Applies the choice between default names and a custom prefix in the radio group. The two ids
 * differ, so at most one branch runs per change.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.PrefixNameActivity;
import com.media.voicerecorder.ultimate.R;

public final class PrefixNameCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	private PrefixNameActivity activity;
	public PrefixNameCheckedChangeListener(PrefixNameActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Default naming: the prefix controls are dimmed and the edit layout is disabled, isPrefix
		// is stored as false, and the activity finishes with RESULT_OK and exampleText under
		// "prefix_name".
		if (checkedId == R.id.rad_button_default) {
			activity.editLayout.setEnabled(false);
			activity.examplePrefixTextView.setAlpha(0.5f);
			activity.defaultTextView.setAlpha(1.0f);
			activity.prefixTextView.setAlpha(0.5f);
			activity.defaultRadioButton.setAlpha(1.0f);
			activity.prefixRadioButton.setAlpha(0.5f);
			RecorderPreference.setIsPrefix(activity.context, false);
			Intent intent = new Intent();
			intent.putExtra("prefix_name", activity.exampleText);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();		
		}
		// Prefix naming: the prefix controls are highlighted and isPrefix is stored as true. The
		// prefix dialog opens, and no result is set here, so the activity stays open.
		if (checkedId == R.id.rad_button_prefix) {
			activity.editLayout.setEnabled(true);
			activity.examplePrefixTextView.setAlpha(1.0f);
			activity.defaultRadioButton.setAlpha(0.5f);
			activity.prefixRadioButton.setAlpha(1.0f);
			activity.defaultTextView.setAlpha(0.5f);
			activity.prefixTextView.setAlpha(1.0f);
			RecorderPreference.setIsPrefix(activity.context, true);
			PrefixNameActivity.showPrefixDialog(activity);

		}
	}
}
