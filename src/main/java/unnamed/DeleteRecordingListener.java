/*
 * Deletes one recording picked from the list and keeps the list and player in step. Only a
 * successful file delete updates the database, removes the row at the stored position and adjusts
 * the shared playing position. The dialog closes either way.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

public final class DeleteRecordingListener implements View.OnClickListener {
    private ListFileActivity activity;
    private RecordingItem item;
    private int position;
    private Dialog dialog;

    public DeleteRecordingListener(ListFileActivity activity, RecordingItem item, int position, Dialog dialog) {
        this.activity = activity;
        this.item = item;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (item.file.delete()) {
            UtilsFun.sendBroadcastFile(ListFileActivity.getContext(activity), item.path);
            VoiceDatabase.getInstance(ListFileActivity.getContext(activity)).deleteVoice(item);
            // A null pointer thrown while removing from the cached record list is printed and
            // ignored, so the row removal below still runs.
            try {
                VoiceDatabase.getInstance(ListFileActivity.getContext(activity)).voiceRecords.remove(item);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            ListFileActivity.getAdapter(activity).files.remove(position);
            // Rows after the removed one shift up by one, so a higher playing index drops by one:
            // deleting row 2 while row 5 plays leaves 4. Deleting the playing row stops playback,
            // hides the player and stores -1.
            if (MultiSelectFileAdapter.getPlayingPosition() == position) {
                ServiceMediaPlayer.stop(ListFileActivity.getContext(activity));
                ListFileActivity.getControlLayout(activity).setVisibility(View.GONE);
                ListFileActivity.getSlideLayout(activity).setVisibility(View.GONE);
                MultiSelectFileAdapter.setPlayingPosition(-1);
            } else if (MultiSelectFileAdapter.getPlayingPosition() > position) {
                MultiSelectFileAdapter.setPlayingPosition(MultiSelectFileAdapter.getPlayingPosition() - 1);
            }
            ListFileActivity.refreshList(activity);
        }
        dialog.dismiss();
    }
}
