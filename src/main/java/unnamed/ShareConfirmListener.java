/*
 * Confirm handler for a dialog that holds a text input. It broadcasts the given file path, hides
 * the soft keyboard from the input's window and closes the dialog. The typed text is never read
 * here.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.MainActivity;

public final class ShareConfirmListener implements View.OnClickListener {
    private MainActivity activity;
    private String path;
    private EditText input;
    private Dialog dialog;

    public ShareConfirmListener(MainActivity activity, String path, EditText input, Dialog dialog) {
        this.activity = activity;
        this.path = path;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        UtilsFun.sendBroadcastFile(MainActivity.getContext(activity), path);
        InputMethodManager _imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the input's window token, so it runs before the dialog is dismissed.
        _imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        dialog.dismiss();
    }
}
