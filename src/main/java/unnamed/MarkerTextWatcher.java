/*
 * Applies typed marker times back to the waveform. After each edit, the field that has focus is
 * parsed as seconds, converted to pixels, and written to the start or end marker, and the waveform
 * is laid out again. The time display is then refreshed. The other two TextWatcher callbacks do
 * nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

public final class MarkerTextWatcher implements TextWatcher {

	public MarkerTextWatcher(RingtoneEditActivity activity) {
		this.activity = activity;
	}

	private RingtoneEditActivity activity;

	@Override
	public final void afterTextChanged(Editable editable) {
		// Only a focused field moves its marker, so text changes in an unfocused field just
		// refresh the display.
		if (RingtoneEditActivity.getStartText(activity).hasFocus()) {
			// parseDouble throws on empty or partial input such as "-" or ".", and the catch keeps
			// the marker at its last value.
			try {
				RingtoneEditActivity.setStartPos(activity, RingtoneEditActivity
						.getWaveform(activity)
						.secondsToPixels(Double
								.parseDouble(RingtoneEditActivity.getStartText(
										activity).getText().toString())));
				RingtoneEditActivity.requestUpdateWaveformLayout(activity);
			} catch (NumberFormatException ignored) {
			}
		}
		if (RingtoneEditActivity.getEndText(activity).hasFocus()) {
			try {
				// the end marker is capped at the maximum position
				if (RingtoneEditActivity.getMaxPos(activity) < RingtoneEditActivity
						.getWaveform(activity)
						.secondsToPixels(Double
								.parseDouble(RingtoneEditActivity.getEndText(
										activity).getText().toString()))) {
					// Example: with maxPos 500 and typed seconds that convert to 620 pixels, the
					// end is set to 500. Because the test is a strict less-than, exactly 500 takes
					// the else branch with the same result.
					RingtoneEditActivity.setEndPos(activity, RingtoneEditActivity
							.getMaxPos(activity));
				} else {
					RingtoneEditActivity
							.setEndPos(activity, RingtoneEditActivity
									.getWaveform(activity)
									.secondsToPixels(Double
											.parseDouble(RingtoneEditActivity
													.getEndText(activity)
													.getText()
													.toString())));
				}
				RingtoneEditActivity.requestUpdateWaveformLayout(activity);
			} catch (NumberFormatException ignored) {
			}
		}
		// Runs even when parsing failed or neither field has focus.
		RingtoneEditActivity.refreshTimeDisplay(activity);
	}

	@Override
	public final void beforeTextChanged(CharSequence s,
			int start, int before, int count) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
