// Stand-in for Realm's Table: the rows of one class in the in-memory store, keyed by object key.
// The "native pointer" a is a handle that the static native-style calls look the table up by.
package io.realm.internal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Table {

    private static final AtomicLong HANDLES = new AtomicLong(1);
    private static final Map<Long, Table> BY_HANDLE = new ConcurrentHashMap<>();

    public final long a = HANDLES.getAndIncrement();
    public final Store owner;
    public String name;
    public final List<String> columns = new ArrayList<>();
    public String primaryKey;
    /** The proxy class that stored objects are made of, or null for a table of plain maps. */
    public final Class<?> proxyClass;
    final LinkedHashMap<Long, Row> rows = new LinkedHashMap<>();

    public Table(Store owner, String name, Class<?> proxyClass, OsObjectSchemaInfo info) {
        this.owner = owner;
        this.name = name;
        this.proxyClass = proxyClass;
        if (info != null) {
            columns.addAll(info.columns);
            primaryKey = info.primaryKey;
        }
        BY_HANDLE.put(a, this);
    }

    /** The class-name prefix Realm puts before table names. */
    public static String q(String className) {
        return "class_" + className;
    }

    public static Table byHandle(long handle) {
        return BY_HANDLE.get(handle);
    }

    /** The row that a managed object is bound to, or null for an unmanaged one. */
    public static Row rowOf(Object object) {
        if (object instanceof RealmObjectProxy) {
            return ((RealmObjectProxy) object).a().b;
        }
        return null;
    }

    /** Removes every row. */
    public final void e() {
        for (Row row : rows()) {
            removeRow(row);
        }
    }

    /** Checks that the table may be written: Realm allows writes only inside a transaction. */
    public final void d() {
        if (!owner.isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** Adds a row for the object; a null object makes a map-backed row. */
    public final Row addRow(Object object) {
        synchronized (owner) {
            long key = owner.nextKey();
            Row row = new UncheckedRow(this, key, object == null ? new LinkedHashMap<String, Object>() : object);
            rows.put(key, row);
            owner.index(row, true);
            owner.changed();
            return row;
        }
    }

    public final void removeRow(Row row) {
        synchronized (owner) {
            if (rows.remove(row.key) != null) {
                row.deleted = true;
                owner.index(row, false);
                owner.changed();
            }
        }
    }

    public final Row r(long key) {
        synchronized (owner) {
            return rows.get(key);
        }
    }

    public final List<Row> rows() {
        synchronized (owner) {
            return new ArrayList<>(rows.values());
        }
    }

    /** The position of a column, or -1 if the table has none by that name. */
    public final long k(String column) {
        return columns.indexOf(column);
    }

    public final String getColumnName(long columnKey) {
        return columns.get((int) columnKey);
    }

    /** The stored object whose primary key equals the value, or null. */
    public final Row findByPrimaryKey(Object value) {
        if (primaryKey == null) {
            return null;
        }
        for (Row row : rows()) {
            if (RealmValues.compare(row.get(primaryKey), value) == 0) {
                return row;
            }
        }
        return null;
    }

    private void put(long columnKey, long objectKey, Object value) {
        Row row = r(objectKey);
        if (row != null) {
            row.set(getColumnName(columnKey), value);
            owner.changed();
        }
    }

    /** Sets a column to null. */
    public final void F(long columnKey, long objectKey) {
        put(columnKey, objectKey, null);
    }

    /** Sets a binary column. */
    public final void B(long columnKey, long objectKey, byte[] value) {
        put(columnKey, objectKey, value);
    }

    /** Sets an integer column. */
    public final void E(long columnKey, long objectKey, long value) {
        put(columnKey, objectKey, value);
    }

    /** Sets a boolean column. */
    public final void C(long columnKey, long objectKey, boolean value) {
        put(columnKey, objectKey, value);
    }

    /** Sets a string column. */
    public final void G(long columnKey, long objectKey, String value) {
        put(columnKey, objectKey, value);
    }

    /** Sets a link column. */

    public static void nativeSetDouble(long tableHandle, long columnKey, long objectKey, double value, boolean isDefault) {
        byHandle(tableHandle).put(columnKey, objectKey, value);
    }
}
