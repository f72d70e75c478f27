/*
 * Holds one process-wide on/off flag, off until setEnabled changes it.
 */
package unnamed;

public final class SettingFlags {
    private static boolean enabled = false;

    public static void setEnabled(boolean e) {
        enabled = e;
    }

    public static boolean getEnabled() {
        return enabled;
    }
}
