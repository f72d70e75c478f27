/*
 * Click handler that opens the folder tree picker from SettingActivity and waits for its result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.media.voicerecorder.ultimate.SettingActivity;
import com.media.voicerecorder.ultimate.treeview.TreeViewActivity;

public final class LocationClickListener implements View.OnClickListener {

    private SettingActivity activity;

    public LocationClickListener(SettingActivity activity) {
        this.activity = activity;
    }

	@Override
    public final void onClick(View v) {
		Intent intent = new Intent(activity, TreeViewActivity.class);
		// The result comes back to SettingActivity under request code 1234, so any check there
		// must use the same number.
		activity.startActivityForResult(intent, 1234);
	}

}
