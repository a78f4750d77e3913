package ui.morph;

/**
 * Holds a resource id as a raw constant.
 */
public final class Ids {
    /**
     * Kept as a raw number, so it must match the generated resource id.
     */
    public static final int names;

    static {
        // Because it is assigned in a static block, it is not a compile-time constant, and other
        // classes read the value at run time.
        names = 2130903040;
    }
}
