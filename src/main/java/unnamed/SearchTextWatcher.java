package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;

/**
 * Filters the list by the typed text on every change; the clear button shows while there is text.
 */
public final class SearchTextWatcher implements TextWatcher {
    private ListFileActivity activity;

    public SearchTextWatcher(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change, including deleting down to empty, reloads the list with the current text.
        ListFileActivity.setSearchQuery(activity, s.toString());
        ListFileActivity.reloadFiles(activity);
        ListFileActivity.getClearButton(activity).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Nothing to do before or after a change; onTextChanged handles it all.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
