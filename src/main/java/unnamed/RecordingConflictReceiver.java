/*
 * Handles a recording-conflict broadcast: it resets the main screen's recorder controls to idle,
 * stops the timer and counters, deletes the partial recording and shows a warning.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;
import com.media.voicerecorder.ultimate.MainActivity;
import com.media.voicerecorder.ultimate.R;
import com.media.voicerecorder.ultimate.soundvisualizer.RecorderVisualizerView;
import com.media.voicerecorder.ultimate.wav.RecordServiceWAV;

import java.io.File;

public final class RecordingConflictReceiver extends BroadcastReceiver {
    private MainActivity activity;

    public RecordingConflictReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.clearBookmarks();
        activity.pauseButton.setEnabled(false);
        activity.playButton.setEnabled(false);
        // The record icon comes from a theme attribute, so it matches the active theme; the typed
        // array is recycled right after the single lookup.
        TypedArray ta = activity.obtainStyledAttributes(new int[]{R.attr.IconStarRecordtMain});
        activity.recordStartButton.setImageResource(ta.getResourceId(0, 0));
        ta.recycle();
        // The recording state returns to start, and the service count and visualizer are cleared
        // before any new recording.
        RecorderService.STATE_RECORDING = RecorderService.STATE_START;
        RecordingManager.cancelTimer();
        RecorderService.count = 0;
        RecorderVisualizerView.clear();

        String path;
        // Extension 1 takes the WAV service's file name and does extra resets; any other value
        // uses the default service path. A WAV recording's data is still in its .temp file.
        if (RecorderPreference.getExtension(activity.context) == 1) {
            path = RecordServiceWAV.getFileName().replace(".wav", ".temp");
            RecorderService.STATE_RECORDING = RecorderService.STATE_START;
            RecorderService.setRecording(false);
            activity.playButton.setEnabled(false);
            // The elapsed time and size labels are zeroed and the notification is cancelled only
            // on this branch.
            activity.elapseTime.setText("00:00");
            activity.fileSize.setText("0 Kb");
            activity.cancelNotification();
        } else {
            path = RecorderService.getFilePath();
        }
        // The file is deleted only if it exists; a failed delete is not reported, and the warning
        // still shows.
        File _deleteFile = new File(path);
        if (_deleteFile.exists()) {
            _deleteFile.delete();
        }
        String _msg = activity.getResources().getString(R.string.noti_conflict_recorder);
        activity.showAlert(activity.context.getString(R.string.title_warning), _msg);
    }
}
