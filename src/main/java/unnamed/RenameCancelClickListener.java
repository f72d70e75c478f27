/*
 * Click handler for the rename dialog's cancel button; the file is left untouched.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.media.voicerecorder.ultimate.ListFileActivity;

/**
 * Cancels the list's rename dialog: hides the keyboard opened for the name field, then dismisses
 * the dialog.
 */
public final class RenameCancelClickListener implements View.OnClickListener {
    private ListFileActivity activity;
    /**
     * Kept only for its window token, which tells the input method which window's keyboard to
     * hide.
     */
    private EditText nameEdit;
    private Dialog dialog;

    public RenameCancelClickListener(ListFileActivity activity, EditText nameEdit, Dialog dialog) {
        this.activity = activity;
        this.nameEdit = nameEdit;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before dismiss, while the name field's window token still belongs
        // to a live window.
        imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        dialog.dismiss();
    }
}
