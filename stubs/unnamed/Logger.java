package unnamed;

/**
 *  Stand-in for an ads SDK's internal type (not rebuilt here); the app never reaches it.
 */
public final class Logger {

    public static void warn(String message) {
    }

    public static void debug(String message) {
    }

    public static void error(String message, Throwable throwable) {
    }
}
