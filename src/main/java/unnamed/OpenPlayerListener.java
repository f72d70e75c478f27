/*
 * Opens PlayerActivity for the current recording session and passes the whole session object to it
 * as a serializable extra.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.media.voicerecorder.ultimate.MainActivity;
import com.media.voicerecorder.ultimate.PlayerActivity;

public final class OpenPlayerListener implements View.OnClickListener {
	private MainActivity activity;
	
	public OpenPlayerListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Nothing happens unless a session exists and its path is non-null and non-empty.
		if (RecordingManager.session != null
				&& RecordingManager.session.path != null
				&& !RecordingManager.session.path.isEmpty()) {
			// Any exception thrown while building or starting the intent is caught, and the screen
			// stays as it is.
			try {
				Intent intent = new Intent(MainActivity.getContext(activity),
						PlayerActivity.class);
				Bundle b = new Bundle();
				// Whatever reads this intent must use the same key, "EXTRACT_FILE_INFO".
				b.putSerializable("EXTRACT_FILE_INFO",
						RecordingManager.session);
				intent.putExtras(b);
				activity.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}
}
