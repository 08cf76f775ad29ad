package io.realm;

/** Stand-in for Realm's OrderedRealmCollectionChangeListener: told what each commit changed in live results. */
public interface OrderedRealmCollectionChangeListener<T> {

    void onChange(T results, c0_2 changeSet);
}
