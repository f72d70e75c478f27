/*
 * Cancels the rename on the player screen: the soft keyboard is hidden first, then the rename
 * dialog is dismissed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.media.voicerecorder.ultimate.PlayerActivity;

public final class DismissKeyboardListener implements View.OnClickListener {
    /** activity reference */
    private PlayerActivity activity;

    /**
     * constructor
     *
     * @param activity activity reference
     */
    public DismissKeyboardListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hide the soft keyboard
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The file-name field's window token picks the window whose input method is hidden; flag 0
        // asks for no special hide behaviour.
        imm.hideSoftInputFromWindow(PlayerActivity.getFileNameEdit(activity).getWindowToken(), 0);
        PlayerActivity.getRenameDialog(activity).dismiss();
    }
}
