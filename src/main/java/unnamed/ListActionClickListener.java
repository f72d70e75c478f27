/*
 * Holds a ListFileActivity reference so that a view click can reach its static
 * showDeleteMultiDialog. All dialog logic stays in the activity.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;

/**
 * Asks to delete the selected files through ListFileActivity.showDeleteMultiDialog.
 */
public final class ListActionClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public ListActionClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ListFileActivity.showDeleteMultiDialog(activity);
    }
}
