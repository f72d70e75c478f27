/*
 * Receives recorder broadcasts and forwards them to the shared recorder or to the record button.
 * Extras are checked in a fixed order, so one intent triggers at most one branch.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.media.voicerecorder.ultimate.MainActivity;

public final class RecorderStateReceiver extends BroadcastReceiver {
    private MainActivity activity;

    public RecorderStateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final synchronized void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("is_recording")) {
                boolean isRecording = intent.getBooleanExtra("is_recording", false);
                // True maps to state 1; false or a missing value maps to 0.
                RecordingManager.recorder.setState(isRecording ? 1 : 0);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                RecordingManager.recorder.setError(errorCode);
            } else if (intent.hasExtra("is_imcoming_call")) {
                MainActivity.resetRecordButton(activity);
                RecordingManager.cancelTimer();
            }
        }
    }
}
