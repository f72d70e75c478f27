/*
 * Goes from settings to the mic gain screen and checks that the slider, the manual and auto radio
 * buttons and the stored gain preference stay in step, and that the back row closes the screen.
 */
package com.media.voicerecorder.ultimate;

import static com.media.voicerecorder.ultimate.AppKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;

import com.android.misoundrecorder.RecorderPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MicroAudjustScreenTest {

    @Test
    public void manualSliderStoresTheGainAndAutoResetsIt() {
        SettingActivity s = settings();
        click(s, R.id.layout_micro_audjust);
        MicroAudjustActivity m = next(MicroAudjustActivity.class);
        SeekBar bar = m.findViewById(R.id.progress_seekbar_micro_audjust);
        // The slider's range is 0 to 10.
        assertEquals(10, bar.getMax());
        // The slider stays disabled until manual mode is chosen.
        assertFalse(bar.isEnabled());

        click(m, R.id.rad_button_handle);
        assertTrue(RecorderPreference.isHandler(m));
        assertTrue(bar.isEnabled());
        // The change listener stores the value at once, so the preference reads 6 without any
        // release.
        bar.setProgress(6);
        assertEquals(6, RecorderPreference.getDbGain(m));

        click(m, R.id.rad_button_auto);
        assertFalse(RecorderPreference.isHandler(m));
        // Choosing auto both clears the manual flag and resets the gain to 0.
        assertEquals(0, RecorderPreference.getDbGain(m));
        // back in manual the slider shows the stored gain, not the old position
        click(m, R.id.rad_button_handle);
        assertEquals(0, bar.getProgress());

        click(m, R.id.layout_back_micro_audjust);
        assertTrue(m.isFinishing());
    }
}
