// Stand-in for Realm's OrderedRealmCollectionChangeListener: told what each commit changed in live
// results.
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {

    void onChange(T results, OrderedCollectionChangeSet changeSet);
}
