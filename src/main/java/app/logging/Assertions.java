package app.logging;

/** Checks of the arguments and state that callers rely on; a failed check throws. */
public final class Assertions {

    /** The maps camera factory that the map module installs when it loads. */
    public static Object cameraUpdateDelegate;

    private Assertions() {
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
