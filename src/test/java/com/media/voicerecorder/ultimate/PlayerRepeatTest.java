/*
 * Tests the player's repeat and auto-next toggles and what each combination does at the end of a
 * track. Every test opens one of three 10-second recordings and waits ms(10500), which is 500 ms
 * past the track length, before checking the title and the playback state. Repeat with auto-next
 * wraps from the last track to the first, auto-next alone moves on and then stops after the last,
 * repeat alone restarts the same file, and neither one stops with the clock reset.
 */
package com.media.voicerecorder.ultimate;

import static com.media.voicerecorder.ultimate.AppKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** the repeat and auto-next toggles, and what happens at the end of a track. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRepeatTest {

    /**
     * Makes the same three recordings for each test and opens the given row in the player.
     */
    private static PlayerActivity open(int row) throws Exception {
        recording("a.mp3", 10000);
        recording("b.mp3", 10000);
        recording("c.mp3", 10000);
        return play(list(main()), row);
    }

    /**
     * The title expected for a row, read from the shared fileList so the tests do not depend on
     * how the list orders files.
     */
    private static String title(int row) {
        return ListFileActivity.fileList.get(row).file.getName();
    }

    @Test
    public void togglesFlipTheSettingTheIconAndSayIt() throws Exception {
        PlayerActivity p = open(0);
        // Each tap flips the stored preference, swaps the button icon and shows a toast. Two taps
        // bring repeat back to off, and the same holds for auto-next.
        click(p, R.id.btn_repeat);
        assertTrue(RecorderPreference.isRepeatAll(p));
        assertEquals(R.drawable.ic_repeat_selected_light, icon(p, R.id.btn_repeat));
        assertEquals("Repeat on", ShadowToast.getTextOfLatestToast());
        click(p, R.id.btn_repeat);
        assertFalse(RecorderPreference.isRepeatAll(p));
        assertEquals(R.drawable.ic_repeat_light, icon(p, R.id.btn_repeat));
        assertEquals("Repeat off", ShadowToast.getTextOfLatestToast());
        click(p, R.id.btn_auto_next);
        assertTrue(RecorderPreference.isAutoNext(p));
        assertEquals(R.drawable.ic_auto_selected_light, icon(p, R.id.btn_auto_next));
        assertEquals("Auto next on", ShadowToast.getTextOfLatestToast());
        click(p, R.id.btn_auto_next);
        assertFalse(RecorderPreference.isAutoNext(p));
        assertEquals("Auto next off", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bothOnWrapsFromTheLastTrackToTheFirst() throws Exception {
        // Row 2 is the last of the three, so with both toggles on the end of the track wraps to
        // row 0 and keeps playing.
        PlayerActivity p = open(2);
        click(p, R.id.btn_repeat);
        click(p, R.id.btn_auto_next);
        ms(10500);
        assertEquals(title(0), text(p, R.id.tv_title));
        assertTrue(ServiceMediaPlayer.isPlaying());
    }

    @Test
    public void autoNextGoesOnAndStopsAfterTheLast() throws Exception {
        // From row 1, auto-next reaches row 2. The second end has nowhere to go, so the title
        // stays on row 2 and playback stops.
        PlayerActivity p = open(1);
        click(p, R.id.btn_auto_next);
        ms(10500);
        assertEquals(title(2), text(p, R.id.tv_title));
        assertTrue(ServiceMediaPlayer.isPlaying());
        ms(10500);
        assertEquals(title(2), text(p, R.id.tv_title));
        assertFalse(ServiceMediaPlayer.isPlaying());
    }

    @Test
    public void repeatAlonePlaysTheSameFileAgain() throws Exception {
        PlayerActivity p = open(1);
        click(p, R.id.btn_repeat);
        ms(10500);
        assertEquals(title(1), text(p, R.id.tv_title));
        assertTrue(ServiceMediaPlayer.isPlaying());
        // A position under 1000 ms shows the same file started again, not left sitting at its end.
        assertTrue(ServiceMediaPlayer.getCurrentPosition() < 1000);
    }

    @Test
    public void neitherOnStopsAtTheEnd() throws Exception {
        PlayerActivity p = open(0);
        ms(10500);
        assertFalse(ServiceMediaPlayer.isPlaying());
        assertEquals(title(0), text(p, R.id.tv_title));
        // The elapsed time is back to 00:00 once playback stops at the end.
        assertEquals("00:00", text(p, R.id.elapse_time));
    }
}
