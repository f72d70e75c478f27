package com.media.voicerecorder.ultimate;

import static com.media.voicerecorder.ultimate.PlayerKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Counter;

/** Job 2: play/pause, stop, previous/next track, -10/+10 s, ±5/30/60 s and the seek bar. */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {

    private static PlayerActivity open(int row) throws Exception {
        recording("a.mp3", 60000);
        recording("b.mp3", 60000);
        recording("c.mp3", 60000);
        return play(list(main()), row);
    }

    private static void at(PlayerActivity p, int ms, String text) {
        assertEquals(ms, ServiceMediaPlayer.getCurrentPosition(), 60);
        assertEquals(ms, ((SeekBar) p.findViewById(R.id.progress_seekbar)).getProgress(), 60);
        assertEquals(text, text(p, R.id.elapse_time));
    }

    @Test
    public void playPauseThenStopRewindsAndPlayStartsOver() throws Exception {
        PlayerActivity p = open(0);
        ms(2000);
        click(p, R.id.btn_play_pause);
        assertFalse(ServiceMediaPlayer.isPlaying());
        assertEquals(2, Counter.counter);
        ms(3000);
        assertEquals(2000, ServiceMediaPlayer.getCurrentPosition(), 60);
        click(p, R.id.ln_play_pause);
        assertTrue(ServiceMediaPlayer.isPlaying());
        ms(1300);
        assertEquals("00:03", text(p, R.id.elapse_time));
        click(p, R.id.btn_stop);
        assertFalse(ServiceMediaPlayer.isPlaying());
        assertEquals("00:00", text(p, R.id.elapse_time));
        assertEquals(0, ((SeekBar) p.findViewById(R.id.progress_seekbar)).getProgress());
        click(p, R.id.btn_play_pause);
        assertTrue(ServiceMediaPlayer.isPlaying());
        assertEquals(0, ServiceMediaPlayer.getCurrentPosition(), 60);
    }

    @Test
    public void nextAndPreviousTrackFollowTheListAndStopAtItsEnds() throws Exception {
        PlayerActivity p = open(1);
        click(p, R.id.btn_last);
        assertEquals(ListFileActivity.fileList.get(2).file.getName(), text(p, R.id.tv_title));
        assertTrue(ServiceMediaPlayer.isPlaying());
        assertFalse(p.findViewById(R.id.btn_last).isEnabled());
        click(p, R.id.btn_first);
        click(p, R.id.btn_first);
        assertEquals(ListFileActivity.fileList.get(1).file.getName(), text(p, R.id.tv_title));
        ms(200);
        click(p, R.id.btn_first);
        assertEquals(ListFileActivity.fileList.get(0).file.getName(), text(p, R.id.tv_title));
        assertFalse(p.findViewById(R.id.btn_first).isEnabled());
        assertTrue(ServiceMediaPlayer.isPlaying());
    }

    @Test
    public void seekButtonsMoveByTheirLabelClampedToTheFile() throws Exception {
        PlayerActivity p = open(0);
        ms(3000);
        click(p, R.id.btn_next);
        at(p, 13000, "00:13");
        click(p, R.id.btn_prev);
        click(p, R.id.btn_prev);
        at(p, 0, "00:00");
        click(p, R.id.ln_forw_30);
        click(p, R.id.ln_forw_5);
        at(p, 35000, "00:35");
        click(p, R.id.ln_backw_5);
        at(p, 30000, "00:30");
        click(p, R.id.ln_backw_60);
        at(p, 0, "00:00");
        click(p, R.id.ln_forw_60);
        at(p, 60000, "01:00");
        click(p, R.id.ln_backw_30);
        at(p, 30000, "00:30");
        click(p, R.id.ln_forw_60);
        ms(100);
        assertFalse(ServiceMediaPlayer.isPlaying());
    }

    @Test
    public void seekBarMovesPlaybackWhereItIsReleased() throws Exception {
        PlayerActivity p = open(0);
        SeekBar bar = p.findViewById(R.id.progress_seekbar);
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(42000);
        l.onStopTrackingTouch(bar);
        idle();
        at(p, 42000, "00:42");
        ms(2300);
        assertEquals("00:44", text(p, R.id.elapse_time));
    }
}
