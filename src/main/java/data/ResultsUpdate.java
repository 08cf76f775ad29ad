package data;

import io.realm.OrderedCollectionChangeSet;
import io.realm.v1_2;

/** A live query's results as they are now, with the change set that led to them. */
public final class ResultsUpdate {
    public final v1_2 results;
    public final OrderedCollectionChangeSet changes;

    public ResultsUpdate(v1_2 results, OrderedCollectionChangeSet changes) {
        this.results = results;
        this.changes = changes;
    }
}
