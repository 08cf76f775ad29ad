// Stand-in for the immutable list that ExoPlayer's track selection copies checkpoints into.
package collect;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Null elements are kept here, whereas Guava's ImmutableList.copyOf throws NullPointerException on
 * them.
 */
public final class FrozenCollection extends AbstractList<Object> {
    private final List<Object> items;

    private FrozenCollection(Collection<?> items) {
        this.items = new ArrayList<>(items);
    }

    public static FrozenCollection copyOf(Collection<?> items) {
        return items instanceof FrozenCollection ? (FrozenCollection) items : new FrozenCollection(items);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
