package unnamed;

/**
 * A shared, unsynchronized global count that starts at zero.
 */
public final class Counter {
    public static int counter = 0;
}
