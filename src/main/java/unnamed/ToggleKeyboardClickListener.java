/*
 * Toggles the soft keyboard for the search field. If the field is focused, the keyboard is hidden
 * through its window token. Otherwise the field is focused and the keyboard is shown implicitly.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.media.voicerecorder.ultimate.ListFileActivity;

public final class ToggleKeyboardClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public ToggleKeyboardClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (ListFileActivity.getSearchEdit(activity).isFocused()) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding the keyboard does not clear focus. The next click therefore still finds the
            // field focused and takes this branch again.
            imm.hideSoftInputFromWindow(ListFileActivity.getSearchEdit(activity)
                    .getWindowToken(), 0);
        } else {
            ListFileActivity.getSearchEdit(activity).requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(ListFileActivity.getSearchEdit(activity), InputMethodManager.SHOW_IMPLICIT);

        }
        // Menus are hidden on both branches, after the focus change.
        ListFileActivity.hideMenus(activity);
    }
}
