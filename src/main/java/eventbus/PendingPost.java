/*
 * Reusable records that pair an event with a subscription, drawn from a shared pool and chained
 * through next.
 */
package eventbus;

import java.util.ArrayList;

public final class PendingPost {
    public static final ArrayList<PendingPost> pool = new ArrayList<PendingPost>();

    public Object event;
    public EventSubscription subscription;
    public PendingPost next;

    /**
     * Takes the last pooled post under the pool's lock and resets all three fields. With an empty
     * pool, a fresh post is built outside the lock, where next is already null.
     */
    public static PendingPost obtain(Object event, EventSubscription subscription) {
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                PendingPost pendingPost = pool.remove(size - 1);
                pendingPost.event = event;
                pendingPost.subscription = subscription;
                pendingPost.next = null;
                return pendingPost;
            }
        }
        PendingPost pendingPost = new PendingPost();
        pendingPost.event = event;
        pendingPost.subscription = subscription;
        return pendingPost;
    }
}
