/*
 * On any broadcast it receives, resets the main record button and cancels the recording timer; it
 * does not read the intent's action or extras.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.media.voicerecorder.ultimate.MainActivity;

public final class UpdateReceiver extends BroadcastReceiver {
	private MainActivity activity;
	
	public UpdateReceiver(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		MainActivity.resetRecordButton(this.activity);
		RecordingManager.cancelTimer();
	}
}
