/*
 * Toggles the stored ask-for-new-name preference on each click, then reads it back to pick the
 * drawable beside the activity's ask text. A stored true shows ic_uncheck_box and a stored false
 * shows ic_check_box.
 */
package unnamed;

import android.view.View;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.PrefixNameActivity;
import com.media.voicerecorder.ultimate.R;

public final class PrefixNameAskClickListener implements View.OnClickListener {
	
	private PrefixNameActivity activity;
	public PrefixNameAskClickListener(PrefixNameActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		RecorderPreference.setAskForNewName( activity.context,
				!RecorderPreference.getAskForNewName(activity.context));
		if (RecorderPreference.getAskForNewName(activity.context))
			activity.askTextView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_uncheck_box, 0, 0, 0);
		else
			activity.askTextView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_check_box, 0, 0, 0);
	}

}
