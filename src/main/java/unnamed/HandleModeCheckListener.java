/*
 * Switches microphone gain between automatic and manual mode from a radio group. It saves the
 * choice and dims or enables the manual controls to match.
 */
package unnamed;

import android.widget.RadioGroup;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.MicroAudjustActivity;
import com.media.voicerecorder.ultimate.R;

public final class HandleModeCheckListener implements RadioGroup.OnCheckedChangeListener {
	private MicroAudjustActivity activity;
	
	public HandleModeCheckListener(MicroAudjustActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Auto mode saves the handler flag as false, drops the manual area and its radio button to
		// half opacity, shows the auto button at full opacity and disables the gain slider.
		if (checkedId == R.id.rad_button_auto) {
			RecorderPreference.setIsHandler(
					MicroAudjustActivity.getActivity(this.activity), false);
			MicroAudjustActivity.getHideLayout(this.activity).setAlpha(0.5f);
			MicroAudjustActivity.getHandleRadioButton(this.activity).setAlpha(0.5f);
			MicroAudjustActivity.getAutoRadioButton(this.activity).setAlpha(1f);
			MicroAudjustActivity.getProgressSeekBar(this.activity).setEnabled(false);
			// Auto mode resets the stored gain and the slider to 0, so a manual value is not kept
			// when going back to manual.
			RecorderPreference.setDbGain(
					MicroAudjustActivity.getActivity(this.activity), 0);
			MicroAudjustActivity.getProgressSeekBar(this.activity).setProgress(0);
		}
		// Manual mode reverses this: it saves the flag as true, shows the manual area at full
		// opacity, dims the auto button and enables the slider, without changing the stored gain.
		// Any other checked id changes nothing.
		if (checkedId == R.id.rad_button_handle) {
			RecorderPreference.setIsHandler(
					MicroAudjustActivity.getActivity(this.activity), true);
			MicroAudjustActivity.getHideLayout(this.activity).setAlpha(1f);
			MicroAudjustActivity.getHandleRadioButton(this.activity).setAlpha(1f);
			MicroAudjustActivity.getAutoRadioButton(this.activity).setAlpha(0.5f);
			MicroAudjustActivity.getProgressSeekBar(this.activity).setEnabled(true);
		}
	}
}
