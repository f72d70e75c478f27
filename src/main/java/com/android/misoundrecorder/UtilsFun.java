package com.android.misoundrecorder;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.StatFs;

import com.media.voicerecorder.ultimate.MainActivity;
import com.media.voicerecorder.ultimate.R;

import java.io.File;

import unnamed.NoOpClickListener;
import unnamed.RecorderUtils;

/**
 *  File, storage and name helpers shared by the screens
 * 
 */

public final class UtilsFun {

    /** the player plays one file handed in directly (main screen or cutter), not the list */
    public static boolean isCutFile;

    /** tells the media store that a file was created or has vanished */
    public static void sendBroadcastFile(Context context, String path) {
        // With null MIME types the scanner goes by the file extension; with a null callback
        // nothing reports the result.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static String noteStorage(Context context, boolean onSdCard) {
        return context.getString(onSdCard ? R.string.note_storage_sd : R.string.note_storage_internal);
    }

    /** creates the app folder and, when a removable card is there, its folder on the card */
    public static void creatFolderExtSDCard(Context context, String primaryRoot) {
        String folder = context.getString(R.string.file_path);
        new File(primaryRoot, folder).mkdirs();
        // Cleared first, so a removed card leaves it null.
        RecorderService.pathExtSDCard = null;
        File[] dirs = context.getExternalFilesDirs(null);
        // Index 0 is the primary storage; later entries are removable volumes, which may be null
        // when unmounted.
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] == null || !dirs[i].getPath().contains("/Android/")) {
                continue;
            }
            // Cuts the app-specific path at "/Android/" to get the volume root, then adds the app
            // folder.
            File card = new File(dirs[i].getPath().substring(0, dirs[i].getPath().indexOf("/Android/")), folder);
            // mkdirs returns false for a folder that already exists, hence the isDirectory check.
            if (card.mkdirs() || card.isDirectory()) {
                RecorderService.pathExtSDCard = card.getPath();
                return;
            }
        }
    }

    /** bytes a second of recording in the chosen file type and quality */
    public static long bytesPerSecond(Context context) {
        if (RecorderPreference.getExtension(context) == 1) {
            int channels = RecorderPreference.getMode(context) == 12 ? 2 : 1;
            // Raw 16-bit PCM: 44100 Hz stereo is 44100 × 2 × 2 = 176400 bytes a second.
            return (long) RecorderPreference.getSampleRate(context) * channels * 2;
        }
        // 128 kbit/s is 128 × 1000 / 8 = 16000 bytes a second.
        return RecorderService.MP3_BIT_RATE * 1000 / 8;
    }

    private static String remainingTime(Context context, long freeBytes) {
        // For MP3, 1,000,000,000 free bytes is 62500 s, or 1041 minutes, shown as 17 h 21 min.
        long minutes = freeBytes / bytesPerSecond(context) / 60;
        return " (" + context.getString(R.string.remaining_time, minutes / 60, minutes % 60) + ")";
    }

    /** fills the free-space figures of the phone and the card and tells the main screen */
    public static void checkSpaceAndSaveValue(Context context, String path) {
        try {
            // StatFs throws IllegalArgumentException for a path it can't read; the main screen
            // then gets message 4.
            long free = new StatFs(path).getAvailableBytes();
            RecorderService.storageMemory = MainActivity.formatFileSize(free);
            RecorderService.storageTime = remainingTime(context, free);
            boolean onSdCard = false;
            if (RecorderService.pathExtSDCard != null) {
                long freeCard = new StatFs(RecorderService.pathExtSDCard).getAvailableBytes();
                RecorderService.storageMemorySDCard = MainActivity.formatFileSize(freeCard);
                RecorderService.storageTimeSDCard = remainingTime(context, freeCard);
                onSdCard = RecorderPreference.getPathCurrent(context).startsWith(RecorderService.pathExtSDCard);
            }
            RecorderService.isCantCalFreeSpace = false;
            MainActivity.sendMessage(5, onSdCard ? 1 : 0);
        } catch (IllegalArgumentException e) {
            MainActivity.sendMessage(4, 0);
        }
    }

    /** size of the recording being made: its file as written so far, else its length at the chosen rate */
    public static long getFileSize(Context context, int seconds) {
        String path = RecorderService.getFilePath();
        if (path != null) {
            File file = new File(path);
            // A ".temp" file beside a .wav path is taken first. For other extensions the pattern
            // doesn't match, so temp is the file itself.
            File temp = new File(path.replaceAll("\\.wav$", ".temp"));
            if (temp.exists()) {
                return temp.length();
            }
            if (file.exists()) {
                return file.length();
            }
        }
        // With no file yet: 60 s of MP3 counts as 960000 bytes.
        return seconds * bytesPerSecond(context);
    }

    /** drops the spaces at the start of a name */
    public static String cutSpaceCharFirst(String name) {
        int i = 0;
        // isSpaceChar matches Unicode space separators, not tabs or newlines.
        while (i < name.length() && Character.isSpaceChar(name.charAt(i))) {
            i++;
        }
        return name.substring(i);
    }

    /** true when the name can't be a file name: empty, or holding \ / : * ? " < > | */
    public static boolean stringToArrayChar(String name) {
        if (name.isEmpty()) {
            return true;
        }
        // Characters that Windows and FAT-formatted cards don't allow in names.
        for (char c : "\\/:*?\"<>|".toCharArray()) {
            if (name.indexOf(c) >= 0) {
                return true;
            }
        }
        return false;
    }

    /** renames dir/oldName to dir/newName + extension; false for an invalid or taken name */
    public static boolean renameFileUtils(Context context, Object unused, String dir, String oldName,
                                          String newName, String extension) {
        // newName comes without its extension, so the check for a taken name adds it.
        if (stringToArrayChar(newName) || new File(dir, newName + extension).exists()) {
            return false;
        }
        return RecorderUtils.renameFile(dir, oldName, newName + extension);
    }

    public static void dialogWarning(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.ok, new NoOpClickListener(null)).show();
    }
}
