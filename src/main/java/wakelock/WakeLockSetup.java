package wakelock;

/**
 * Marks that the app's wake-lock handling was set up at start.
 */
public final class WakeLockSetup {
}
