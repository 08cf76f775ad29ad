package app.data;

import io.realm.c0_2;
import io.realm.i0_2;

/** A live result set and what the latest commit changed in it, as a tab list receives them. */
public final class CollectionChange {
    public final i0_2 collection;
    public final c0_2 changeSet;

    public CollectionChange(i0_2 collection, c0_2 changeSet) {
        this.collection = collection;
        this.changeSet = changeSet;
    }
}
