/*
 * Opens the selected file in RingtoneEditActivity from the single-file dialog. It sets play state
 * 1, may pause the player service, and dismisses the dialog. Only if the file still exists does it
 * raise RecorderService.isStartCut and start the editor for a result.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.misoundrecorder.RecorderService;
import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

import java.io.File;

public final class EditRingtoneClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public EditRingtoneClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ListFileActivity.setPlayState(activity, 1);
        // The pause action (code 2) is sent only when PlayerState.state is nonzero.
        if (PlayerState.state != 0) {
            ServiceMediaPlayer.sendAction(ListFileActivity.getContext(activity), null, 2, -1);
        }
        ListFileActivity.getDialog(activity).dismiss();
        if (new File(ListFileActivity.getSelectedPath(activity)).exists()) {
            try {
                RecorderService.isStartCut = true;
                // The raw path is parsed as the data Uri. setClassName targets this package's
                // editor class explicitly, so the ACTION_EDIT goes to that activity rather than
                // through a chooser.
                Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(ListFileActivity.getSelectedPath(activity)));
                intent.setClassName(activity.getPackageName(), RingtoneEditActivity.class.getName());
                // REQ_CODE_EDIT identifies the result when the editor returns to the activity.
                activity.startActivityForResult(intent, ListFileActivity.REQ_CODE_EDIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
