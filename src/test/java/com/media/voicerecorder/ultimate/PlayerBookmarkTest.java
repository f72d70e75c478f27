/*
 * Checks the player's bookmark chips. Recordings are put into the database with their bookmark
 * seconds in the title field, as a comma list with a trailing comma. The player shows one mm:ss
 * chip per mark, rebuilds the strip when the track changes, and seeks when a chip is tapped. With
 * more than six marks, arrow buttons scroll the strip.
 */
package com.media.voicerecorder.ultimate;

import static com.media.voicerecorder.ultimate.AppKit.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.RecordingItem;
import unnamed.VoiceDatabase;

/** a recording's bookmarks as chips whenever it starts playing; a tap seeks; arrows past six. */
@RunWith(RobolectricTestRunner.class)
public class PlayerBookmarkTest {

    /** a recording whose bookmarks (seconds) were saved when it was recorded */
    private static void marked(String name, String marks) throws Exception {
        // Two minutes long, so a mark at 75 s lies inside the file.
        RecordingItem item = new RecordingItem(recording(name, 120000));
        // Marks are seconds, comma-separated with a trailing comma, e.g. "3,75," gives 00:03 and
        // 01:15.
        item.title = marks;
        VoiceDatabase.getInstance(app()).insertVoiceOnly(item);
    }

    private static String chips(PlayerActivity p) {
        LinearLayout l = p.findViewById(R.id.ln_bookmark);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < l.getChildCount(); i++) {
            b.append(((TextView) l.getChildAt(i)).getText()).append(' ');
        }
        // The chip texts are joined with single spaces; trim drops the last one, and an empty
        // strip gives "".
        return b.toString().trim();
    }

    @Test
    public void chipsShowForEachStartedFileAndATapSeeksThere() throws Exception {
        reset();
        marked("a.mp3", "3,75,");
        marked("b.mp3", "5,");
        PlayerActivity p = play(list(start()), 0);
        // Row 0 is b.mp3, so the list puts it before a.mp3.
        assertEquals("b.mp3", text(p, R.id.tv_title));
        assertEquals("00:05", chips(p));
        click(p, R.id.btn_last);
        assertEquals("a.mp3", text(p, R.id.tv_title));
        // 75 s shows as 01:15.
        assertEquals("00:03 01:15", chips(p));
        ((LinearLayout) p.findViewById(R.id.ln_bookmark)).getChildAt(1).performClick();
        ms(150);
        // The tap seeks to 75000 ms; 150 ms of playback later the position is about 75150, within
        // 100.
        assertEquals(75150, ServiceMediaPlayer.getCurrentPosition(), 100);
        assertEquals("01:15", text(p, R.id.elapse_time));
    }

    @Test
    public void arrowsShowPastSixAndScrollTheStrip() throws Exception {
        reset();
        // Eight marks, more than six, so the right arrow shows.
        marked("long.mp3", "1,2,3,4,5,6,7,8,");
        PlayerActivity p = play(list(start()), 0);
        assertEquals(8, ((LinearLayout) p.findViewById(R.id.ln_bookmark)).getChildCount());
        assertEquals(View.VISIBLE, p.findViewById(R.id.iv_swipe_right).getVisibility());
        HorizontalScrollView strip = p.findViewById(R.id.horiz_bookmark);
        // Robolectric does no real layout, so sizes are set by hand: a 100-wide viewport, 800-wide
        // content and an 85-wide first chip.
        strip.layout(0, 0, 100, 40);
        strip.getChildAt(0).layout(0, 0, 800, 40);
        ((LinearLayout) strip.getChildAt(0)).getChildAt(0).layout(0, 0, 85, 40);
        click(p, R.id.iv_swipe_right);
        click(p, R.id.iv_swipe_right);
        // Two presses reach 200 and one back press gives 100, so each press moves 100 pixels with
        // these sizes.
        assertEquals(200, strip.getScrollX());
        click(p, R.id.iv_swipe_left);
        assertEquals(100, strip.getScrollX());
    }
}
