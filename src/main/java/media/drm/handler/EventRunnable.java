/*
 * Runnable that forwards one DRM key event to a KeyEventHost, passing the dispatcher's window
 * index and media period id. eventType 0, 1 and 2 select keys loaded, restored and removed; any
 * other value, including a negative one, reports session release.
 */
package media.drm.handler;

public final class EventRunnable implements Runnable {

    public final int eventType;
    public final EventDispatcher listener;
    public final KeyEventHost target;

    @Override
    public final void run() {
        int eventType = this.eventType;
        KeyEventHost target = this.target;
        EventDispatcher listener = this.listener;
        switch (eventType) {

            case 0:
                target.onKeysLoaded(listener.windowIndex, listener.mediaPeriodId);
                return;

            case 1:
                target.onKeysRestored(listener.windowIndex, listener.mediaPeriodId);
                return;

            case 2:
                target.onKeysRemoved(listener.windowIndex, listener.mediaPeriodId);
                return;

            default:
                target.onSessionReleased(listener.windowIndex, listener.mediaPeriodId);
                return;
        }
    }

    /**
     * The argument order differs from the field order: eventType comes last here.
     */
    public EventRunnable(EventDispatcher listener, KeyEventHost host, int eventType) {
        this.eventType = eventType;
        this.listener = listener;
        this.target = host;

    }

}
