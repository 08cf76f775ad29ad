package app.data;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionImpl;

/** A live result set and what the latest commit changed in it, as a tab list receives them. */
public final class CollectionChange {
    public final OrderedRealmCollectionImpl collection;
    public final OrderedCollectionChangeSet changeSet;

    public CollectionChange(OrderedRealmCollectionImpl collection, OrderedCollectionChangeSet changeSet) {
        this.collection = collection;
        this.changeSet = changeSet;
    }
}
