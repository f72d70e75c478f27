/*
 * Opens the activity's multi-delete dialog through showDeleteMultiDialog on click; this listener
 * itself deletes nothing.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.RecycleBinActivity;

public final class RecycleClearAllClickListener implements View.OnClickListener {
	private RecycleBinActivity activity;
	
	public RecycleClearAllClickListener(RecycleBinActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		RecycleBinActivity.showDeleteMultiDialog(this.activity);
	}
}
