package unnamed;

import android.app.Dialog;
import android.view.View;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

/**
 * Confirms deleting one file on the phone's storage: with the recycle bin on the file is moved
 * there, otherwise it is deleted for good.
 */
public final class DeleteFileConfirmClickListener implements View.OnClickListener {
    private ListFileActivity activity;
    private RecordingItem item;
    private int position;
    private Dialog dialog;

    /**
     * The path is the one shown in the dialog; moveToTrash announces both paths itself.
     */
    public DeleteFileConfirmClickListener(ListFileActivity activity, RecordingItem item, String path, int position, Dialog dialog) {
        // path is not kept; only the item, the position and the dialog are used.
        this.activity = activity;
        this.item = item;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // With the bin off, the click goes to a DeleteRecordingListener built here, and nothing
        // below runs.
        if (!RecorderPreference.getToggleTrash(ListFileActivity.getContext(activity))) {
            new DeleteRecordingListener(activity, item, position, dialog).onClick(v);
            return;
        }
        // Moving the playing file stops playback and hides the player bars, as a delete does.
        if (MultiSelectFileAdapter.getPlayingPosition() == position) {
            ServiceMediaPlayer.stop(ListFileActivity.getContext(activity));
            ListFileActivity.getControlLayout(activity).setVisibility(View.GONE);
            ListFileActivity.getSlideLayout(activity).setVisibility(View.GONE);
        }
        RecorderUtils.moveToTrash(ListFileActivity.getContext(activity), null, item);
        // The reload finds the playing row again by its path, or clears it when it was moved.
        ListFileActivity.reloadFiles(activity);
        // The dialog closes only after the move and the reload.
        dialog.dismiss();
    }
}
