package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Runtime permission calls of Android 6; below it every permission was granted at install.
 */
public final class PermissionCompat {

	public static int checkPermission(Activity activity, String permission) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return PackageManager.PERMISSION_GRANTED;
		}
		return activity.checkSelfPermission(permission);
	}

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			activity.requestPermissions(permissions, requestCode);
		}
	}
}
