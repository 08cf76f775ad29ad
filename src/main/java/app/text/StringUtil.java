package app.text;

/** Null-safe string checks. */
public final class StringUtil {

    private StringUtil() {
    }

    /** Whether text holds part; false for a null text. */
    public static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }
}
