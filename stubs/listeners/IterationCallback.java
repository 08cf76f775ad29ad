// Stand-in for ExoPlayer 2's listener-set event (ListenerSet.Event), under the name the merged app
// classes use: applied to each listener of a set.
package listeners;

public interface IterationCallback {

    void invoke(Object listener);
}
