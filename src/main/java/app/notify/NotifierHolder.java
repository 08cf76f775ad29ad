package app.notify;

import app.call.CallNotifier;

/**
 * Holds the app's one call notifier (CallNotifier's notification manager kind), made the first time
 * the holder is read.
 */
public final class NotifierHolder {
    public static final CallNotifier instance = new CallNotifier();

    private NotifierHolder() {
    }
}
