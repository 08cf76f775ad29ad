/*
 * A key made of an object plus a width and a height, whose instances are reused through a shared
 * static pool. obtain takes a pooled instance when one is available and refills all three fields.
 * Equality and hashing use all three fields, so a reused key matches only the values just set.
 */
package app.imageload;

import java.util.ArrayDeque;

public final class PoolKey {
    /**
     * The deque starts empty and grows as needed. All access to it is synchronized on the deque
     * itself.
     */
    public static final ArrayDeque POOL = new ArrayDeque(0);

    public int width;
    public int height;

    public Object key;

    public static PoolKey obtain(Object key, int width, int height) {
        PoolKey entry;
        ArrayDeque pool = POOL;
        synchronized (pool) {
            // Only the poll is locked; the returned entry is filled outside the lock.
            entry = (PoolKey) pool.poll();
        }
        if (entry == null) {
            entry = new PoolKey();
        }
        entry.key = key;
        entry.width = width;
        entry.height = height;
        return entry;
    }

    public boolean equals(Object o) {
        if (!(o instanceof PoolKey)) {
            return false;
        } else {
            PoolKey other = (PoolKey) o;
            // The stored key is dereferenced, so it must be non-null.
            return width == other.width && height == other.height && key.equals(other.key);
        }
    }

    public int hashCode() {
        // Example: height 2, width 3 gives 31*2+3 = 65, and then 2015 plus the key's hash.
        // Swapping them (height 3, width 2) gives 95, so the order counts.
        int result = 31 * height + width;
        result = 31 * result + key.hashCode();
        return result;
    }
}
