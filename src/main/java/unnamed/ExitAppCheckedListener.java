/*
 * Saves the exit-app check box whenever it changes, writing the new checked value under a fixed
 * key in a shared-preferences file.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.media.voicerecorder.ultimate.MainActivity;

public final class ExitAppCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /** activity reference */
    private MainActivity activity;

    /**
     * constructor
     *
     * @param activity activity reference
     */
    public ExitAppCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Mode 0 is Context.MODE_PRIVATE; apply commits the change in memory at once and writes it
        // to disk in the background, so the UI thread is not blocked.
        SharedPreferences.Editor editor = activity.getSharedPreferences(
                "EXIT_APP_PREF_call_recorder", 0).edit();
        editor.putBoolean("EXIT_APP_SEL_call_recorder", b)
                .apply();
    }
}
