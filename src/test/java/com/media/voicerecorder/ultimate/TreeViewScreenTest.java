/*
 * Drives the recording-folder picker, reached from the settings screen, against folders made in
 * Robolectric's external storage. It checks which tree nodes are listed after taps, the path shown
 * in the status bar and when OK is enabled, adding and deleting folders, the SD card root, the
 * default-folder button and back. The AppKit helpers open screens, find nodes by label and tap
 * them, and picker() and arrow() build on those helpers.
 */
package com.media.voicerecorder.ultimate;

import static com.media.voicerecorder.ultimate.AppKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.UtilsFun;
import com.github.johnkil.print.PrintView;
import com.media.voicerecorder.ultimate.treeview.TreeViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TreeViewScreenTest {

    /**
     * The picker lists this folder as Internal storage, as the status-bar check in
     * tapShowsThePathAndOkOnlyForAnotherFolder shows.
     */
    private final File root = Environment.getExternalStorageDirectory();

    /**
     * Opens the picker the way a user does, by clicking the recording-location row in settings,
     * then takes the activity that click started.
     */
    private static TreeViewActivity picker() {
        SettingActivity s = settings();
        click(s, R.id.location_recording);
        return next(TreeViewActivity.class);
    }

    /**
     * Reads the expand indicator from the row that holds the label, which shows ▶ when the node is
     * collapsed and ▼ when it is expanded. If node returns null for an unlisted label, this throws
     * NullPointerException.
     */
    private static String arrow(Activity t, String label) {
        return ((PrintView) ((View) node(t, label).getParent()).findViewById(R.id.arrow_icon)).getIconText().toString();
    }

    @Test
    public void storageRootWithThreeLevelsOfFoldersExpandsAndCollapses() {
        // Four nested levels show where the tree stops listing folders, and .hidden checks that
        // dot folders are left out.
        new File(root, "A/B/C/D").mkdirs();
        new File(root, ".hidden").mkdirs();
        TreeViewActivity t = picker();
        assertTrue(node(t, "Internal storage").getText().toString().contains("available"));
        // No SD card row appears here, unlike in sdCardRootDefaultAndBack, which sets
        // RecorderService.pathExtSDCard before opening the picker.
        assertNull(node(t, "SD card"));
        assertNull(node(t, "A"));
        tap(t, "Internal storage");
        assertEquals("▼", arrow(t, "Internal storage"));
        assertNull(node(t, ".hidden"));
        tap(t, "A");
        tap(t, "B");
        assertNotNull(node(t, "C"));
        tap(t, "C");
        // C expands yet D is not listed: the tree goes down only to C, three levels under the
        // root.
        assertNull(node(t, "D"));
        // A second tap on an open node collapses it.
        tap(t, "A");
        assertEquals("▶", arrow(t, "A"));
    }

    @Test
    public void tapShowsThePathAndOkOnlyForAnotherFolder() {
        TreeViewActivity t = picker();
        View ok = t.findViewById(R.id.btn_ok_folder);
        assertFalse(ok.isEnabled());
        tap(t, "Internal storage");
        assertEquals(root.getPath(), text(t, R.id.status_bar));
        assertTrue(ok.isEnabled());
        // VoiceRecorder holds the current recording path, so tapping it shows that path and turns
        // OK off. OK is enabled only for a folder other than the current one.
        tap(t, "VoiceRecorder");
        assertEquals(RecorderPreference.getPathCurrent(t), text(t, R.id.status_bar));
        assertFalse(ok.isEnabled());
    }

    @Test
    public void plusAddsAFolderThatOkCreatesAndTheBinRemovesOne() {
        new File(root, "A/B").mkdirs();
        TreeViewActivity t = picker();
        tap(t, "Internal storage");
        // The storage root has no delete button.
        assertEquals(View.GONE, rowButton(t, "Internal storage", R.id.btn_delete).getVisibility());
        tap(t, "A");
        // The bin removes B's node with no confirmation dialog for the test to answer.
        rowButton(t, "B", R.id.btn_delete).performClick();
        assertNull(node(t, "B"));
        rowButton(t, "A", R.id.btn_addFolder).performClick();
        tap(t, "New Folder");
        String added = root.getPath() + "/A/New Folder";
        assertEquals(added, text(t, R.id.status_bar));
        // OK creates the chosen path with a VoiceRecorder folder inside it, then shows a dialog.
        // Closing that dialog sets RESULT_OK and returns the path under "location path".
        click(t, R.id.btn_ok_folder);
        assertTrue(new File(added + "/VoiceRecorder").isDirectory());
        clickIn(dialog(), R.id.btn_close);
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        assertEquals(added, shadowOf(t).getResultIntent().getStringExtra("location path"));
    }

    @Test
    public void sdCardRootDefaultAndBack() throws Exception {
        SettingActivity s = settings();
        // A temporary folder named VoiceRecorder is given to RecorderService.pathExtSDCard before
        // the picker opens, so an SD card root is listed, and tapping it shows exactly that path.
        File card = new File(RuntimeEnvironment.getTempDirectory().create("card").toFile(), "VoiceRecorder");
        card.mkdirs();
        RecorderService.pathExtSDCard = card.getPath();
        click(s, R.id.location_recording);
        TreeViewActivity t = next(TreeViewActivity.class);
        tap(t, "SD card");
        assertEquals(card.getPath(), text(t, R.id.status_bar));
        assertEquals(UtilsFun.noteStorage(t, true), text(t, R.id.note_location));
        // The default button returns getPathDefault and closes the picker at once.
        click(t, R.id.btn_defaul_folder);
        assertEquals(RecorderPreference.getPathDefault(t), shadowOf(t).getResultIntent().getStringExtra("location path"));
        assertTrue(t.isFinishing());

        // Settings is still open, so the picker is opened a second time to check that back cancels
        // it with RESULT_CANCELED.
        click(s, R.id.location_recording);
        TreeViewActivity back = next(TreeViewActivity.class);
        click(back, R.id.image_back_folder);
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }
}
