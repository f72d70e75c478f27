/*
 * Opens the prefix dialog again when the edit control is clicked, through the same
 * showPrefixDialog call used when the prefix option is chosen.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.PrefixNameActivity;

public final class PrefixNameEditClickListener implements View.OnClickListener {
	
	private PrefixNameActivity activity;

	public PrefixNameEditClickListener(PrefixNameActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		PrefixNameActivity.showPrefixDialog(activity);
	}

}
