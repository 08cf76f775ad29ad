package app.util;

/** Comparison of enum values kept as their ordinal numbers. */
public final class EnumInts {

    private EnumInts() {
    }

    public static boolean equal(int value, int other) {
        return value == other;
    }
}
