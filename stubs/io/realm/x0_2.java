// Stand-in for Realm's RealmCache (x0_2): per realm path, the instance each thread has open, so
// that opening twice on one thread gives the same instance and only the last close closes it.
package io.realm;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class x0_2 {

    private static final Map<String, x0_2> CACHES = new HashMap<>();

    /** One entry per realm type (typed and dynamic). */
    public final Map<Class<?>, v0_2> a = new HashMap<>();

    /** The cache of a path; with create false, null when the path was never opened. */
    public static synchronized x0_2 b(String path, boolean create) {
        x0_2 cache = CACHES.get(path);
        if (cache == null && create) {
            cache = new x0_2();
            CACHES.put(path, cache);
        }
        return cache;
    }

    /** Copies a bundled realm file into place; the in-memory store has none to copy. */
    public static void a(File target, String assetName) {
        if (assetName != null) {
            throw new UnsupportedOperationException("Asset files are not supported by the in-memory store: " + assetName);
        }
    }

    @SuppressWarnings("unchecked")
    static synchronized <T extends e_2> T open(a1_2 configuration, Class<T> type, Function<a1_2, T> factory) {
        x0_2 cache = b(configuration.c, true);
        v0_2 entry = cache.a.get(type);
        if (entry == null) {
            entry = new v0_2();
            cache.a.put(type, entry);
        }
        e_2 realm = entry.instance.get();
        if (realm == null || realm.a0()) {
            realm = factory.apply(configuration);
            entry.instance.set(realm);
            entry.count.set(0);
        }
        entry.count.set(entry.count.get() + 1);
        entry.total.incrementAndGet();
        return (T) realm;
    }

    /** Drops one reference; true when it was the thread's last, so the instance must close. */
    static synchronized boolean release(e_2 realm) {
        x0_2 cache = b(realm.c.c, false);
        v0_2 entry = cache == null ? null : cache.a.get(realm instanceof m_2 ? m_2.class : n0_2.class);
        if (entry == null || entry.instance.get() != realm) {
            return true;
        }
        int count = entry.count.get() - 1;
        entry.total.decrementAndGet();
        entry.count.set(count);
        if (count > 0) {
            return false;
        }
        entry.instance.remove();
        entry.count.remove();
        return true;
    }
}
