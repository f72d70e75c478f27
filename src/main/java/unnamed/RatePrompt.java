package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * State of the cutter's automatic guide: it shows until the user turns it off or three cuts have
 * been saved. The editor counts saved cuts as success_count in its own preferences
 * (Activity.getPreferences, named after its local class name).
 */
public final class RatePrompt {

	/**
	 * Same file the editor opens through getPreferences, so this flag and success_count sit next
	 * to what the editor writes.
	 */
	private static final String EDITOR_PREFERENCES = "cutter.RingtoneEditActivity";
	private static final String KEY_RATED = "guide_off";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(EDITOR_PREFERENCES, Context.MODE_PRIVATE);
	}

	public static boolean isRated(Context context) {
		return preferences(context).getBoolean(KEY_RATED, false);
	}

	public static void setRated(Context context, boolean rated) {
		// commit writes synchronously, so the value is stored when this returns.
		preferences(context).edit().putBoolean(KEY_RATED, rated).commit();
	}

	public static int getCount(Context context) {
		// Saved cuts counted by the editor; 0 before the first save.
		return preferences(context).getInt("success_count", 0);
	}
}
