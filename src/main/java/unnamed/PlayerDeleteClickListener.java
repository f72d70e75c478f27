/*
 * Picks which delete confirmation the player shows for the current recording.
 */
package unnamed;

import android.os.Environment;
import android.view.View;

import com.media.voicerecorder.ultimate.PlayerActivity;

public final class PlayerDeleteClickListener implements View.OnClickListener {
    private PlayerActivity activity;

    public PlayerDeleteClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The plain delete dialog is used only when a current file exists and its path contains
        // the external storage root as a substring; a null file or any other path gets the trash
        // dialog.
        if (PlayerActivity.getCurrentFile(activity) != null &&
                PlayerActivity.getCurrentFile(activity).path.contains(Environment.getExternalStorageDirectory().toString())) {
            PlayerActivity.showDeleteDialog(activity);
        } else {
            PlayerActivity.showTrashDeleteDialog(activity);
        }
    }
}
