package enums;

/**
 * Enums stored as ints: a constant is its ordinal plus one, so that 0 stands for none.
 */
public final class EnumValues {

    private EnumValues() {
    }

    /** The ordinal of a stored constant, e.g. 1 gives 0. */
    public static int ordinal(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    /** The stored constants of an enum with count constants, in order: 1 to count. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
