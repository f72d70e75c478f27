package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.media.voicerecorder.ultimate.R;
import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * How to cut. Opened from the guide button it only explains; shown by itself when the editor opens,
 * it also offers "don't show again", which stops the automatic showing.
 */
public final class ConfirmDialog extends Dialog implements View.OnClickListener {

	private RingtoneEditActivity activity;
	private CheckBox dontShow;

	public ConfirmDialog(RingtoneEditActivity activity, boolean fromButton) {
		super(activity);
		this.activity = activity;
		setTitle(R.string.cutter_guide_title);
		setContentView(R.layout.dialog_cutter_guide);
		dontShow = (CheckBox) findViewById(R.id.check_dont_show);
		dontShow.setVisibility(fromButton ? View.GONE : View.VISIBLE);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public final void onClick(View view) {
		if (dontShow.isChecked()) {
			// The don't-show choice is stored through RatePrompt.setRated. Leaving the box
			// unchecked never sets it back to false.
			RatePrompt.setRated(activity, true);
		}
		// The dialog closes whether or not the box is checked.
		dismiss();
	}
}
