package tracking;

/**
 * The app's usage tracker, made once the app is in the foreground; it reports nothing by itself.
 */
public final class Tracker {
}
