package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;

/**
 * Title and artist of an audio file from the media store; without a row the title is the file
 * name without its extension and the artist is null.
 */
public final class AudioMetadata {

	public String title;
	public String artist;

	public AudioMetadata(Context context, String path) {
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		// Requiring dot > 0 keeps a name whose only dot comes first whole, instead of leaving an
		// empty title.
		title = dot > 0 ? name.substring(0, dot) : name;
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST },
				MediaStore.Audio.Media.DATA + " = ?", new String[] { path }, null);
		if (cursor != null) {
			// Only the first matching row is read, and it replaces the title taken from the file
			// name. A column without a value comes back as null.
			if (cursor.moveToFirst()) {
				title = cursor.getString(0);
				artist = cursor.getString(1);
			}
			// The cursor is closed whether or not a row matched.
			cursor.close();
		}
	}
}
