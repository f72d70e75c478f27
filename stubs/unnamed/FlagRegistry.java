package unnamed;

/**
 *  Stand-in for an ads SDK's internal type (not rebuilt here); the app never reaches it.
 */
public final class FlagRegistry {

    public static final Flag<Boolean> INTERACTION_TOGGLE = new Flag<Boolean>();

    public <T> T getValue(Flag<T> flag) {
        return null;
    }
}
