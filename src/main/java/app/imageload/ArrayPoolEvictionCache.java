package app.imageload;

import java.util.ArrayDeque;

/**
 * Keys must be PoolKey instances; a key must not be used after eviction, since obtain may
 * overwrite it.
 */
public final class ArrayPoolEvictionCache extends com.bumptech.glide.util.LruCache {
    @Override
    public final void onItemEvicted(Object key, Object value) {
        PoolKey poolKey = (PoolKey) key;
        ArrayDeque pool = PoolKey.POOL;
        // Evicted keys go back to the shared pool for reuse.
        synchronized (pool) {
            pool.offer(poolKey);
        }
    }

    public ArrayPoolEvictionCache(long maxSize) {
        super(maxSize);
    }
}
