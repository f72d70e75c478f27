package unnamed;

/**
 *  Stand-in for an ads SDK's internal type (not rebuilt here); the app never reaches it.
 */
public interface ViewOwner {

    void dispatchCallback(Callback callback, int index, Object payload);
}
