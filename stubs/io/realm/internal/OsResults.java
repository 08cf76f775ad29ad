// Stand-in for Realm's OsResults: the listeners of one live result set. After each commit the
// results run their query again, and when the rows differ each listener gets the insertions,
// deletions and the rows kept (reported as changed) as ranges.
package io.realm.internal;

import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.CollectionChangeState;
import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionImpl;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import k0.CollectionChangeRange;

public class OsResults {

    private final List<OrderedRealmCollectionChangeListener<Object>> listeners = new CopyOnWriteArrayList<>();
    private final OrderedRealmCollectionImpl<?> results;
    private List<Object> last;
    private final Runnable watcher = this::check;

    public OsResults(OrderedRealmCollectionImpl<?> results) {
        this.results = results;
    }

    /** Whether the results can still be read. */
    public final boolean i() {
        return !results.a.a0();
    }

    /**
     * Adds a listener. Results of an asynchronous query also report their first load, with the
     * INITIAL state, on the next turn of the thread's Looper.
     */
    @SuppressWarnings("unchecked")
    public final void a(Object results, Object listener) {
        if (listeners.isEmpty()) {
            last = new ArrayList<>(this.results.rows());
            this.results.watch(watcher, true);
        }
        OrderedRealmCollectionChangeListener<Object> added = (OrderedRealmCollectionChangeListener<Object>) listener;
        listeners.add(added);
        if (this.results.async) {
            this.results.a.post(() -> {
                if (listeners.contains(added)) {
                    added.onChange(this.results, new ChangeSet(CollectionChangeState.INITIAL, NONE, NONE, NONE));
                }
            });
        }
    }

    public final void l(Object results, Object listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            this.results.watch(watcher, false);
        }
    }

    private void check() {
        List<Object> now = new ArrayList<>(results.rows());
        if (now.equals(last) && !results.changedSinceLastCheck()) {
            return;
        }
        Map<Object, Integer> before = new IdentityHashMap<>();
        for (int i = 0; i < last.size(); i++) {
            before.put(last.get(i), i);
        }
        Map<Object, Integer> after = new IdentityHashMap<>();
        for (int i = 0; i < now.size(); i++) {
            after.put(now.get(i), i);
        }
        List<CollectionChangeRange> deleted = new ArrayList<>();
        for (int i = 0; i < last.size(); i++) {
            if (!after.containsKey(last.get(i))) {
                deleted.add(new CollectionChangeRange(i, 1));
            }
        }
        // Each row found both before and after is reported as changed even when none of its values
        // changed, and each index gets its own range of length one; Realm reports only rows whose
        // values were modified and merges neighbouring indices into one range.
        List<CollectionChangeRange> inserted = new ArrayList<>();
        List<CollectionChangeRange> changed = new ArrayList<>();
        for (int i = 0; i < now.size(); i++) {
            (before.containsKey(now.get(i)) ? changed : inserted).add(new CollectionChangeRange(i, 1));
        }
        last = now;
        OrderedCollectionChangeSet changeSet = new ChangeSet(CollectionChangeState.UPDATE, inserted, changed, deleted);
        for (OrderedRealmCollectionChangeListener<Object> listener : listeners) {
            listener.onChange(results, changeSet);
        }
    }

    private static final List<CollectionChangeRange> NONE = new ArrayList<>();

    private static final class ChangeSet implements OrderedCollectionChangeSet {
        private final CollectionChangeState state;
        private final CollectionChangeRange[] inserted;
        private final CollectionChangeRange[] changed;
        private final CollectionChangeRange[] deleted;

        ChangeSet(CollectionChangeState state, List<CollectionChangeRange> inserted, List<CollectionChangeRange> changed, List<CollectionChangeRange> deleted) {
            this.state = state;
            this.inserted = inserted.toArray(new CollectionChangeRange[0]);
            this.changed = changed.toArray(new CollectionChangeRange[0]);
            this.deleted = deleted.toArray(new CollectionChangeRange[0]);
        }

        @Override
        public CollectionChangeState getState() {
            return state;
        }

        @Override
        public CollectionChangeRange[] c() {
            return changed;
        }

        @Override
        public CollectionChangeRange[] a() {
            return inserted;
        }

        @Override
        public CollectionChangeRange[] e() {
            return deleted;
        }
    }
}
