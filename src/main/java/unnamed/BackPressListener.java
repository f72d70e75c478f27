/*
 * Forwards a click on the attached view to the activity's onBackPressed, so the button behaves
 * exactly like the system back key.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.MicroAudjustActivity;

public final class BackPressListener implements View.OnClickListener {
	private MicroAudjustActivity activity;
	
	public BackPressListener(MicroAudjustActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.onBackPressed();
	}
}
