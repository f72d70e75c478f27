/*
 * Drives the player screen's file actions through Robolectric: sharing, the details dialog,
 * renaming, deleting with the recycle bin on and off, deleting a file on the SD card path, and
 * handing the file to the cutter. Most tests call open, which makes two 60-second recordings and
 * plays row 1 of the file list after checking that this row is a.mp3. Assertions then read back
 * the file system, the intents that were started, the latest dialogs, and static state such as
 * ListFileActivity.fileList, ServiceMediaPlayer and UtilsFun.isCutFile.
 */
package com.media.voicerecorder.ultimate;

import static com.media.voicerecorder.ultimate.AppKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import unnamed.RecorderUtils;
import unnamed.RecordingItem;
import unnamed.VoiceDatabase;

/** share, details, rename, delete and cut from the player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerFileTest {

    /**
     * The recording that open plays. Tests compare against it for the share URI and the details
     * path, and check whether it still exists after a rename or delete.
     */
    private File a;

    /**
     * Row 1 is played, not row 0, and the title check pins that this row holds a.mp3. If the list
     * order changed, every test would stop here instead of acting on b.mp3.
     */
    private PlayerActivity open() throws Exception {
        a = recording("a.mp3", 60000);
        recording("b.mp3", 60000);
        PlayerActivity p = play(list(main()), 1);
        assertEquals("a.mp3", text(p, R.id.tv_title));
        return p;
    }

    /**
     * Opens the rename dialog and submits name. The field is prefilled with the base name without
     * .mp3, and the assertion expects "a", so this only works while the file is still a.mp3. That
     * is why the successful rename comes last in the rename test.
     */
    private static void rename(PlayerActivity p, String name) {
        click(p, R.id.image_rename);
        Dialog d = dialog();
        assertEquals("a", ((EditText) d.findViewById(R.id.edt_file_name)).getText().toString());
        ((EditText) d.findViewById(R.id.edt_file_name)).setText(name);
        clickIn(dialog(), R.id.btn_ok);
    }

    @Test
    public void shareSendsTheFileThroughAChooser() throws Exception {
        PlayerActivity p = open();
        // The share button starts a chooser that wraps an ACTION_SEND intent. The recording
        // travels in EXTRA_STREAM as a file: URI, so it compares equal to Uri.fromFile(a).
        click(p, R.id.image_upload);
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(a), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void detailsShowNameDatePathSizeDurationAndStorage() throws Exception {
        PlayerActivity p = open();
        click(p, R.id.image_detail);
        Dialog d = dialog();
        assertEquals("Name: a.mp3", text(d, R.id.dialog_detail_name));
        // The creation time depends on the clock, so only its shape is checked: a four-digit year,
        // month and day, two spaces, then hours and minutes.
        assertTrue(text(d, R.id.dialog_detail_time_creat).matches("Created: \\d{4}-\\d\\d-\\d\\d  \\d\\d:\\d\\d"));
        assertEquals("Location: " + a.getPath(), text(d, R.id.dialog_detail_location));
        // The size is shown in KB with one decimal. For the 60-second file made by recording it
        // reads 2.0 KB.
        assertEquals("Size: 2.0 KB", text(d, R.id.dialog_detail_size));
        // 60000 ms is shown as minutes:seconds, so it reads 01:00.
        assertEquals("Duration: 01:00", text(d, R.id.dialog_detail_duration));
        // A file under the app's own storage gets the internal-storage note.
        assertEquals(p.getString(R.string.note_storage_internal), text(d, R.id.note_location));
    }

    @Test
    public void renameTakesAValidNewNameAndRefusesBadOrTakenOnes() throws Exception {
        PlayerActivity p = open();
        // The name b is taken by b.mp3 in the same folder, so the rename is refused with an alert
        // and a.mp3 is left in place.
        rename(p, "b");
        assertEquals(p.getString(R.string.error_file_was_not_be_rename), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(a.exists());
        // x:y is refused without a move, so the file and the title stay as a.mp3.
        rename(p, "x:y");
        assertTrue(a.exists());
        assertEquals("a.mp3", text(p, R.id.tv_title));
        // A valid name keeps the .mp3 extension and moves the file in its folder. It also updates
        // the player title and the shared fileList entry at the same row 1.
        rename(p, "talk");
        File renamed = new File(a.getParent(), "talk.mp3");
        assertTrue(renamed.exists());
        assertFalse(a.exists());
        assertEquals("talk.mp3", text(p, R.id.tv_title));
        assertEquals(renamed.getPath(), ListFileActivity.fileList.get(1).path);
    }

    @Test
    public void deleteMovesToTheBinWhenItIsOn() throws Exception {
        PlayerActivity p = open();
        // The bin setting is left as it is here, and this test treats that as on. Confirming the
        // delete moves the file into RecorderUtils.recycleDirectory under the same name, adds it
        // to the database's recycle-bin list, finishes the player and stops playback.
        click(p, R.id.image_delete);
        clickIn(dialog(), R.id.btn_ok);
        File trashed = new File(RecorderUtils.recycleDirectory, "a.mp3");
        assertTrue(trashed.exists());
        assertFalse(a.exists());
        // The contains check relies on RecordingItem equality with a new item built from the
        // trashed file.
        assertTrue(VoiceDatabase.getInstance(app()).recycleBinRecords.contains(new RecordingItem(trashed)));
        assertTrue(p.isFinishing());
        assertFalse(ServiceMediaPlayer.isPlaying());
    }

    @Test
    public void deleteIsForGoodWhenTheBinIsOff() throws Exception {
        PlayerActivity p = open();
        // With the bin turned off, confirming the delete removes the file outright, and no copy
        // appears in the recycle directory.
        RecorderPreference.setToggleTrash(p, false);
        click(p, R.id.image_delete);
        clickIn(dialog(), R.id.btn_ok);
        assertFalse(a.exists());
        assertFalse(new File(RecorderUtils.recycleDirectory, "a.mp3").exists());
        assertTrue(p.isFinishing());
    }

    @Test
    public void sdCardFileIsDeletedForGood() throws Exception {
        MainActivity main = main();
        // A folder under the app's files dir is registered as the external SD card path, so the
        // only recording in the list, sd.mp3, counts as a card file.
        File card = new File(app().getFilesDir(), "card");
        File f = file(card, "sd.mp3", 60000);
        // The path is set before the list and the player are opened, so both see it. Row 0 is then
        // sd.mp3, as the title check shows.
        RecorderService.pathExtSDCard = card.getPath();
        PlayerActivity p = play(list(main), 0);
        assertEquals("sd.mp3", text(p, R.id.tv_title));
        // A card file skips the bin even though the bin setting was not changed: the file is gone
        // and the recycle directory has no copy.
        click(p, R.id.image_delete);
        clickIn(dialog(), R.id.btn_ok);
        assertFalse(f.exists());
        assertFalse(new File(RecorderUtils.recycleDirectory, "sd.mp3").exists());
        assertTrue(p.isFinishing());
    }

    @Test
    public void cutOpensTheCutterAndTheSavedCutPlaysAlone() throws Exception {
        PlayerActivity p = open();
        // Cut pauses playback and starts RingtoneEditActivity with ACTION_EDIT. The intent's data
        // is the plain file path, not a file: URI.
        click(p, R.id.image_split);
        assertFalse(ServiceMediaPlayer.isPlaying());
        Intent edit = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(RingtoneEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(a.getPath(), edit.getData().toString());
        // The cutter's answer is built by hand: a new 20-second file is returned under
        // key_play_from_edit as a RecordingItem.
        File cut = recording("a_cut.mp3", 20000);
        shadowOf(p).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("key_play_from_edit", new RecordingItem(cut)));
        idle();
        // The returned cut plays on its own. isCutFile is set, the duration is the cut's 20000 ms,
        // the pager has one page, and the previous and repeat buttons are disabled.
        assertTrue(UtilsFun.isCutFile);
        assertTrue(ServiceMediaPlayer.isPlaying());
        assertEquals(20000, ServiceMediaPlayer.getDuration());
        assertEquals("a_cut.mp3", text(p, R.id.tv_title));
        assertEquals(1, ((ViewPager) p.findViewById(R.id.pager)).getAdapter().getCount());
        assertFalse(p.findViewById(R.id.btn_last).isEnabled());
        assertFalse(p.findViewById(R.id.btn_repeat).isEnabled());
    }
}
