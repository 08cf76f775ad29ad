package app.adapter;

import java.util.HashMap;

/**
 * Stable ids for a pager's items: each distinct item (by equals) keeps the id it was first given,
 * and new items get the next number, counting from the first id.
 */
public final class ItemIdProvider {
    private final HashMap<Object, Long> ids = new HashMap<>();
    private long nextId;

    public ItemIdProvider(long firstId) {
        this.nextId = firstId;
    }

    public final long getId(Object item) {
        Long id = ids.get(item);
        if (id == null) {
            id = nextId++;
            ids.put(item, id);
        }
        return id;
    }
}
