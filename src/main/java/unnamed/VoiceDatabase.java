/*
 * SQLite helper, shared as one instance, for voice_table rows that record each recording's path,
 * title, date and folder. openDatabase and closeDatabase keep a reference count, so one connection
 * serves every caller, and each insert, update and delete opens and closes around its own
 * statement. insertVoice also starts a VoiceListLoadTask, which refills the public voiceRecords
 * and recycleBinRecords lists from the table. isInRecordingDir and isInTrashDir decide which list
 * a row belongs to. The schema is at version 2, and onUpgrade adds the two newer columns to
 * version 1 tables.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public final class VoiceDatabase extends SQLiteOpenHelper {

    /**
     * Built from the application context, so the shared instance does not hold onto the caller's
     * activity.
     */
    private static VoiceDatabase instance;
    private SQLiteDatabase database;
    /**
     * Counts openDatabase calls not yet matched by closeDatabase. The connection opens when the
     * count goes from 0 to 1 and closes when it returns to 0.
     */
    private AtomicInteger openCount;
    private Context context;
    /**
     * Rebuilt by VoiceListLoadTask; callers read these lists directly.
     */
    public ArrayList<RecordingItem> voiceRecords;
    public ArrayList<RecordingItem> recycleBinRecords;
    private String createTableSql;
    private String addCreatTimeSql;
    private String addFilePathOldSql;

    private VoiceDatabase(Context context) {
        // Version 2; opening a file created at version 1 runs onUpgrade.
        super(context, "voice_recorder_v5", null, 2);
        // Column order is id, file_path, bookmark, creat_time, file_path_old. VoiceListLoadTask
        // reads columns by index 0 to 4, so the order matters. The ALTER statements append the two
        // later columns at the end, which keeps upgraded tables in the same order.
        createTableSql = "CREATE TABLE IF NOT EXISTS voice_table(id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL,file_path TEXT ,bookmark TEXT ,creat_time TEXT ,file_path_old TEXT )";
        addCreatTimeSql = "ALTER TABLE voice_table ADD COLUMN creat_time TEXT;";
        addFilePathOldSql = "ALTER TABLE voice_table ADD COLUMN file_path_old TEXT;";
        openCount = new AtomicInteger();
        voiceRecords = new ArrayList<>();
        recycleBinRecords = new ArrayList<>();
        this.context = context;
    }

    /**
     * Synchronized so two concurrent first calls cannot create two instances.
     */
    public static synchronized VoiceDatabase getInstance(Context context) {
        if (instance == null)
            instance = new VoiceDatabase(context.getApplicationContext());
        return instance;
    }

    // Opens the shared database on first use; each call must be paired with closeDatabase()
    public final synchronized SQLiteDatabase openDatabase() {
        // Example: two callers open, so the count is 2. The first close leaves 1 and the
        // connection stays open; the second close reaches 0 and closes it.
        if (openCount.incrementAndGet() == 1)
            database = getWritableDatabase();
        return database;
    }

    public final synchronized void closeDatabase() {
        // Only the close that brings the count back to zero closes the connection.
        if (openCount.decrementAndGet() == 0)
            database.close();
    }

    @Override
	public final void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Version 1 tables lack creat_time and file_path_old; any other old version gets no
        // change.
        switch (oldVersion)
        {
        case 1:
            db.execSQL(addCreatTimeSql);
            db.execSQL(addFilePathOldSql);
            break;
		default:
			break;
        }
    }

    /**
     * Returns the new row id. The result is -1 when insert reports failure or an exception is
     * caught, and in that case the list reload is not started.
     */
    public final long insertVoice(RecordingItem voice) {
        long rowId = -1L;
        SQLiteDatabase db = openDatabase();
        try
        {
            ContentValues values = new ContentValues();
            values.put("file_path", voice.path);
            values.put("bookmark", voice.title);
            values.put("creat_time", voice.getDate());
            values.put("file_path_old", voice.getFolder());
            rowId = db.insert("voice_table", null, values);
            // The task runs in the background with its own open and close pair, so the lists are
            // rebuilt after this insert.
            new VoiceListLoadTask(context).execute(new Object[0]);
        }
        catch (Exception exception) { }
        finally
        {
            closeDatabase();
        }
        return rowId;
    }

    /**
     * Same insert as insertVoice, but without starting a list reload.
     */
    public final long insertVoiceOnly(RecordingItem voice) {
        long rowId = -1L;
        SQLiteDatabase db = openDatabase();
        try
        {
            ContentValues values = new ContentValues();
            values.put("file_path", voice.path);
            values.put("bookmark", voice.title);
            values.put("creat_time", voice.getDate());
            values.put("file_path_old", voice.getFolder());
            rowId = db.insert("voice_table", null, values);
        }
        catch (Exception exception) { }
        finally
        {
            closeDatabase();
        }
        return rowId;
    }
    
    /**
     * True when a row with the record's id was updated; a thrown exception yields false.
     */
    public final boolean updateFilePath(RecordingItem voice) {

        boolean updated = false;
        SQLiteDatabase db = openDatabase();
        int rows;
        try {
            ContentValues values = new ContentValues();
            values.put("file_path", voice.path);
            rows = db.update("voice_table", values, "id = ?", new String[] {
                Integer.toString(voice.id)
            });
        }
        catch (Exception exception) {
            return updated;
        }
        finally
        {
            closeDatabase();
        }
        
        // Zero rows means no row has this id.
        if (rows == 0) {
            return updated;
        } else {
            return true;
        }
    }
    
    /**
     * Returns the number of rows deleted. That is 0 when the id is unknown or an exception was
     * caught.
     */
    public final int deleteVoice(RecordingItem voice)
    {
        int rows = 0;
        SQLiteDatabase db = openDatabase();
        try
        {
            rows = db.delete("voice_table", "id = ?", new String[] {
                Integer.toString(voice.id)
            });
        }
        catch (Exception exception) { }
        finally
        {
            closeDatabase();
        }
        return rows;
    }
	
	/**
	 * True only if the file exists and its parent path equals one of six known folders from
	 * preferences and the service. Example: "/sdcard/Rec/a.mp3" has parent "/sdcard/Rec" and
	 * matches only a folder stored exactly as "/sdcard/Rec", not "/sdcard/Rec/".
	 */
	boolean isInRecordingDir(String path) {
        try {
        	if(path == null || !new File(path).exists()) 
        		return false;
        	
        	String pathCurrent = RecorderPreference.getPathCurrent(context);
        	String pathOld_1 = RecorderPreference.getPathOld_1(context);
        	String pathOld_2 = RecorderPreference.getPathOld_2(context);
        	String pathOld_3 = RecorderPreference.getPathOld_3(context);
        	String pathExtSDCard = RecorderService.pathExtSDCard;
        	String pathDefault = RecorderPreference.getPathDefault(context);
            ArrayList<String> folders = new ArrayList<String>(
            		Arrays.asList(
            				new String[] { pathCurrent, pathOld_1, pathOld_2, pathOld_3, pathExtSDCard, pathDefault }));
            // A path with no separator gives lastIndexOf -1, so substring throws and the catch
            // returns false.
            String parentFolder = path.substring(0, path.lastIndexOf(File.separator));
            // Duplicates and the list order are dropped; order does not matter because any single
            // match returns true.
            folders = new ArrayList<String>(new HashSet<String>(folders));
            // true when the file's parent path is one of the known recording folders
            for (Iterator<String> iterator = folders.iterator(); iterator.hasNext();) {
                String folder = iterator.next();
                if (folder != null && folder.equals(parentFolder)) {
                    return true;
                }
            }
        } catch (Exception exception) {
            return false;
        }
        
        return false;
    }

    /**
     * True only for an existing file whose parent directory string equals
     * RecorderUtils.recycleDirectory; null or empty paths return false.
     */
    static boolean isInTrashDir(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        final File file = new File(path);
        boolean inTrash = false;
        if (file.exists()) {
            inTrash = file.getParent().equals(RecorderUtils.recycleDirectory);
        }
        return inTrash;
    }
    
    /**
     * Saves date, path and folder for the record id; an exception yields false.
     */
    public final boolean updateTrashVoice(RecordingItem voice) {
        boolean updated = false;
        SQLiteDatabase db = openDatabase();
        try
        {
            ContentValues values = new ContentValues();
            values.put("creat_time", voice.getDate());
            values.put("file_path", voice.path);
            values.put("file_path_old", voice.getFolder());
            int rows = db.update("voice_table", values, "id = ?", new String[] {
                Integer.toString(voice.id)
            });
            // Zero rows means no row has this id; it is logged and false is returned.
            if (rows == 0) {
                Log.d("Sql", "Alder: updateFileTrash = false");
            } else {
                updated = true;
            }
            
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return updated;
        }
        finally
        {
            closeDatabase();
        }
        return updated;
    }

    

}
