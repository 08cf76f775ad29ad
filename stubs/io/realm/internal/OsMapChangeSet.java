// Stand-in for Realm's map change set: a is the number of changes.
package io.realm.internal;

public class OsMapChangeSet {

    public final long a;

    public OsMapChangeSet(long count) {
        this.a = count;
    }
}
