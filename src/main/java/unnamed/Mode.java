/*
 * Holds int constants 1 and 3 and a private static 2, gathered in a private three-entry array.
 */
package unnamed;

final class Mode
{
    public static final int SINGLE = 1;
    private static int current = 2;
    public static final int DOUBLE = 3;
    private static final int values[] = {
        SINGLE, current, DOUBLE
    };

    protected Mode()
    {
    }
}
