// Stand-in for Realm's RealmCache: per realm path, the instance each thread has open, so
// that opening twice on one thread gives the same instance and only the last close closes it.
package io.realm;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class RealmCache {

    private static final Map<String, RealmCache> CACHES = new HashMap<>();

    /** One entry per realm type (typed and dynamic). */
    public final Map<Class<?>, ReferenceCounter> a = new HashMap<>();

    /** The cache of a path; with create false, null when the path was never opened. */
    public static synchronized RealmCache b(String path, boolean create) {
        RealmCache cache = CACHES.get(path);
        if (cache == null && create) {
            cache = new RealmCache();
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
    static synchronized <T extends BaseRealm> T open(RealmConfiguration configuration, Class<T> type, Function<RealmConfiguration, T> factory) {
        RealmCache cache = b(configuration.c, true);
        ReferenceCounter entry = cache.a.get(type);
        if (entry == null) {
            entry = new ReferenceCounter();
            cache.a.put(type, entry);
        }
        BaseRealm realm = entry.instance.get();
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
    static synchronized boolean release(BaseRealm realm) {
        RealmCache cache = b(realm.c.c, false);
        ReferenceCounter entry = cache == null ? null : cache.a.get(realm instanceof DynamicRealm ? DynamicRealm.class : n0_2.class);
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
