/*
 * Toggles the list's multi-select delete mode after resetting the surrounding UI. Each click
 * disables SettingFlags, clears the stored search query and hides the options menu, sort menu and
 * clear button. It also forgets the playing position and dismisses the keyboard if the search box
 * is open. Entering the mode shows the delete bar with its delete label, turns selection on, hides
 * the slide layout and stops playback.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.R;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

public final class ResetSelectionClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public ResetSelectionClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SettingFlags.setEnabled(false);
        ListFileActivity.setSearchQuery(activity, "");
        ListFileActivity.getOptionsMenu(activity).setVisibility(View.GONE);
        // -1 marks that no item is playing. The position guards in the edit and delete handlers
        // reject any negative value.
        MultiSelectFileAdapter.setPlayingPosition(-1);
        ListFileActivity.getClearButton(activity).setVisibility(View.GONE);
        if (ListFileActivity.getSortMenu(activity).getVisibility() == View.VISIBLE) {
            ListFileActivity.getSortMenu(activity).setVisibility(View.GONE);
        }
        if (ListFileActivity.getSearchLayout(activity).isShown()) {
            ListFileActivity.getSearchEdit(activity).clearFocus();
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(ListFileActivity.getSearchEdit(activity)
                    .getWindowToken(), 0);

        }
        // Leaving the mode zeroes the playback progress and turns adapter selection off.
        if (ListFileActivity.getDeleteBar(activity).isShown()) {
            ListFileActivity.getProgressSeekBar(activity).setProgress(0);
            ListFileActivity.getDeleteBar(activity).setVisibility(View.GONE);
            ListFileActivity.getAdapter(activity).setSelectionMode(false);
        } else {
            // The button text is reset to the delete string each time the mode opens.
            ListFileActivity.getDeleteButton(activity).setText(activity.getResources().getString(R.string.dialog_delete));
            ListFileActivity.getDeleteBar(activity).setVisibility(View.VISIBLE);
            ListFileActivity.getAdapter(activity).setSelectionMode(true);
            ListFileActivity.getSlideLayout(activity).setVisibility(View.GONE);
            ServiceMediaPlayer.stop(ListFileActivity.getContext(activity));
        }
    }
}
