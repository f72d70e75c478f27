/*
 * Background task that rebuilds VoiceDatabase's in-memory lists from voice_table, newest id first.
 * Each row becomes a RecordingItem. A row goes to voiceRecords when its file lies in a recording
 * folder, or to the front of recycleBinRecords when it lies in the trash. The bin is then sorted
 * by date. When the task finishes, the list screen and recycle bin screen are refreshed.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.RecycleBinActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class VoiceListLoadTask extends AsyncTask {

	    /**
	     * Static lock shared by every task instance, so overlapping reloads run one at a time over
	     * the shared lists.
	     */
	    private static String lock = "lock";
	    private Context context;
	    
	    public VoiceListLoadTask(Context context) {
	        this.context = context;
	    }

	    @Override
		protected final Object doInBackground(Object[] params) {
	    	return this.queryVoices();
		}

	    private String queryVoices() {
	        synchronized (lock) {
	        	VoiceDatabase db = VoiceDatabase.getInstance(context);
	            // Only voiceRecords is replaced. recycleBinRecords keeps its earlier entries, and
	            // a row joins it only when contains() does not already find it.
	            db.voiceRecords = new ArrayList<>();
	            String query = new StringBuilder("SELECT *  FROM voice_table ").append("ORDER BY id DESC").toString();
	            String path = null;
	            SQLiteDatabase database = db.openDatabase();
	            Cursor cursor = null;
	            try {
	                cursor = database.rawQuery(query, null);
	                while (cursor.moveToNext()) {
	                    RecordingItem voice = new RecordingItem();
	                    // Columns are read by position, matching the CREATE TABLE order.
	                    voice.id = cursor.getInt(0);
	                    path = cursor.getString(1);
	                    voice.setPath(path);
	                    voice.title = cursor.getString(2);
	                    voice.date =cursor.getString(3);
	                    voice.folder = cursor.getString(4);
	                    // A row whose file no longer exists, or lies in neither a recording folder
	                    // nor the trash, is skipped.
	                    if (db.isInRecordingDir(path)) 
	                    {
	                        if (!db.voiceRecords.contains(voice))
	                        {
	                            db.voiceRecords.add(voice);
	                        }
	                    } 
	                    else if (VoiceDatabase.isInTrashDir(path))  
	                    {
	                        if (!db.recycleBinRecords.contains(voice))
	                        {
	                            db.recycleBinRecords.add(0, voice);
	                        }
	                    } 
	                }
	                // The bin keeps the oldest deletion first, as files are trashed in a session. Rows come
	                // newest id first and are added at the front, so deletions of the same minute keep
	                // their order through the stable sort.
	                Collections.sort(db.recycleBinRecords, Comparator.comparing(RecordingItem::getDate));
	                cursor.close();
	            } catch (Exception exception) {
	                exception.printStackTrace();
	            } finally {
	                if (cursor != null && !cursor.isClosed()) {
	                    cursor.close();
	                }

	                db.closeDatabase();
	            }
	            return null;
	        }
	    }

	    @Override
	    protected final void onPostExecute(Object result) {
	        // onPostExecute runs on the main thread after the lock is released, so both screens
	        // see the rebuilt lists.
	        ListFileActivity.refresh(30, -1);
	        RecycleBinActivity.updatePlayerStatus(30);
	    }
	}
