/*
 * Handles a tap on a row of the multi-select list. In selection mode it adds or removes the row's
 * recording in selectedFiles. Otherwise it marks the row as playing, stores its path as the
 * activity's currentPath, hides the slide and control layouts and passes that path to
 * ServiceMediaPlayer.sendAction. Both branches redraw the list and then close the activity's
 * menus.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

final class ItemRowClickListener implements View.OnClickListener {
    private MultiSelectFileAdapter adapter;
    private int position;

    ItemRowClickListener(MultiSelectFileAdapter multiSelectFileAdapter, int position) {
        this.adapter = multiSelectFileAdapter;
        this.position = position;
    }

    public final void onClick(View view) {
        if (this.adapter.selectionMode) {
            RecordingItem item = this.adapter.files.get(this.position);
            if (this.adapter.selectedFiles.contains(item)) {
                try {
                    this.adapter.selectedFiles.remove(item);
                } catch (NullPointerException e) {
                }
            } else {
                this.adapter.selectedFiles.add(item);
            }
            this.adapter.notifyDataSetChanged();
        } else {
            // Set before notifyDataSetChanged so the redraw highlights this row; NowPlayingAdapter
            // reads the same static to mark it.
            MultiSelectFileAdapter.playingPosition = this.position;
            ListFileActivity listFileActivity = (ListFileActivity) this.adapter.activity;
            listFileActivity.currentPath = this.adapter.files.get(this.position).path;
            listFileActivity.slideLayout.setVisibility(View.GONE);
            listFileActivity.controlLayout.setVisibility(View.GONE);
            ServiceMediaPlayer.sendAction(listFileActivity.activityContext, listFileActivity.currentPath, 1, -1);
            this.adapter.notifyDataSetChanged();
        }
        ((ListFileActivity) this.adapter.activity).hideMenus();
    }
}
