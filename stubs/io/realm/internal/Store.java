// Part of the Realm stand-in: the in-memory database behind one realm file name. It holds the
// tables, hands out object keys, serialises write transactions (one writer at a time, like Realm's
// file lock), keeps a copy of every row at the start of a write so that a cancel can restore it,
// and counts versions so that results know when to run their query again.
package io.realm.internal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.RealmList;

public final class Store {

    private static final Map<String, Store> BY_PATH = new HashMap<>();

    public final String path;
    public final Map<String, Table> tables = new LinkedHashMap<>();
    final Map<Long, Row> byKey = new HashMap<>();
    /** Schema version written by the last open, -1 while the store is new. */
    public long schemaVersion = -1;
    /** Every open realm instance on this store, told about each commit. */
    public final List<Object> instances = new CopyOnWriteArrayList<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private long nextKey;
    private long version;
    private Map<Table, List<Row>> savedRows;
    private Map<Row, Map<String, Object>> savedValues;

    private Store(String path) {
        this.path = path;
    }

    public static synchronized Store get(String path) {
        Store store = BY_PATH.get(path);
        if (store == null) {
            store = new Store(path);
            BY_PATH.put(path, store);
        }
        return store;
    }

    /** Drops the store of a path, as deleting the realm file does. */

    public synchronized Table table(String name, Class<?> proxyClass, OsObjectSchemaInfo info) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(this, name, proxyClass, info);
            tables.put(name, table);
        }
        return table;
    }

    public synchronized long version() {
        return version;
    }

    synchronized long nextKey() {
        return nextKey++;
    }

    public synchronized void changed() {
        version++;
    }

    synchronized void index(Row row, boolean add) {
        if (add) {
            byKey.put(row.key, row);
        } else {
            byKey.remove(row.key);
        }
    }

    public synchronized Row row(long key) {
        return byKey.get(key);
    }

    /** The row that stores an object, found by identity, or null. */
    public synchronized Row rowOf(Object object) {
        for (Row row : byKey.values()) {
            if (row.object == object) {
                return row;
            }
        }
        return null;
    }

    public boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    public void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            savedRows = new IdentityHashMap<>();
            savedValues = new IdentityHashMap<>();
            for (Table table : tables.values()) {
                List<Row> rows = table.rows();
                savedRows.put(table, rows);
                for (Row row : rows) {
                    savedValues.put(row, values(row));
                }
            }
        }
    }

    /** Commits; a write that changed no row makes no new version, so no results are told of it, as in Realm. */
    public void commit() {
        checkWriter();
        synchronized (this) {
            if (!unchanged()) {
                version++;
            }
            savedRows = null;
            savedValues = null;
        }
        writeLock.unlock();
    }

    private boolean unchanged() {
        if (savedRows.size() != tables.size()) {
            return false;
        }
        for (Table table : tables.values()) {
            List<Row> rows = table.rows();
            if (!rows.equals(savedRows.get(table))) {
                return false;
            }
            for (Row row : rows) {
                if (!values(row).equals(savedValues.get(row))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Puts every table back as it was when the write began. */
    public void cancel() {
        checkWriter();
        synchronized (this) {
            for (Table table : new ArrayList<>(tables.values())) {
                List<Row> rows = savedRows.get(table);
                if (rows == null) {
                    tables.remove(table.name);
                    continue;
                }
                for (Row row : table.rows()) {
                    index(row, false);
                }
                table.rows.clear();
                for (Row row : rows) {
                    row.deleted = false;
                    table.rows.put(row.key, row);
                    index(row, true);
                    restore(row, savedValues.get(row));
                }
            }
            savedRows = null;
            savedValues = null;
            version++;
        }
        writeLock.unlock();
    }

    private void checkWriter() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("io.realm.") && c.getSuperclass() != null
                    && c.getSuperclass().getName().startsWith("io.realm.")) {
                continue;
            }
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> values(Row row) {
        Map<String, Object> values = new HashMap<>(row.extra);
        if (row.object instanceof Map) {
            values.putAll((Map<String, Object>) row.object);
        } else {
            try {
                for (Field f : fields(row.object.getClass())) {
                    Object value = f.get(row.object);
                    values.put(f.getName(), value instanceof RealmList ? new ArrayList<>((RealmList<?>) value) : value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void restore(Row row, Map<String, Object> values) {
        if (row.object instanceof Map) {
            ((Map) row.object).clear();
            ((Map) row.object).putAll(values);
            return;
        }
        try {
            for (Field f : fields(row.object.getClass())) {
                Object saved = values.get(f.getName());
                Object current = f.get(row.object);
                if (saved instanceof ArrayList && current instanceof RealmList) {
                    ((RealmList) current).w.clear();
                    ((RealmList) current).w.addAll((List) saved);
                } else {
                    f.set(row.object, saved);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
