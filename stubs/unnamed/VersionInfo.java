package unnamed;

/**
 *  Stand-in for an ads SDK's internal type (not rebuilt here); the app never reaches it.
 */
public final class VersionInfo {

    public String versionString;
}
