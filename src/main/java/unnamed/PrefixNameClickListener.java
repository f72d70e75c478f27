/*
 * Opens PrefixNameActivity for a result, passing the settings screen's current defaultFileName
 * under the key value_timer. The result for request code 9999 is delivered to SettingActivity's
 * onActivityResult.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.media.voicerecorder.ultimate.PrefixNameActivity;
import com.media.voicerecorder.ultimate.SettingActivity;

public final class PrefixNameClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public PrefixNameClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, PrefixNameActivity.class);
        intent.putExtra("value_timer", this.activity.defaultFileName);
        this.activity.startActivityForResult(intent, 9999);
    }
}
