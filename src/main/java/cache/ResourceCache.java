package cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide cache of resources resolved for the current theme. Activities empty it when the
 * night mode changes, so that nothing resolved for the old theme is reused.
 */
public final class ResourceCache {
    public static final ResourceCache INSTANCE = new ResourceCache();
    public final Map<Object, Object> entries = new ConcurrentHashMap<>();

    private ResourceCache() {
    }
}
