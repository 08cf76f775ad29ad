package app.text;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

/**
 * Shared static helpers: the chained fill of the AAC sampling-frequency table, string-builder
 * tails of the toString methods, and the checks that end branches whose types the app lacks.
 */
public final class AudioSampleRates {

    private AudioSampleRates() {
    }

    /**
     * Maps rate to index in table and returns next, so that calls nest from the highest rate
     * down: putIndex(1, t, putIndex(0, t, 96000, 88200), 64000).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int putIndex(int index, Map table, int rate, int next) {
        table.put(rate, index);
        return next;
    }

    public static String concat(String text, Object value) {
        return text + value;
    }

    public static String concat(String text, Object value, String tail) {
        return text + value + tail;
    }

    /** Appends the bytes and then the label of the next field. */
    public static void appendBytes(byte[] bytes, StringBuilder builder, String label) {
        builder.append(Arrays.toString(bytes));
        builder.append(label);
    }

    /** Appends the bytes as hex digits and then the label of the next field. */
    public static void appendHex(byte[] bytes, StringBuilder builder, String label) {
        if (bytes == null) {
            builder.append("null");
        } else {
            for (byte b : bytes) {
                builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
        }
        builder.append(label);
    }

    public static String appendAndBuild(StringBuilder builder, Object value, Object tail) {
        builder.append(value);
        builder.append(tail);
        return builder.toString();
    }

    public static String appendAndFinish(StringBuilder builder, Object value, char tail) {
        return appendAndBuild(builder, value, tail);
    }

    public static String appendAndClose(StringBuilder builder, Object value, char tail) {
        return appendAndBuild(builder, value, tail);
    }

    public static void checkNotNull(Object value) {
        Objects.requireNonNull(value);
    }

    public static void require(Object value) {
        Objects.requireNonNull(value);
    }

    /** Ends a branch that only a value of a type this app does not hold could reach. */
    public static void reject(Object value) {
        throw new IllegalStateException("Unsupported value: " + (value == null ? "null" : value.getClass().getName()));
    }

    public static void checkCast(Object value) {
        reject(value);
    }

    public static void rejectPair(Object pair) {
        reject(pair);
    }

    public static void rejectListener(Object listener) {
        reject(listener);
    }
}
