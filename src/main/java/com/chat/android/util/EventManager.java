package com.chat.android.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app comes to the foreground or goes to the background. Listeners
 * are ForegroundListeners, told both ways, and EventListeners, told on going to the background.
 * The states stay null until the process lifecycle first reports.
 */
public final class EventManager extends ForegroundNotificationHelper {

    public final List<Object> listeners = new CopyOnWriteArrayList<>();
    public volatile Boolean foreground;
    public volatile Boolean active;

    @Override
    public void onForegroundChanged(boolean foreground) {
        this.foreground = foreground;
        this.active = foreground;
        for (Object listener : listeners) {
            if (listener instanceof ForegroundListener) {
                if (foreground) {
                    ((ForegroundListener) listener).onForeground();
                } else {
                    ((ForegroundListener) listener).onBackground();
                }
            }
            if (!foreground && listener instanceof EventListener) {
                ((EventListener) listener).releaseAvailable();
            }
        }
    }

    /** Whether the app is in the foreground. */
    public boolean isEnabled() {
        return Boolean.TRUE.equals(foreground);
    }

    public boolean isReady() {
        return isEnabled();
    }

    public boolean isActive() {
        return isEnabled();
    }
}
