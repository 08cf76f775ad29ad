package app.events;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One registered player listener with the events waiting for it; a released entry gets
 * nothing more.
 */
public final class ListenerEntry {

    public final Object listener;
    public final Set<Integer> events = new LinkedHashSet<>();
    public boolean pending;
    public boolean released;

    public ListenerEntry(Object listener) {
        this.listener = listener;
    }
}
