package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.media.voicerecorder.ultimate.R;

/**
 * Tells the user that no file is selected for the multi-file action.
 */
public final class EmptySelectionNotice {
    public static void show(Context context) {
        // Any Context will do for a toast.
        Toast.makeText(context, R.string.no_file_selected, Toast.LENGTH_SHORT).show();
    }
}
