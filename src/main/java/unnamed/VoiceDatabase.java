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

/**
 * Process-wide singleton that also holds the in-memory recording and recycle-bin lists shared with
 * VoiceListLoadTask.
 */
public final class VoiceDatabase extends SQLiteOpenHelper {

    private static VoiceDatabase instance;
    private SQLiteDatabase database;
    private AtomicInteger openCount;
    private Context context;
    public ArrayList<RecordingItem> voiceRecords;
    public ArrayList<RecordingItem> recycleBinRecords;
    private String createTableSql;
    private String addCreatTimeSql;
    private String addFilePathOldSql;

    private VoiceDatabase(Context context) {
        // Version 2; databases created at version 1 are migrated in onUpgrade.
        super(context, "voice_recorder_v5", null, 2);
        createTableSql = "CREATE TABLE IF NOT EXISTS voice_table(id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL,file_path TEXT ,bookmark TEXT ,creat_time TEXT ,file_path_old TEXT )";
        addCreatTimeSql = "ALTER TABLE voice_table ADD COLUMN creat_time TEXT;";
        addFilePathOldSql = "ALTER TABLE voice_table ADD COLUMN file_path_old TEXT;";
        openCount = new AtomicInteger();
        voiceRecords = new ArrayList<>();
        recycleBinRecords = new ArrayList<>();
        this.context = context;
    }

    public static synchronized VoiceDatabase getInstance(Context context) {
        if (instance == null)
            instance = new VoiceDatabase(context.getApplicationContext());
        return instance;
    }

    // Opens the shared database on first use; each call must be paired with closeDatabase()
    public final synchronized SQLiteDatabase openDatabase() {
        // Only the first caller opens the handle; later callers share it until the count drops
        // back to zero.
        if (openCount.incrementAndGet() == 1)
            database = getWritableDatabase();
        return database;
    }

    public final synchronized void closeDatabase() {
        // The handle closes only when the last paired caller releases it; an unpaired close would
        // drive the count negative.
        if (openCount.decrementAndGet() == 0)
            database.close();
    }

    @Override
	public final void onCreate(SQLiteDatabase sqlitedatabase) {
        sqlitedatabase.execSQL(createTableSql);
    }

    @Override
	public final void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j)
    {
        // Only an upgrade from version 1 adds the two columns; any other old version runs no
        // statements.
        switch (i)
        {
        case 1:
            sqlitedatabase.execSQL(addCreatTimeSql);
            sqlitedatabase.execSQL(addFilePathOldSql);
            break;
		default:
			break;
        }
    }

    /**
     * Returns the new row id, or -1 if the insert fails, and starts a background reload of the
     * lists.
     */
    public final long insertVoice(RecordingItem voice) {
        long l = -1L;
        SQLiteDatabase sqlitedatabase = openDatabase();
        try
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("file_path", voice.path);
            contentvalues.put("bookmark", voice.title);
            contentvalues.put("creat_time", voice.getDate());
            contentvalues.put("file_path_old", voice.getFolder());
            l = sqlitedatabase.insert("voice_table", null, contentvalues);
            // The reload task opens the database itself, so the open count keeps the handle alive
            // while both use it.
            new VoiceListLoadTask(context).execute(new Object[0]);
        }
        catch (Exception exception) { }
        finally
        {
            closeDatabase();
        }
        return l;
    }

    /**
     * Same insert as insertVoice but without refreshing the in-memory lists.
     */
    public final long insertVoiceOnly(RecordingItem voice) {
        long l = -1L;
        SQLiteDatabase sqlitedatabase = openDatabase();
        try
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("file_path", voice.path);
            contentvalues.put("bookmark", voice.title);
            contentvalues.put("creat_time", voice.getDate());
            contentvalues.put("file_path_old", voice.getFolder());
            l = sqlitedatabase.insert("voice_table", null, contentvalues);
        }
        catch (Exception exception) { }
        finally
        {
            closeDatabase();
        }
        return l;
    }
    
    /**
     * True when a row with the record's id was updated; a thrown exception yields false.
     */
    public final boolean updateFilePath(RecordingItem voice) {

        boolean flag = false;
        SQLiteDatabase sqlitedatabase = openDatabase();
        int i;
        try {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("file_path", voice.path);
            i = sqlitedatabase.update("voice_table", contentvalues, "id = ?", new String[] {
                Integer.toString(voice.id)
            });
        }
        catch (Exception exception) {
            return flag;
        }
        finally
        {
            closeDatabase();
        }
        
        if (i == 0) {
            return flag;
        } else {
            return true;
        }
    }
    
    /**
     * Returns the number of rows removed; 0 on no match or error.
     */
    public final int deleteVoice(RecordingItem voice)
    {
        int i = 0;
        SQLiteDatabase sqlitedatabase = openDatabase();
        try
        {
            i = sqlitedatabase.delete("voice_table", "id = ?", new String[] {
                Integer.toString(voice.id)
            });
        }
        catch (Exception exception) { }
        finally
        {
            closeDatabase();
        }
        return i;
    }
	
	/**
	 * False for null paths, files that do not exist, or any exception raised during the check.
	 */
	boolean isInRecordingDir(String s) {
        try {
        	if(s == null || !new File(s).exists()) 
        		return false;
        	
        	String pathCurrent = RecorderPreference.getPathCurrent(context);
        	String pathOld_1 = RecorderPreference.getPathOld_1(context);
        	String pathOld_2 = RecorderPreference.getPathOld_2(context);
        	String pathOld_3 = RecorderPreference.getPathOld_3(context);
        	String pathExtSDCard = RecorderService.pathExtSDCard;
        	String pathDefault = RecorderPreference.getPathDefault(context);
            ArrayList arraylist = new ArrayList(
            		Arrays.asList(
            				new String[] { pathCurrent, pathOld_1, pathOld_2, pathOld_3, pathExtSDCard, pathDefault }));
            // Parent folder of the file, e.g. "/sdcard/Rec/a.mp3" gives "/sdcard/Rec"; a path
            // without a separator throws and returns false.
            String s2 = s.substring(0, s.lastIndexOf(File.separator));
            // Removes duplicate folder entries before scanning.
            arraylist = new ArrayList(new HashSet(arraylist));
            // true when the file's parent path is one of the known recording folders
            for (Iterator iterator = arraylist.iterator(); iterator.hasNext();) {
                String s3 = (String)iterator.next();
                if (s3 != null && s3.equals(s2)) {
                    return true;
                }
            }
        } catch (Exception exception) {
            return false;
        }
        
        return false;
    }

    static boolean isInTrashDir(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        final File file = new File(s);
        boolean flag = false;
        if (file.exists()) {
            // The parent must equal the recycle directory exactly, so files in its subfolders do
            // not count.
            flag = file.getParent().equals(RecorderUtils.recycleDirectory);
        }
        return flag;
    }
    
    /**
     * Saves date, path and folder for the record id; an exception yields false.
     */
    public final boolean updateTrashVoice(RecordingItem voice) {
        boolean flag = false;
        SQLiteDatabase sqlitedatabase = openDatabase();
        try
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("creat_time", voice.getDate());
            contentvalues.put("file_path", voice.path);
            contentvalues.put("file_path_old", voice.getFolder());
            int i = sqlitedatabase.update("voice_table", contentvalues, "id = ?", new String[] {
                Integer.toString(voice.id)
            });
            if (i == 0) {
                Log.d("Sql", "Alder: updateFileTrash = false");
            } else {
                flag = true;
            }
            
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return flag;
        }
        finally
        {
            closeDatabase();
        }
        return flag;
    }

    

}
