/*
 * Opens or closes the search box. Each click hides the options menu, then branches on whether the
 * search layout is shown. Closing sets the IconSearchNot icon, hides the layout, unfocuses the
 * field and hides the keyboard. Opening sets the IconSearch icon, shows the layout, focuses the
 * field and asks for the keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.R;

public final class SearchToggleClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public SearchToggleClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ListFileActivity.getOptionsMenu(activity).setVisibility(View.GONE);
        if (ListFileActivity.getSearchLayout(activity).isShown()) {
            // The icon comes from a theme attribute, so each theme can supply its own drawable.
            // getResourceId returns the default 0 when the attribute is unset.
            ListFileActivity.getSearchIcon(activity).setImageResource(activity.obtainStyledAttributes(new int[]{R.attr.IconSearchNot})
                    .getResourceId(0, 0));
            ListFileActivity.getSearchLayout(activity).setVisibility(View.GONE);
            // Closing the box clears the text, so the list shows every file again.
            ListFileActivity.getSearchEdit(activity).setText("");
            ListFileActivity.getSearchEdit(activity).clearFocus();
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(ListFileActivity.getSearchEdit(activity)
                    .getWindowToken(), 0);
        } else {
            ListFileActivity.getSearchIcon(activity)
                    .setImageResource(activity.obtainStyledAttributes(new int[]{R.attr.IconSearch})
                            .getResourceId(0, 0));
            ListFileActivity.getSearchLayout(activity).setVisibility(View.VISIBLE);
            // Focus is requested before showSoftInput, because that call acts on a view that has
            // focus.
            ListFileActivity.getSearchEdit(activity).requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(ListFileActivity.getSearchEdit(activity), InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
