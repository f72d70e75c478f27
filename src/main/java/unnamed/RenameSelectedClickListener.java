package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;

/**
 * Opens the rename dialog for the item at the adapter's current playing position after hiding the
 * menus.
 */
public final class RenameSelectedClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public RenameSelectedClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Menus close even when nothing is playing and no dialog opens.
        ListFileActivity.hideMenus(activity);
        // A negative position means nothing is playing.
        if (MultiSelectFileAdapter.getPlayingPosition() >= 0 && ListFileActivity.getAdapter(activity).files.size() > MultiSelectFileAdapter.getPlayingPosition()) {
            // The size check keeps a stale position from reading past the end of a list that has
            // shrunk.
            ListFileActivity.showRenameDialog(activity, ListFileActivity.getAdapter(activity).getFile(MultiSelectFileAdapter.getPlayingPosition()), MultiSelectFileAdapter.getPlayingPosition());
        }
    }
}
