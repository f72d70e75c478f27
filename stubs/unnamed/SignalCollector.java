package unnamed;

/**
 *  Stand-in for an ads SDK's internal type (not rebuilt here); the app never reaches it.
 */
public interface SignalCollector {

    void recordTouch(int x, int y, int duration);
}
