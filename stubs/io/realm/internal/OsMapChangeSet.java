package io.realm.internal;

/** Stand-in for Realm's map change set: a is the number of changes. */
public class OsMapChangeSet {

    public final long a;

    public OsMapChangeSet(long count) {
        this.a = count;
    }
}
