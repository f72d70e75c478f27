/*
 * Opens MainActivity in a fresh task with a pop-up enter animation. A stored one-shot flag decides
 * whether this activity also finishes itself first.
 */
package com.media.voicerecorder.ultimate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.android.misoundrecorder.RecorderPreference;

public class ActivityFake extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The flag is cleared before MainActivity starts, so the next launch takes the else
        // branch. Only this branch calls finish().
        if (RecorderPreference.getFakeActivity(this)) {
            RecorderPreference.setFakeActivity(this, false);
            finish();
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.abc_popup_enter, 0);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.abc_popup_enter, 0);
        }
    }
}
