/*
 * Opens SettingActivity on click, building the intent with MainActivity.getContext's context and
 * starting it from the activity itself.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.media.voicerecorder.ultimate.MainActivity;
import com.media.voicerecorder.ultimate.SettingActivity;

public final class OpenSettingsListener implements View.OnClickListener {
	private MainActivity activity;
	
	public OpenSettingsListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(MainActivity.getContext(activity),
				SettingActivity.class);
		activity.startActivity(intent);
	}
}
