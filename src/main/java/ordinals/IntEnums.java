package ordinals;

/**
 * Helpers for enums kept as ints: constant n is held as n's ordinal plus one, so that 0 stands
 * for no value (null).
 */
public final class IntEnums {

    private IntEnums() {
    }

    public static boolean areEqual(int a, int b) {
        return a == b;
    }

    /** A hash of the constant held as value, the same for equal constants. */
    public static int hash(int value) {
        return value;
    }

    /** The ordinal of the constant held as value; 0 (no constant) throws. */
    public static int ordinalOf(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }
}
