/*
 * Exercises the recycle bin screen with files placed in it through AppKit helpers. Each test calls
 * reset, fills the bin and opens it from the main screen. It then checks the listed names, the
 * files on disk, the database rows, media scanner notices and dialog texts. names turns the listed
 * names into one space-separated string so a whole ordering compares in one assertion. reopen goes
 * back to the main screen and enters the bin again, so a test can see what survives a fresh visit.
 */
package com.media.voicerecorder.ultimate;

import static com.media.voicerecorder.ultimate.AppKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

import unnamed.RecordingItem;
import unnamed.VoiceDatabase;

/** The recycle bin's list, its player panel, the row menu and emptying it. */
@RunWith(RobolectricTestRunner.class)
public class RecycleBinTest {

    private static String names(RecycleBinActivity bin) {
        return String.join(" ", AppKit.names(bin));
    }

    /**
     * Back returns to MainActivity, and bin(...) opens the bin again from that new main screen.
     */
    private static RecycleBinActivity reopen(RecycleBinActivity bin) {
        click(bin, R.id.btn_back);
        return bin(next(MainActivity.class));
    }

    @Test
    public void opensNewestFirstTrimmedToTheBinSizeOnEveryVisit() throws Exception {
        reset();
        // The bin is capped at 10 while 12 files are trashed in order r01 to r12, so r12 is the
        // newest.
        RecorderPreference.setSizeFileTrash(app(), 10);
        File[] f = new File[12];
        for (int i = 0; i < 12; i++) {
            f[i] = trashed(String.format("r%02d.mp3", i + 1), 5000);
        }
        RecycleBinActivity bin = bin(start());
        String newest = "r12.mp3 r11.mp3 r10.mp3 r09.mp3 r08.mp3 r07.mp3 r06.mp3 r05.mp3 r04.mp3 r03.mp3";
        assertEquals(newest, names(bin));
        // Opening the bin trims it to the cap by deleting the two oldest files, r01 and r02, from
        // disk, while r03 stays.
        assertFalse(f[0].exists() || f[1].exists());
        assertTrue(f[2].exists());
        assertEquals("Recycle bin [10]", text(bin, R.id.total_files));
        // The title counts 10 and the note repeats the cap. The bin-off note stays hidden while
        // the bin is enabled.
        assertTrue(text(bin, R.id.tv_note).contains(" 10 files."));
        assertEquals(View.GONE, bin.findViewById(R.id.tv_note_off).getVisibility());
        // A second visit shows the same ten files and deletes nothing more.
        bin = reopen(bin);
        assertEquals(newest, names(bin));
        assertTrue(f[2].exists());
        // With the bin switched off, the bin-off note appears on the next visit.
        RecorderPreference.setToggleTrash(app(), false);
        assertEquals(View.VISIBLE, reopen(bin).findViewById(R.id.tv_note_off).getVisibility());
    }

    @Test
    public void afterARestartTheNewestDeletionStillComesFirst() throws Exception {
        reset();
        trashed("r01.mp3", 5000);
        trashed("r02.mp3", 5000);
        trashed("r03.mp3", 5000);
        // r01 went to the bin last
        VoiceDatabase.getInstance(app()).getWritableDatabase().execSQL(
                "UPDATE voice_table SET creat_time = ? WHERE file_path LIKE ?", new Object[]{"2099-01-01  00:00", "%r01.mp3"});
        set(VoiceDatabase.class, "instance", null);
        // r01 now leads, and r03 and r02 keep their newest-first order behind it.
        assertEquals("r01.mp3 r03.mp3 r02.mp3", names(bin(start())));
    }

    @Test
    public void aTappedRowPlaysInThePanelWithItsControls() throws Exception {
        reset();
        trashed("a.mp3", 60000);
        RecycleBinActivity bin = bin(start());
        // The control panel stays hidden until a row is tapped.
        assertEquals(View.GONE, bin.findViewById(R.id.layout_control).getVisibility());
        row((ListView) bin.findViewById(R.id.listview), 0).performClick();
        idle();
        assertEquals(View.VISIBLE, bin.findViewById(R.id.layout_control).getVisibility());
        assertEquals("a.mp3", text(bin, R.id.tv_name_song));
        // A 60000 ms file shows as 01:00, and 2150 ms of playback as 00:02.
        assertEquals("01:00", text(bin, R.id.duration_time));
        ms(2150);
        assertEquals("00:02", text(bin, R.id.elapse_time));
        // Next moves from about 2150 ms to near 7000 ms, and two presses of previous return to 0.
        // Both results fit a five-second step that stops at zero.
        click(bin, R.id.iv_control_next);
        assertEquals(7000, ServiceMedia.getCurrentPosition(), 200);
        click(bin, R.id.iv_control_pre);
        click(bin, R.id.iv_control_pre);
        assertEquals(0, ServiceMedia.getCurrentPosition(), 200);
        SeekBar bar = bin.findViewById(R.id.progress_seekbar);
        bar.setProgress(30000);
        // The position is checked after the listener's stop-tracking callback has run with the bar
        // at 30000.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        ms(150);
        assertEquals(30000, ServiceMedia.getCurrentPosition(), 200);
        // Both the play-pause icon and its surrounding layout toggle playback. After stop, play
        // starts again from 0.
        click(bin, R.id.iv_control_play_pause);
        assertFalse(ServiceMedia.isPlaying());
        click(bin, R.id.rl_control_play_pause);
        assertTrue(ServiceMedia.isPlaying());
        click(bin, R.id.iv_control_stop);
        assertFalse(ServiceMedia.isPlaying());
        click(bin, R.id.iv_control_play_pause);
        assertTrue(ServiceMedia.isPlaying());
        assertEquals(0, ServiceMedia.getCurrentPosition(), 200);
    }

    @Test
    public void restorePutsTheFileBackRenamedOnAClashAndTheListShowsIt() throws Exception {
        reset();
        File a = trashed("a.mp3", 5000);
        File b = trashed("b.mp3", 5000);
        // A b.mp3 already in the recordings folder makes the restore of the bin's b.mp3 clash.
        File home = recording("b.mp3", 5000);
        RecycleBinActivity bin = bin(start());
        // b was trashed after a, so it is row 0.
        rowMenu(bin, 0, R.id.dialog_restore);
        assertEquals("b.mp3", text(dialog(), R.id.name_file));
        // The scanner shadow is reset so only paths from this restore are checked.
        ShadowMediaScannerConnection.reset();
        clickIn(dialog(), R.id.btn_ok);
        // On a clash, the restored copy is named Recycle_1_b.mp3 and the existing file is kept.
        // The scanner is told of both the old bin path and the new one.
        File restored = new File(home.getParent(), "Recycle_1_b.mp3");
        assertTrue(restored.exists() && home.exists());
        assertFalse(b.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(b.getPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(restored.getPath()));
        rowMenu(bin, 0, R.id.dialog_restore);
        clickIn(dialog(), R.id.btn_ok);
        // a.mp3 has no clash and keeps its name, which leaves the bin empty.
        assertTrue(new File(home.getParent(), "a.mp3").exists());
        assertFalse(a.exists());
        assertEquals("Recycle bin [0]", text(bin, R.id.total_files));
        click(bin, R.id.btn_back);
        // The main screen's file list must show both restored files.
        ListFileActivity list = list(next(MainActivity.class));
        ListView lv = list.findViewById(R.id.listview_file);
        String shown = "";
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            shown += ((TextView) row(lv, i).findViewById(R.id.tv_file_name)).getText() + " ";
        }
        assertTrue(shown, shown.contains("Recycle_1_b.mp3") && shown.contains("a.mp3"));
    }

    @Test
    public void deleteForGoodDropsFileRowAndRecordDetailsAndCloseDoNothingElse() throws Exception {
        reset();
        trashed("a.mp3", 5000);
        File b = trashed("b.mp3", 5000);
        RecycleBinActivity bin = bin(start());
        rowMenu(bin, 0, R.id.dialog_view_detail);
        assertEquals("b.mp3", text(dialog(), R.id.dialog_detail_name));
        // The details of a binned file include its deletion time as yyyy-MM-dd, two spaces, then
        // HH:mm.
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.dialog_detail_time_delete).getVisibility());
        assertTrue(text(dialog(), R.id.dialog_detail_time_delete).matches("\\d{4}-\\d\\d-\\d\\d  \\d\\d:\\d\\d"));
        // The close item dismisses the menu and leaves the file's database row in place.
        rowMenu(bin, 0, R.id.dialog_view_remove);
        assertFalse(dialog().isShowing());
        assertEquals(1, rows(b));
        // Deleting for good removes the file and its row and notifies the scanner. The list then
        // drops the file both now and after reopening.
        rowMenu(bin, 0, R.id.dialog_delete);
        ShadowMediaScannerConnection.reset();
        clickIn(dialog(), R.id.btn_ok);
        assertFalse(b.exists());
        assertEquals(0, rows(b));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(b.getPath()));
        assertEquals("a.mp3", names(bin));
        assertEquals("a.mp3", names(reopen(bin)));
    }

    @Test
    public void emptyingTheBinRemovesEveryFileAndRow() throws Exception {
        reset();
        File a = trashed("a.mp3", 5000);
        File b = trashed("b.mp3", 5000);
        RecycleBinActivity bin = bin(start());
        click(bin, R.id.btn_clear_all);
        // The confirm dialog counts both files before OK removes every file and its row.
        assertEquals("Delete all files: 2", text(dialog(), R.id.dialog_multi_title));
        clickIn(dialog(), R.id.tv_ok);
        assertFalse(a.exists() || b.exists());
        assertEquals(0, rows(a) + rows(b));
        assertEquals("Recycle bin [0]", text(bin, R.id.total_files));
        assertEquals("", names(reopen(bin)));
    }

    @Test
    public void aRecordingDeletedInThePlayerIsInTheBinAtOnce() throws Exception {
        reset();
        // The recording is registered in the database so that the main list offers it to the
        // player.
        VoiceDatabase.getInstance(app()).insertVoiceOnly(new RecordingItem(recording("a.mp3", 5000)));
        MainActivity main = start();
        PlayerActivity p = play(list(main), 0);
        click(p, R.id.image_delete);
        clickIn(dialog(), R.id.btn_ok);
        // Deleting from the player must move the file to the bin at once, where the next opening
        // lists it.
        assertEquals("a.mp3", names(bin(main)));
    }

    @Test
    public void anHourLongFileShowsItsHour() throws Exception {
        reset();
        trashed("long.mp3", 3600000);
        RecycleBinActivity bin = bin(start());
        row((ListView) bin.findViewById(R.id.listview), 0).performClick();
        idle();
        // 3600000 ms is one hour, so the duration gains an hours field: 01:00:00.
        assertEquals("01:00:00", text(bin, R.id.duration_time));
    }
}
