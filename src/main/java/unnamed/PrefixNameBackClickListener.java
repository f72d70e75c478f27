/*
 * Sends a click on the prefix screen's back control to the activity's onBackPressed, so it acts
 * like the system back key.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.PrefixNameActivity;

public final class PrefixNameBackClickListener implements View.OnClickListener{

	private PrefixNameActivity activity;
	public PrefixNameBackClickListener(PrefixNameActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
