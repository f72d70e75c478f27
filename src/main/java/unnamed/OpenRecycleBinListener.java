/*
 * Opens RecycleBinActivity on click, using the context from MainActivity.getContext for the intent
 * and starting it from the activity itself.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.media.voicerecorder.ultimate.MainActivity;
import com.media.voicerecorder.ultimate.RecycleBinActivity;

public final class OpenRecycleBinListener implements View.OnClickListener {
	private MainActivity activity;
	
	public OpenRecycleBinListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Intent bintent = new Intent(MainActivity.getContext(activity),
				RecycleBinActivity.class);
		activity.startActivity(bintent);
	}
}
