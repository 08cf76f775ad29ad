// Stand-in for Realm's Row, here a class. A row is one stored object of a table: the model
// instance itself, whose fields hold the values (read and written by name through reflection), or a
// plain map for tables that only the dynamic API knows. Columns that the object has no field for
// live in a side map.
package io.realm.internal;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Row {

    private static final Map<String, Field> FIELDS = new ConcurrentHashMap<>();
    private static final Field NONE;

    static {
        try {
            NONE = Row.class.getDeclaredField("key");
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    public final Table table;
    public final long key;
    public final Object object;
    final Map<String, Object> extra = new HashMap<>();
    boolean deleted;

    public Row(Table table, long key, Object object) {
        this.table = table;
        this.key = key;
        this.object = object;
    }

    private static Field field(Class<?> type, String name) {
        String id = type.getName() + '#' + name;
        Field found = FIELDS.get(id);
        if (found == null) {
            found = NONE;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())
                            && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                        f.setAccessible(true);
                        found = f;
                        break;
                    }
                } catch (NoSuchFieldException ignored) {
                    // look in the superclass
                }
            }
            if (found == NONE && name.length() > 2 && name.startsWith("is") && Character.isUpperCase(name.charAt(2))) {
                // Realm column "isX" stored in a Java field named x
                Field alias = field(type, Character.toLowerCase(name.charAt(2)) + name.substring(3));
                found = alias == null ? NONE : alias;
            }
            FIELDS.put(id, found);
        }
        return found == NONE ? null : found;
    }

    /** Reads the named column of a stored or unmanaged object. */
    @SuppressWarnings("unchecked")
    public static Object read(Object object, String name) {
        if (object instanceof Map) {
            return ((Map<String, Object>) object).get(name);
        }
        Field f = field(object.getClass(), name);
        if (f == null) {
            Row row = Table.rowOf(object);
            return row == null ? null : row.extra.get(name);
        }
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the object's class has a field for the column. */
    public static boolean hasField(Object object, String name) {
        return object instanceof Map || field(object.getClass(), name) != null;
    }

    @SuppressWarnings("unchecked")
    public static void write(Object object, String name, Object value) {
        if (object instanceof Map) {
            ((Map<String, Object>) object).put(name, value);
            return;
        }
        Field f = field(object.getClass(), name);
        if (f == null) {
            Row row = Table.rowOf(object);
            if (row != null) {
                row.extra.put(name, value);
            }
            return;
        }
        try {
            Class<?> t = f.getType();
            if (value == null && t.isPrimitive()) {
                value = t == boolean.class ? Boolean.FALSE : Integer.valueOf(0);
            }
            if (value instanceof Number && t.isPrimitive()) {
                Number n = (Number) value;
                if (t == int.class) {
                    f.setInt(object, n.intValue());
                } else if (t == long.class) {
                    f.setLong(object, n.longValue());
                } else if (t == double.class) {
                    f.setDouble(object, n.doubleValue());
                } else if (t == float.class) {
                    f.setFloat(object, n.floatValue());
                } else if (t == short.class) {
                    f.setShort(object, n.shortValue());
                } else if (t == byte.class) {
                    f.setByte(object, n.byteValue());
                } else {
                    f.set(object, value);
                }
            } else if (value instanceof Number && (t == Integer.class || t == Long.class || t == Double.class
                    || t == Float.class)) {
                Number n = (Number) value;
                f.set(object, t == Integer.class ? (Object) n.intValue() : t == Long.class ? (Object) n.longValue()
                        : t == Double.class ? (Object) n.doubleValue() : (Object) n.floatValue());
            } else {
                f.set(object, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public final Object get(String name) {
        return read(object, name);
    }

    public final void set(String name, Object value) {
        write(object, name, value);
    }

    final String column(long columnKey) {
        return table.columns.get((int) columnKey);
    }

    public final Table j() {
        return table;
    }

    public final Table getTable() {
        return table;
    }

    public final long O() {
        return key;
    }

    public final long getObjectKey() {
        return key;
    }

    /** Whether the row still exists. */
    public final boolean i() {
        return !deleted;
    }

    public final void setNull(long columnKey) {
        set(column(columnKey), null);
    }

    public final void setBinaryByteArray(long columnKey, byte[] value) {
        set(column(columnKey), value);
    }

    public final void setString(long columnKey, String value) {
        set(column(columnKey), value);
    }

    public final void setLong(long columnKey, long value) {
        set(column(columnKey), value);
    }

    public final void setBoolean(long columnKey, boolean value) {
        set(column(columnKey), value);
    }

    public final void setDouble(long columnKey, double value) {
        set(column(columnKey), value);
    }

    /** Writes a long column. */
    public final void C(long columnKey, long value) {
        setLong(columnKey, value);
    }

    /** Sets a column to null. */
    public final void l(long columnKey) {
        setNull(columnKey);
    }

    /** Writes a string column. */
    public final void d(long columnKey, String value) {
        setString(columnKey, value);
    }

    /** Writes a binary column. */
    public final void M(long columnKey, byte[] value) {
        setBinaryByteArray(columnKey, value);
    }

    /** Writes a double column. */
    public final void L(long columnKey, double value) {
        setDouble(columnKey, value);
    }

    /** Writes a boolean column. */
    public final void o(long columnKey, boolean value) {
        setBoolean(columnKey, value);
    }

    /** The key of a column, -1 when there is none. */
    public final long b(String column) {
        return table.k(column);
    }

    /** Reads a binary column. */
    public final byte[] m(long columnKey) {
        return (byte[]) get(column(columnKey));
    }

    /** The list that a list column holds, created on first use. */
    public final OsList B(long columnKey) {
        return new OsList(this, column(columnKey));
    }
}
