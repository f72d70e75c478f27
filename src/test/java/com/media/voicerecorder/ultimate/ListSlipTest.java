/*
 * Robolectric tests that drive the recordings list through the shared AppKit helpers, each
 * starting from reset(). The first shrinks the list under a playing row and checks that the top
 * bar's delete and cut buttons then do nothing. The second flips the sort order and checks that
 * the highlight follows the playing file. The third deletes a file with the bin turned off and
 * checks that the file, its database rows and its list row all go.
 */
package com.media.voicerecorder.ultimate;

import static com.media.voicerecorder.ultimate.AppKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.android.misoundrecorder.RecorderPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import unnamed.RecordingItem;
import unnamed.VoiceDatabase;
import unnamed.VoiceListLoadTask;

/** The three slips of the list, mended. */
@RunWith(RobolectricTestRunner.class)
public class ListSlipTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so no test depends on files or settings left behind by another.
        reset();
    }

    @Test
    public void topBarIgnoresAPlayingRowPastTheEndOfTheList() throws Exception {
        threeFiles();
        ListFileActivity a = list(start());
        tapRow(a, "a_talk.wav", false); // the last of three rows
        // another screen deletes a file and the database reload refreshes the list: two rows left
        new File(folder(), "b_memo.mp3").delete();
        new VoiceListLoadTask(app()).execute();
        // Lets the load task's result reach the list before the rows are counted.
        idle();
        // The tapped row had index 2, which is now past the end of a two-row list.
        assertEquals(2, names(a).size());
        click(a, R.id.btn_delete_top_bar);
        // No confirm dialog means delete ignored the stale playing index.
        assertNull(dialog());
        click(a, R.id.iv_control_cut);
        // No started intent means cut ignored it as well.
        assertNull(nextIntent());
    }

    @Test
    public void directionFlipKeepsTheHighlightOnThePlayingFile() throws Exception {
        threeFiles();
        ListFileActivity a = list(start());
        tapRow(a, "C_note.mp3", false); // first row, newest first
        click(a, R.id.image_menu);
        click(a, R.id.layout_menu_sort);
        click(a, R.id.layout_sort_ascending);
        // Ascending order puts "C_note" last, so the sort ignores case; plain code-point order
        // would put 'C' (0x43) before 'a' (0x61).
        assertEquals(Arrays.asList("a_talk.wav", "b_memo.mp3", "C_note.mp3"), names(a));
        // The highlight moved from row 0 to row 2 with the file.
        assertEquals(Arrays.asList("C_note.mp3"), highlighted(a));
    }

    @Test
    public void deleteSeveralWithoutTheBinRemovesTheDatabaseRows() throws Exception {
        threeFiles();
        String path = new File(folder(), "b_memo.mp3").getPath();
        // Gives the file a database row for the deletion to remove.
        VoiceDatabase.getInstance(app()).insertVoiceOnly(new RecordingItem(new File(path)));
        // With the bin off, deletion removes the file rather than keeping it.
        RecorderPreference.setToggleTrash(app(), false);
        ListFileActivity a = list(start());
        click(a, R.id.image_menu);
        click(a, R.id.layout_menu_delete);
        // The row is found by name because the list order is newest first.
        row(listView(a), names(a).indexOf("b_memo.mp3")).performClick();
        click(a, R.id.btn_ok_list);
        clickIn(dialog(), R.id.tv_ok);
        assertFalse(new File(path).exists());
        // rows() counts the database rows for this path, and none must be left.
        assertEquals(0, rows(new File(path)));
        assertEquals(Arrays.asList("C_note.mp3", "a_talk.wav"), names(a));
    }
}
