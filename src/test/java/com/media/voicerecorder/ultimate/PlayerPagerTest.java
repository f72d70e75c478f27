/*
 * Checks the player's two-page pager with three recordings. The page dots swap between the light
 * and the unselected icon as the page changes. On the second page, the list highlights only the
 * playing row, in the highlight colour with a visible animation icon; every other row is black
 * with the icon invisible. Tapping a row there switches playback to that file without leaving the
 * page.
 */
package com.media.voicerecorder.ultimate;

import static com.media.voicerecorder.ultimate.AppKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** the now-playing page marks the playing row, plays a tapped row, and the dots follow the page. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPagerTest {

    /**
     * Walks every row of the list. Each row's name must follow the order of
     * ListFileActivity.fileList, and only the row at index playing may be highlighted.
     */
    private static void marked(ListView lv, int playing) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = row(lv, i);
            assertEquals(ListFileActivity.fileList.get(i).file.getName(), ((TextView) row.findViewById(R.id.tv_name_file)).getText().toString());
            assertEquals(i == playing ? Color.parseColor("#ff1844") : Color.BLACK,
                    ((TextView) row.findViewById(R.id.tv_name_file)).getCurrentTextColor());
            assertEquals(i == playing ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.iv_animation).getVisibility());
        }
    }

    @Test
    public void nowPlayingPageMarksThePlayingRowAndPlaysATappedOne() throws Exception {
        recording("a.mp3", 60000);
        recording("b.mp3", 60000);
        recording("c.mp3", 60000);
        PlayerActivity p = play(list(main()), 0);
        ViewPager pager = p.findViewById(R.id.pager);
        assertEquals(R.drawable.ic_page_light, icon(p, R.id.ic_dot_first));
        // Moving to page 1 lights the second dot and dims the first.
        pager.setCurrentItem(1);
        idle();
        assertEquals(R.drawable.ic_page_unselect_light, icon(p, R.id.ic_dot_first));
        assertEquals(R.drawable.ic_page_light, icon(p, R.id.ic_dot_second));
        ListView lv = p.findViewById(R.id.lv_fragment);
        assertEquals(3, lv.getAdapter().getCount());
        // Row 0 was the one opened, so it is the marked row before any tap.
        marked(lv, 0);
        // performItemClick with position 2 and id 2 goes through the list's item-click listener
        // the way a tap would.
        lv.performItemClick(row(lv, 2), 2, 2);
        idle();
        assertEquals(ListFileActivity.fileList.get(2).file.getName(), text(p, R.id.tv_title));
        assertTrue(ServiceMediaPlayer.isPlaying());
        // The pager stays on the list page after the tap.
        assertEquals(1, pager.getCurrentItem());
        // The list is looked up again so that its rows are read as they are after the switch.
        marked((ListView) p.findViewById(R.id.lv_fragment), 2);
        pager.setCurrentItem(0);
        idle();
        assertEquals(R.drawable.ic_page_light, icon(p, R.id.ic_dot_first));
        assertEquals(R.drawable.ic_page_unselect_light, icon(p, R.id.ic_dot_second));
    }
}
