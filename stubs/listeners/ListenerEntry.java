// Stand-in for an entry of ExoPlayer 2's listener set (ListenerSet.ListenerHolder), under the name
// the merged app classes use: the listener, the events it was sent since the last flush, whether
// a flush is pending, and whether it was released.
package listeners;

import java.util.ArrayList;

public final class ListenerEntry {

    public final Object listener;
    public final ArrayList<Integer> events = new ArrayList<>();
    public boolean pending;
    public boolean released;

    public ListenerEntry(Object listener) {
        this.listener = listener;
    }
}
