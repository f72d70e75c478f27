/*
 * Static helpers for the recorder: time formatting, file renaming, a file-choice dialog, a
 * comma-joined log kept in shared preferences, and moving recordings into the recycle folder.
 * moveToTrash drives the recycling. It stamps items with the current time and trims the batch to
 * the trash size limit. It then moves each file with findAvailableName and moveRecording, keeping
 * VoiceDatabase's two in-memory lists and its stored rows in step. removeFromTrash drops the list
 * entry and the stored row together. The log helpers share one preferences file and key.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Environment;
import android.view.Window;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

/**
 *  Helpers for time formatting, stack trace logging and moving recordings
 *  to the recycle folder
 * 
 */

public final class RecorderUtils {

    private static final ArrayList<Integer> idsSelected = new ArrayList();

    /**
     * Formats a count of seconds in UTC so no zone offset is added: 75 gives "01:15", and 3725
     * gives "01:02:05" because 3600 or more switches to the hour pattern.
     */
    public static String formatTime(int time) {
        SimpleDateFormat formatter = null;
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        if (time >= 3600) {
            formatter = new SimpleDateFormat("HH:mm:ss", Locale.US);
        } else {
            formatter = new SimpleDateFormat("mm:ss", Locale.US);
        }
        formatter.setTimeZone(timeZone);
        return formatter.format(new Date(time * 1000));
    }

    /**
     * Both names resolve against the same directory; the result is File.renameTo's, false when the
     * rename fails.
     */
    public static boolean renameFile(String filePath, String oldName, String newName) {
        File path = new File(filePath);
        File oldFile = new File(path, oldName);
        File newFile = new File(path, newName);
        return oldFile.renameTo(newFile);
    }

    /**
     * Builds, shows and returns a titleless dialog with a transparent window background, whose
     * close button dismisses it.
     */
    public static Dialog showChooseFileDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_choose_file);
        TextView text = (TextView) dialog.findViewById(R.id.btn_close);
        text.setOnClickListener(new DismissClickListener(dialog));
        dialog.show();
        return dialog;
    }

    public static boolean isLogEnabled() {
        return false;
    }

    public static boolean isStackTraceEnabled() {
        return false;
    }

    /**
     * Appends one entry to the stored comma-joined log. An empty store splits into one blank
     * entry. Once more than 40 entries exist, the oldest is dropped before adding, so the list
     * settles at 41. Rejoining leaves a trailing comma, which String.split discards on the next
     * read, so no blank entries pile up. An entry that itself contains a comma is read back as
     * several entries.
     */
    public static void addStackTraceEntry(Context context, String log) {
        String stack_trace = loadStackTrace(context);
        ArrayList<String> logList = new ArrayList<String>(Arrays.asList(stack_trace.split(",")));
        if (logList != null) {
            if (logList.size() > 40) {
                logList.remove(0);
            }
            logList.add(log);
        }

        String stack_trace_new = "";
        if (logList.size() > 0) {
            for (String s : logList) {
                stack_trace_new += s + ",";
            }
        }
        saveStackTrace(context, stack_trace_new);
    }

    /**
     * Returns the SDK level, model, manufacturer and product, followed directly by the stored log
     * rejoined with a comma after each entry.
     */
    public static String getDeviceInfo(Context context) {
        String stack_trace = loadStackTrace(context);
        ArrayList<String> logList = new ArrayList<String>(Arrays.asList(stack_trace.split(",")));
        String stack_trace_new = "";
        if (logList.size() > 0) {
            for (String s : logList) {
                stack_trace_new += s + ",";
            }
        }

        return "SDK" + android.os.Build.VERSION.SDK + "-MODEL" + android.os.Build.MODEL
                + "-MANUFACTURER" + android.os.Build.MANUFACTURER + "-PRODUCT"
                + android.os.Build.PRODUCT + stack_trace_new;
    }

    private static String loadStackTrace(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("recorder_preference", Context.MODE_PRIVATE);
        return sharedPrefs.getString("pref_log_stack_trace", "");
    }

    /**
     * Overwrites the whole stored log; commit writes synchronously and its success result is
     * ignored.
     */
    public static void saveStackTrace(Context context, String stackTrace) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("recorder_preference", Context.MODE_PRIVATE);
        sharedPrefs.edit().putString("pref_log_stack_trace", stackTrace).commit();
    }

    /**
     * Recycle folder path under external storage, computed once when the class is loaded.
     */
    public static final String recycleDirectory = Environment.getExternalStorageDirectory()
            .toString() + File.separator + "VoiceRecycle";

    /**
     * Renames the file to newPath. Only on success does it pass the new path and then the old path
     * to UtilsFun.sendBroadcastFile. A failed rename or any exception yields false. The item's own
     * fields are left for the caller to update.
     */
    private static boolean moveRecording(Context context, RecordingItem recording, String newPath) {
        try {
            if (recording.file.renameTo(new File(newPath))) {
                UtilsFun.sendBroadcastFile(context, newPath);
                UtilsFun.sendBroadcastFile(context, recording.file.getPath());
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends a single item to the recycle folder, or, when item is null, each entry of items; with
     * both null nothing is moved.
     */
    public static void moveToTrash(Context context, ArrayList<RecordingItem> items,
            RecordingItem item) {
        ArrayList<RecordingItem> listToTrash = new ArrayList<RecordingItem>();

        Date today = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.getDefault());
        String strDate = formatter.format(today);
        if (item != null) {
            item.date = strDate;
            listToTrash.add(item);
        } else if (items != null) {
            for (RecordingItem recordingItem : items) {

                // Items under the external SD card path are deleted outright and dropped from the
                // database instead of being moved.
                if (RecorderService.pathExtSDCard != null
                        && recordingItem.path.contains(RecorderService.pathExtSDCard)) {
                    recordingItem.file.delete();
                    UtilsFun.sendBroadcastFile(context, recordingItem.file.getPath());
                    removeFromTrash(context, recordingItem);
                } else {
                    recordingItem.date = strDate;
                    listToTrash.add(recordingItem);
                }
            }
        }

        int sizeFileTrash = RecorderPreference.getSizeFileTrash(context);
        // When the batch exceeds the trash size limit, it is sorted newest first so the loop below
        // cuts the oldest items from the end.
        if (listToTrash.size() > sizeFileTrash) {
            Collections.sort(listToTrash, new LastModifiedComparator());
            RecordingItem overSizeItem = null;
            while (listToTrash.size() > sizeFileTrash) {
                // Index sizeFileTrash holds the first item over the limit, and removing it shifts
                // the next one into that slot. With a limit of 2 and 4 items, the two oldest are
                // deleted and the two newest remain.
                overSizeItem = listToTrash.get(sizeFileTrash);
                listToTrash.remove(overSizeItem);
                overSizeItem.file.delete();
                UtilsFun.sendBroadcastFile(context, overSizeItem.file.getPath());
                removeFromTrash(context, overSizeItem);
            }

            // Delete the real files already in the recycle folder
            VoiceDatabase voiceDatabase = VoiceDatabase.getInstance(context);
            // Copied because removeFromTrash removes entries from recycleBinRecords, and removing
            // while iterating that list directly would throw ConcurrentModificationException.
            ArrayList<RecordingItem> recycleItems = new ArrayList<RecordingItem>(
                    voiceDatabase.recycleBinRecords);
            for (RecordingItem trashItem : recycleItems) {
                trashItem.file.delete();
                UtilsFun.sendBroadcastFile(context, trashItem.file.getPath());
                removeFromTrash(context, trashItem);
            }

        }

        // Items already inside the recycle folder are skipped; if no name is found or the move
        // fails, the item and the database stay unchanged.
        for (RecordingItem transferItem : listToTrash) {
            if (!transferItem.path.contains(recycleDirectory)) {
                String newPath = findAvailableName(transferItem);
                if (newPath != null) {
                    if (moveRecording(context, transferItem, newPath)) {
                        // folder is read before setPath, so it keeps the directory the file came
                        // from rather than the recycle folder.
                        transferItem.folder = transferItem.file.getParent();
                        transferItem.setPath(newPath);
                        VoiceDatabase voiceDatabase = VoiceDatabase.getInstance(context);
                        // A record already listed in voiceRecords switches lists and has its
                        // stored row updated. Any other record goes straight into the recycle list
                        // and gets a new row, whose returned id is narrowed to int.
                        if (voiceDatabase.voiceRecords.contains(transferItem)) {
                            voiceDatabase.voiceRecords.remove(transferItem);
                            voiceDatabase.updateTrashVoice(transferItem);
                            voiceDatabase.recycleBinRecords.add(transferItem);
                        } else {
                            voiceDatabase.recycleBinRecords.add(transferItem);
                            transferItem.id = (int) voiceDatabase.insertVoiceOnly(transferItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the first free path in the recycle folder, creating the folder if needed. For
     * "memo.wav" it tries memo.wav, then memo_1.wav up to memo_99.wav, and returns null if all 100
     * can be opened.
     */
    private static String findAvailableName(RecordingItem recording) {
        File dir = new File(recycleDirectory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        RandomAccessFile raf;
        final String filename = recording.file.getName();
        String name = filename.substring(0, filename.lastIndexOf("."));
        String ext = filename.substring(filename.lastIndexOf("."));
        for (int i = 0; i < 100; ++i) {
            String path;
            if (i > 0) {
                path = dir.getPath() + File.separator + name + "_" + i + ext;
            } else {
                path = dir.getPath() + File.separator + recording.file.getName();
            }
            try {
                // A path counts as free when it cannot be opened for reading; an opened probe is
                // closed again.
                raf = new RandomAccessFile(new File(path), "r");
                raf.close();
            } catch (Exception e) {
                return path;
            }
        }
        return null;
    }

    /**
     * Removes the item from whichever in-memory list holds it, checking the recycle list first and
     * matching by path through RecordingItem.equals. It then deletes the stored row even if
     * neither list held the item.
     */
    public static void removeFromTrash(Context context, RecordingItem item) {
        VoiceDatabase voiceDatabase = VoiceDatabase.getInstance(context);
        if (voiceDatabase.recycleBinRecords.contains(item)) {
            voiceDatabase.recycleBinRecords.remove(item);
        } else if (voiceDatabase.voiceRecords.contains(item)) {
            voiceDatabase.voiceRecords.remove(item);
        }
        voiceDatabase.deleteVoice(item);
    }

}
