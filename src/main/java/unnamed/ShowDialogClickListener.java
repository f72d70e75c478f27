package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

public final class ShowDialogClickListener implements
		android.view.View.OnClickListener {

	public ShowDialogClickListener(RingtoneEditActivity ringtoneeditactivity) {
		activity = ringtoneeditactivity;
	}

	private RingtoneEditActivity activity;

	@Override
	public final void onClick(View view) {
		(new ConfirmDialog(activity, true))
				.show();
	}
	
}
