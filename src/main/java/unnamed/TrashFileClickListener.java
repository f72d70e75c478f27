/*
 * A click hands over to the settings activity, which shows the dialog for choosing the trash size.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.SettingActivity;

public final class TrashFileClickListener implements View.OnClickListener {

    private SettingActivity activity;

    public TrashFileClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SettingActivity.showTrashSizeDialog(activity);
    }

}
