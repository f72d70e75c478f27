/*
 * Opens the file at the adapter's current playing position in RingtoneEditActivity from the menu.
 * It sets play state 1, hides the menus and may pause the player service. It launches the editor
 * only for an in-range position whose file exists. RecorderService.isStartCut is raised just
 * before the launch, and any exception from starting the activity is printed and dropped.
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

public final class EditSelectedClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public EditSelectedClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ListFileActivity.setPlayState(activity, 1);
        // Menus close before any bounds check, so they are hidden even when no item is selected.
        ListFileActivity.hideMenus(activity);
        // Pause (action 2) is sent only when PlayerState.state is nonzero.
        if (PlayerState.state != 0) {
            ServiceMediaPlayer.sendAction(ListFileActivity.getContext(activity), null, 2, -1);
        }
        // Uses the same position guard as playback: the position must be below size.
        if (MultiSelectFileAdapter.getPlayingPosition() >= 0 && ListFileActivity.getAdapter(activity).files.size() > MultiSelectFileAdapter.getPlayingPosition()) {
            // The adapter entry's path becomes a File, so the existence check and the Uri below
            // work from the same string.
            File file = new File(ListFileActivity.getAdapter(activity).getFile(MultiSelectFileAdapter.getPlayingPosition()).path);
            if (file.exists()) {
                try {
                    RecorderService.isStartCut = true;
                    Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(file.getPath()));
                    intent.setClassName(activity.getPackageName(), RingtoneEditActivity.class.getName());
                    // REQ_CODE_EDIT matches the single-file edit handler, so both share one
                    // result path.
                    activity.startActivityForResult(intent, ListFileActivity.REQ_CODE_EDIT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
