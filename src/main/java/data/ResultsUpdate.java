package data;

import io.realm.OrderedCollectionChangeSet;
import io.realm.RealmResults;

/** A live query's results as they are now, with the change set that led to them. */
public final class ResultsUpdate {
    public final RealmResults results;
    public final OrderedCollectionChangeSet changes;

    public ResultsUpdate(RealmResults results, OrderedCollectionChangeSet changes) {
        this.results = results;
        this.changes = changes;
    }
}
