// Stand-in for Realm's OsCollectionChangeSet: a change set handle, 0 when there is none.
package io.realm.internal;

public class OsCollectionChangeSet {

    private final long pointer;

    public OsCollectionChangeSet(long nativePointer, boolean initial) {
        this.pointer = nativePointer;
    }

    public final long getNativePtr() {
        return pointer;
    }
}
