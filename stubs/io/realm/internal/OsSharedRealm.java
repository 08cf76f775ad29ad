// Stand-in for Realm's OsSharedRealm: one realm instance's handle on the in-memory store, with the
// thread's notification capabilities.
package io.realm.internal;

public final class OsSharedRealm {

    public final Store store;
    public final ug.AndroidCapabilities capabilities = new ug.AndroidCapabilities();
    private boolean closed;

    public OsSharedRealm(Store store) {
        this.store = store;
    }

    /** The table of a "class_" name or plain class name, or null. */
    public Table getTable(String name) {
        synchronized (store) {
            return store.tables.get(name.startsWith("class_") ? name.substring(6) : name);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }
}
