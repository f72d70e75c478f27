/*
 * Opens MicroAudjustActivity over the settings screen when tapped. It uses an explicit intent with
 * no extras and expects no result, and the settings activity is not finished.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.media.voicerecorder.ultimate.MicroAudjustActivity;
import com.media.voicerecorder.ultimate.SettingActivity;

public final class MicroAdjustClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public MicroAdjustClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, MicroAudjustActivity.class);
        this.activity.startActivity(intent);
    }
}
