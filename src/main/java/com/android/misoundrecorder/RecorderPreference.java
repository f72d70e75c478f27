/*
 * Keeps each app setting under one key in a private SharedPreferences file, with a typed getter
 * and setter for each setting built on six private helpers. A getter returns its default when its
 * key was never written. A setter opens its own editor and calls apply, so the new value reads
 * back at once while the disk write runs in the background. A few methods do more than map one
 * key: showQuality builds a label from two settings, getPathDefault builds a folder from the
 * storage root, and setPathRecorderOld writes a folder and its slot number in one edit.
 */
package com.android.misoundrecorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.media.voicerecorder.ultimate.R;

/**
 *  Every setting of the app, kept in the "recorder_preference" file
 * 
 */

public final class RecorderPreference {

    /**
     * Every key below lives in this one file, so changing the name makes all earlier saved values
     * unreadable and every getter fall back to its default.
     */
    private static final String PREF_NAME = "recorder_preference";

    private static SharedPreferences prefs(Context context) {
        // The file is looked up on every call rather than held in a field; MODE_PRIVATE makes it
        // readable only by this app.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory copy at once and writes to disk asynchronously, so a read
        // right after sees the new value, but a failed disk write is never reported to the caller.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    private static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** true = dark theme */
    public static boolean getThemeApplication(Context context) {
        return getBoolean(context, "theme_dark", false);
    }

    public static void setThemeApplication(Context context, boolean dark) {
        putBoolean(context, "theme_dark", dark);
    }

    public static boolean getKeepScreenOn(Context context) {
        return getBoolean(context, "keep_screen_on", false);
    }

    public static void setKeepScreenOn(Context context, boolean value) {
        putBoolean(context, "keep_screen_on", value);
    }

    /** true = the recording notification is kept out of sight */
    public static boolean getKeepNotification(Context context) {
        return getBoolean(context, "keep_notification", false);
    }

    public static void setKeepNotification(Context context, boolean value) {
        putBoolean(context, "keep_notification", value);
    }

    /** 0 = MP3, 1 = WAV */
    public static int getExtension(Context context) {
        return getInt(context, "extension", 0);
    }

    public static void setExtension(Context context, int value) {
        putInt(context, "extension", value);
    }

    public static int getSampleRate(Context context) {
        // When the key is unset the default is 44100 Hz, which is also what showQuality and the
        // size sums in UtilsFun then work from.
        return getInt(context, "sample_rate", 44100);
    }

    public static void setSampleRate(Context context, int value) {
        putInt(context, "sample_rate", value);
    }

    /** AudioFormat channel: 16 mono, 12 stereo */
    public static int getMode(Context context) {
        // With the existing comment's mapping, the default 16 means mono when nothing was chosen.
        return getInt(context, "channel_config", 16);
    }

    public static void setChanelConfig(Context context, int value) {
        // Writes the same key that getMode reads, so the two must keep the same key string.
        putInt(context, "channel_config", value);
    }

    public static String showQuality(Context context) {
        // Integer division drops the fraction, so 44100 gives "44 kHz, " and 22050 gives "22 kHz,
        // ". The stereo text follows only when the channel value is exactly 12; any other value,
        // including the default 16, shows the mono text.
        return (getSampleRate(context) / 1000) + " kHz, " + context.getString(getMode(context) == 12 ? R.string.st_stereo : R.string.st_mono);
    }

    /** manual microphone gain, 0..10 */
    public static int getDbGain(Context context) {
        // Defaults to 0. RecorderService.gainFactor turns this into 10^(value/20), so 0 gives a
        // factor of 1 and 10 gives about 3.16.
        return getInt(context, "db_gain", 0);
    }

    public static void setDbGain(Context context, int value) {
        putInt(context, "db_gain", value);
    }

    /** true = manual gain */
    public static boolean isHandler(Context context) {
        // When this is false, gainFactor ignores db_gain and returns 1, so the stored gain only
        // matters in manual mode.
        return getBoolean(context, "gain_manual", false);
    }

    public static void setIsHandler(Context context, boolean value) {
        putBoolean(context, "gain_manual", value);
    }

    public static String getPathDefault(Context context) {
        // Nothing is stored: the path is rebuilt on each call from the primary external storage
        // root, a "/" and the app's folder name string.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getString(R.string.file_path);
    }

    public static String getPathCurrent(Context context) {
        // Falls back to the default folder rather than null, so callers always get a path even
        // before any folder was chosen.
        return getString(context, "path_current", getPathDefault(context));
    }

    public static void setPathCurrent(Context context, String path) {
        putString(context, "path_current", path);
    }

    public static String getPathOld_1(Context context) {
        // This getter and the two after it return null for a slot that was never filled.
        return getString(context, "path_old_1", null);
    }

    public static String getPathOld_2(Context context) {
        return getString(context, "path_old_2", null);
    }

    public static String getPathOld_3(Context context) {
        return getString(context, "path_old_3", null);
    }

    /** the slot of the folder kept last; the next one goes to the slot after it */
    public static int getTurnPathOld(Context context) {
        // Defaults to 3 when no folder has been kept yet.
        return getInt(context, "turn_path_old", 3);
    }

    /** keeps path in the slot (1..3) and makes that slot the last one used */
    public static void setPathRecorderOld(Context context, String path, int slot) {
        // Both keys go through one editor, so the folder and its slot number are applied together.
        // The slot number builds the key name, so a slot outside 1..3 writes a key that none of
        // the three getters reads.
        prefs(context).edit().putString("path_old_" + slot, path).putInt("turn_path_old", slot).apply();
    }

    public static String getPrefixFile(Context context) {
        // An empty prefix is returned when none was saved.
        return getString(context, "prefix_file", "");
    }

    public static void setPrefixFile(Context context, String prefix) {
        putString(context, "prefix_file", prefix);
    }

    public static boolean getIsPrefix(Context context) {
        return getBoolean(context, "is_prefix", false);
    }

    public static void setIsPrefix(Context context, boolean value) {
        putBoolean(context, "is_prefix", value);
    }

    /** the N of the next "prefix_N" name */
    public static int getCountPrefixFile(Context context) {
        // Defaults to 1, so the first numbered name uses 1.
        return getInt(context, "count_prefix_file", 1);
    }

    public static void setCountPrefixFile(Context context, int value) {
        putInt(context, "count_prefix_file", value);
    }

    /** true = the rename dialog shows after a recording stops */
    public static boolean getAskForNewName(Context context) {
        return getBoolean(context, "ask_new_name", false);
    }

    public static void setAskForNewName(Context context, boolean value) {
        putBoolean(context, "ask_new_name", value);
    }

    /** true = deleted files go to the recycle bin */
    public static boolean getToggleTrash(Context context) {
        // Defaults to true, unlike the other switches in this class, which all default to false.
        return getBoolean(context, "toggle_trash", true);
    }

    public static void setToggleTrash(Context context, boolean value) {
        putBoolean(context, "toggle_trash", value);
    }

    public static int getSizeFileTrash(Context context) {
        // Returns 20 when the key was never written.
        return getInt(context, "size_file_trash", 20);
    }

    public static void setSizeFileTrash(Context context, int value) {
        putInt(context, "size_file_trash", value);
    }

    /** 1 date, 2 name, 3 duration, 4 size */
    public static int getSortType(Context context) {
        // Defaults to 1, the date order in the existing mapping.
        return getInt(context, "sort_type", 1);
    }

    public static void setSortType(Context context, int value) {
        putInt(context, "sort_type", value);
    }

    public static boolean getSortAscending(Context context) {
        return getBoolean(context, "sort_ascending", false);
    }

    public static void setSortAscending(Context context, boolean value) {
        putBoolean(context, "sort_ascending", value);
    }

    public static void setSortDirection(Context context, boolean value) {
        putBoolean(context, "sort_direction", value);
    }

    public static boolean isAutoNext(Context context) {
        return getBoolean(context, "auto_next", false);
    }

    public static void setAutoNext(Context context, boolean value) {
        putBoolean(context, "auto_next", value);
    }

    public static boolean isRepeatAll(Context context) {
        return getBoolean(context, "repeat_all", false);
    }

    public static void setRepeatAll(Context context, boolean value) {
        putBoolean(context, "repeat_all", value);
    }

    public static boolean isRepeatOne(Context context) {
        return getBoolean(context, "repeat_one", false);
    }

    public static String getLastRecording(Context context) {
        // Returns null until some recording path has been saved.
        return getString(context, "last_recording", null);
    }

    public static void setLastRecording(Context context, String path) {
        putString(context, "last_recording", path);
    }

    public static boolean getFakeActivity(Context context) {
        return getBoolean(context, "fake_activity", false);
    }

    public static void setFakeActivity(Context context, boolean value) {
        putBoolean(context, "fake_activity", value);
    }
}
