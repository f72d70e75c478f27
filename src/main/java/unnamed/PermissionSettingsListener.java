/*
 * Dialog button handler for missing permissions. Depending on a stored flag, it either opens this
 * app's system settings page or asks for the permissions again.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.media.voicerecorder.ultimate.MainActivity;

public final class PermissionSettingsListener implements DialogInterface.OnClickListener {
    private MainActivity activity;

    public PermissionSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences prefs = activity.getSharedPreferences(MainActivity.getSharingPrefsKey(activity), Context.MODE_PRIVATE);
        // A missing key reads as 0, which is PackageManager.PERMISSION_GRANTED, so the request
        // branch runs. Only a stored -1, PERMISSION_DENIED, opens settings.
        int permissionCheck = prefs.getInt(MainActivity.getSharingDeniedKey(activity), 0);

        if (permissionCheck == PackageManager.PERMISSION_DENIED) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI points the details screen at this app, and the result comes back
            // under the activity's request code.
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivityForResult(intent, activity.requestCode);
        } else {
            // Request code 2369 is the one whose result starts the recording.
            MainActivity.ensurePermissions(MainActivity.getActivity(activity), 2369);
        }
    }
}
