/*
 * Tests the player's controls on three one-minute recordings, opened from the main screen's list
 * at a chosen row. Time moves forward only through ms(), and positions are read from
 * ServiceMediaPlayer's static state, the seek bar and the elapsed-time text, with a tolerance for
 * timing. The controls are play/pause, stop, track changes, the fixed seek buttons and dragging
 * the seek bar, with every seek clamped to the file's length. The time text cuts seconds down and
 * adds an hour field only for long files.
 */
package com.media.voicerecorder.ultimate;

import static com.media.voicerecorder.ultimate.AppKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PlayerState;

/** play/pause, stop, previous/next track, -10/+10 s, ±5/30/60 s and the seek bar. */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {

    private static PlayerActivity open(int row) throws Exception {
        recording("a.mp3", 60000);
        recording("b.mp3", 60000);
        recording("c.mp3", 60000);
        // The row argument chooses which of the three files starts playing.
        return play(list(main()), row);
    }

    /** after 150 ms more: playback, seek bar and time text at about ms */
    private static void at(PlayerActivity p, int ms, String text) {
        // Waits 150 ms first, so callers pass the expected position plus 150.
        ms(150);
        assertEquals(ms, ServiceMediaPlayer.getCurrentPosition(), 100);
        assertEquals(ms, ((SeekBar) p.findViewById(R.id.progress_seekbar)).getProgress(), 100);
        // The text cuts seconds down, e.g. 13150 ms shows as 00:13.
        assertEquals(text, text(p, R.id.elapse_time));
    }

    @Test
    public void playPauseThenStopRewindsAndPlayStartsOver() throws Exception {
        PlayerActivity p = open(0);
        ms(2000);
        click(p, R.id.btn_play_pause);
        assertFalse(ServiceMediaPlayer.isPlaying());
        assertEquals(2, PlayerState.state);
        ms(3000);
        // Three paused seconds leave the position at 2000.
        assertEquals(2000, ServiceMediaPlayer.getCurrentPosition(), 60);
        click(p, R.id.ln_play_pause);
        assertTrue(ServiceMediaPlayer.isPlaying());
        ms(1300);
        // 2000 + 1300 = 3300 ms shows as 00:03.
        assertEquals("00:03", text(p, R.id.elapse_time));
        click(p, R.id.btn_stop);
        assertFalse(ServiceMediaPlayer.isPlaying());
        assertEquals("00:00", text(p, R.id.elapse_time));
        // Stop rewinds both the text and the seek bar to zero.
        assertEquals(0, ((SeekBar) p.findViewById(R.id.progress_seekbar)).getProgress());
        click(p, R.id.btn_play_pause);
        assertTrue(ServiceMediaPlayer.isPlaying());
        // Play after stop starts from the beginning.
        assertEquals(0, ServiceMediaPlayer.getCurrentPosition(), 60);
    }

    @Test
    public void nextAndPreviousTrackFollowTheListAndStopAtItsEnds() throws Exception {
        PlayerActivity p = open(1);
        click(p, R.id.btn_last);
        // From row 1, btn_last moves to row 2, the list's end, so the button turns off.
        assertEquals(ListFileActivity.fileList.get(2).file.getName(), text(p, R.id.tv_title));
        assertTrue(ServiceMediaPlayer.isPlaying());
        assertFalse(p.findViewById(R.id.btn_last).isEnabled());
        ms(200);
        click(p, R.id.btn_first);
        assertEquals(ListFileActivity.fileList.get(1).file.getName(), text(p, R.id.tv_title));
        ms(200);
        click(p, R.id.btn_first);
        assertEquals(ListFileActivity.fileList.get(0).file.getName(), text(p, R.id.tv_title));
        // At row 0, btn_first turns off, and playback carries on.
        assertFalse(p.findViewById(R.id.btn_first).isEnabled());
        assertTrue(ServiceMediaPlayer.isPlaying());
    }

    @Test
    public void afterStopAnotherTrackPausesAndResumesWhereItWas() throws Exception {
        PlayerActivity p = open(0);
        click(p, R.id.btn_stop);
        // Changing track after stop starts the new file playing.
        click(p, R.id.btn_last);
        ms(2000);
        click(p, R.id.btn_play_pause);
        // The first press pauses at about 2000 and the second resumes from there.
        click(p, R.id.btn_play_pause);
        assertTrue(ServiceMediaPlayer.isPlaying());
        assertEquals(2000, ServiceMediaPlayer.getCurrentPosition(), 60);
    }

    @Test
    public void seekButtonsMoveByTheirLabelClampedToTheFile() throws Exception {
        PlayerActivity p = open(0);
        ms(3000);
        click(p, R.id.btn_next);
        // 3000 + 10000 = 13000, then 150 ms more gives 13150.
        at(p, 13150, "00:13");
        click(p, R.id.btn_prev);
        click(p, R.id.btn_prev);
        // Two -10 s steps from about 13150 would pass zero, so the seek clamps to 0 and then plays
        // 150 ms.
        at(p, 150, "00:00");
        click(p, R.id.ln_forw_30);
        click(p, R.id.ln_forw_5);
        // 150 + 30000 + 5000 = 35150, plus 150 gives 35300.
        at(p, 35300, "00:35");
        click(p, R.id.ln_backw_5);
        // 35300 - 5000 = 30300, plus 150 gives 30450.
        at(p, 30450, "00:30");
        click(p, R.id.ln_backw_60);
        // Going back 60 s from about 30450 clamps to 0.
        at(p, 150, "00:00");
        click(p, R.id.ln_forw_60);
        assertFalse(ServiceMediaPlayer.isPlaying());
        // Going forward 60 s from about 150 would pass 60000, so playback stops at the exact end.
        assertEquals(60000, ServiceMediaPlayer.getCurrentPosition());
    }

    @Test
    public void seekBarMovesPlaybackWhereItIsReleased() throws Exception {
        PlayerActivity p = open(0);
        SeekBar bar = p.findViewById(R.id.progress_seekbar);
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        // The seek applies only when the drag ends, so the start and stop calls wrap setProgress
        // the way a touch would.
        l.onStartTrackingTouch(bar);
        bar.setProgress(42000);
        l.onStopTrackingTouch(bar);
        at(p, 42150, "00:42");
        ms(2150);
        // 42150 + 2150 = 44300 ms shows as 00:44.
        assertEquals("00:44", text(p, R.id.elapse_time));
    }

    @Test
    public void anHourLongFileShowsItsHour() throws Exception {
        recording("long.mp3", 3600000);
        // 3600000 ms adds the hour field, giving 01:00:00.
        assertEquals("01:00:00", text(play(list(main()), 0), R.id.duration_time));
    }
}
