package text;

/** Null-safe text comparisons. */
public final class TextOps {

    private TextOps() {
    }

    /** Whether a and b are equal, ignoring case; two nulls are equal. */
    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
