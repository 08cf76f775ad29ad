// Stand-in for Realm's OrderedRealmCollectionImpl: live results of a query. The rows are
// fetched again whenever the version that their realm shows has changed since they were last read
// (see BaseRealm.seenVersion).
package io.realm;

import io.realm.internal.OsResults;
import io.realm.internal.RealmObjectProxy;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public abstract class OrderedRealmCollectionImpl<E> extends AbstractList<E> {

    /** The realm. */
    public final BaseRealm a;
    /** The listeners. */
    public final OsResults v = new OsResults(this);
    /** First and last row access. */
    public final CollectionOperator<E> w = new CollectionOperator<>(this);
    final RealmQuery<E> query;
    /** Whether the results come from an asynchronous query. */
    public boolean async;
    private List<E> rows;
    private long version = -1;
    private long checkedVersion = -1;

    OrderedRealmCollectionImpl(BaseRealm realm, RealmQuery<E> query, List<E> fixed) {
        this.a = realm;
        this.query = query;
        this.rows = fixed;
    }

    /** The current rows, fetched again after a change. */
    public final List<E> rows() {
        if (query != null) {
            long now = a.seenVersion();
            // inside a write, field changes do not count versions, so the query runs each time
            if (now != version || a.store.isInTransaction()) {
                rows = query.run();
                version = now;
            }
        } else {
            rows.removeIf(e -> e instanceof RealmObjectProxy && !RealmObject.isValid((RealmModel) e));
        }
        return rows;
    }

    /** Whether the store changed since the previous call. */
    public final boolean changedSinceLastCheck() {
        long now = a.store.version();
        boolean changed = now != checkedVersion;
        checkedVersion = now;
        return changed;
    }

    public final void watch(Runnable watcher, boolean add) {
        if (add) {
            a.watchers.add(watcher);
        } else {
            a.watchers.remove(watcher);
        }
    }

    @Override
    public E get(int index) {
        a.h();
        return rows().get(index);
    }

    @Override
    public int size() {
        a.h();
        return rows().size();
    }

    /** deleteAllFromRealm: removes every row of the results; false when there were none. */
    public final boolean f() {
        a.h();
        List<E> all = new ArrayList<>(rows());
        for (E e : all) {
            ((RealmObject) e).c();
        }
        return !all.isEmpty();
    }

    /** A query on these results. */
    public final RealmQuery<E> j() {
        a.h();
        return new RealmQuery<>(this);
    }

    /** A snapshot that keeps the current rows while they change. */
    public final OrderedRealmCollectionSnapshot<E> b() {
        a.h();
        return new OrderedRealmCollectionSnapshot<>(a, new ArrayList<>(rows()));
    }
}
