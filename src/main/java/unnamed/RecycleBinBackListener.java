/*
 * Sends a click on the view to the activity's onBackPressed, so it acts the same as pressing the
 * system back key.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.RecycleBinActivity;

public final class RecycleBinBackListener implements View.OnClickListener {
	private RecycleBinActivity activity;
	
	public RecycleBinBackListener(RecycleBinActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		this.activity.onBackPressed();
	}
}
