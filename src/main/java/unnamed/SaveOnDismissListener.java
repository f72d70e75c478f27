/*
 * When the dialog is dismissed, plays the bookmark flight animation and, if a session exists,
 * inserts it into the voice database with the service's file path.
 */
package unnamed;

import android.content.DialogInterface;

import com.android.misoundrecorder.RecorderService;
import com.media.voicerecorder.ultimate.MainActivity;

public final class SaveOnDismissListener implements DialogInterface.OnDismissListener {
    private MainActivity activity;

    public SaveOnDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        MainActivity.animateBookmarkFlight(activity, MainActivity.getAnimationImage(activity));
        if (RecordingManager.session != null) {
            // Reading the path at dismissal picks up any path set while the dialog was open, such
            // as by a rename.
            RecordingManager.session.setPath(RecorderService.getFilePath());
            VoiceDatabase.getInstance(MainActivity.getContext(activity)).insertVoice(RecordingManager.session);
        }
    }
}
