/*
 * Opens ListFileActivity on click, building the intent from the context that
 * MainActivity.getContext returns and starting it from the activity itself.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.MainActivity;

public final class OpenFileListListener implements View.OnClickListener {
	private MainActivity activity;
	
	public OpenFileListListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(MainActivity.getContext(activity),
				ListFileActivity.class);
		activity.startActivity(intent);
	}
}
