/*
 * Opens InfoActivity on click, building the intent with MainActivity.getContext's context and
 * starting it from the activity itself.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.media.voicerecorder.ultimate.InfoActivity;
import com.media.voicerecorder.ultimate.MainActivity;

public final class OpenInfoListener implements View.OnClickListener {
	private MainActivity activity;
	
	public OpenInfoListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(MainActivity.getContext(activity),
				InfoActivity.class);
		activity.startActivity(intent);
	}
}
