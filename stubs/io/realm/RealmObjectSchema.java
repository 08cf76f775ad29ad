// Stand-in for Realm's RealmObjectSchema: changes a table's columns during a migration. A new
// column starts null in every row; setRequired replaces nulls with the type's default.
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.LinkedHashSet;
import java.util.Set;

public class RealmObjectSchema {

    /** Stand-in for Realm's RealmObjectSchema.Function. */
    public interface Function {

        void apply(DynamicRealmObject object);
    }

    /** The table. */
    public final Table b;
    final BaseRealm realm;
    private final java.util.Map<String, Class<?>> types = new java.util.HashMap<>();

    RealmObjectSchema(BaseRealm realm, Table table) {
        this.realm = realm;
        this.b = table;
    }

    private void check(String field, boolean exists) {
        realm.h();
        if (b.columns.contains(field) != exists) {
            throw new IllegalArgumentException(exists ? "Field name doesn't exist on object '" + b.name + "': " + field
                    : "Field already exists in '" + b.name + "': " + field);
        }
    }

    /** addField; attribute 1 indexes the field, 2 makes it the primary key, 3 requires it. */
    public final RealmObjectSchema a(String field, Class<?> type, int... attributes) {
        check(field, false);
        b.columns.add(field);
        types.put(field, type);
        // Attribute 1 is skipped in this loop, so no index is added, whereas Realm's indexed field
        // attribute adds a search index to the column.
        for (int attribute : attributes) {
            if (attribute == 2) {
                b(field);
            } else if (attribute == 3) {
                k(field);
            }
        }
        return this;
    }

    /** addPrimaryKey. */
    public final RealmObjectSchema b(String field) {
        check(field, true);
        if (b.primaryKey != null) {
            throw new IllegalStateException("A primary key is already defined");
        }
        b.primaryKey = field;
        return this;
    }

    /** addRealmObjectField. */
    public final RealmObjectSchema c(String field, RealmObjectSchema target) {
        // The target schema is not used here, so the column has no link to the target class,
        // whereas Realm's addRealmObjectField makes a link column to it.
        check(field, false);
        b.columns.add(field);
        return this;
    }

    /** addRealmListField; each row starts with an empty list. */
    public final RealmObjectSchema p(String field, RealmObjectSchema target) {
        check(field, false);
        b.columns.add(field);
        for (Row row : b.rows()) {
            row.set(field, new RealmList<>());
        }
        return this;
    }

    /** getFieldNames. */
    public final Set<String> g() {
        return new LinkedHashSet<>(b.columns);
    }

    /** removeField. */
    public final RealmObjectSchema h(String field) {
        check(field, true);
        if (field.equals(b.primaryKey)) {
            b.primaryKey = null;
        }
        b.columns.remove(field);
        for (Row row : b.rows()) {
            row.set(field, null);
        }
        return this;
    }

    /** removePrimaryKey. */
    public final RealmObjectSchema i() {
        realm.h();
        if (b.primaryKey == null) {
            throw new IllegalStateException(b.name + " doesn't have a primary key.");
        }
        b.primaryKey = null;
        return this;
    }

    /** renameField. */
    public final RealmObjectSchema j(String from, String to) {
        check(from, true);
        check(to, false);
        b.columns.set(b.columns.indexOf(from), to);
        for (Row row : b.rows()) {
            Object value = row.get(from);
            row.set(from, null);
            row.set(to, value);
        }
        if (from.equals(b.primaryKey)) {
            b.primaryKey = to;
        }
        types.put(to, types.remove(from));
        return this;
    }

    /** setRequired: nulls become the default of the field's type. */
    public final RealmObjectSchema k(String field) {
        check(field, true);
        Class<?> type = types.get(field);
        Object value = type == Boolean.class ? Boolean.FALSE : type == String.class ? "" : type == byte[].class
                ? new byte[0] : type == Double.class ? (Object) 0d : type == Float.class ? (Object) 0f
                : type == Long.class ? (Object) 0L : type == Integer.class ? (Object) 0 : null;
        if (value != null) {
            for (Row row : b.rows()) {
                if (row.get(field) == null) {
                    row.set(field, value);
                }
            }
        }
        return this;
    }

    /** setRequired(field, required); a required field gets defaults in place of nulls. */
    public final RealmObjectSchema l(String field, boolean required) {
        // With required false nothing changes here, whereas Realm's setRequired(field, false)
        // makes the field nullable.
        return required ? k(field) : this;
    }

    /** transform with the obfuscated function type. */
    public final RealmObjectSchema m(s1_2 function) {
        realm.h();
        for (Row row : b.rows()) {
            function.h(new DynamicRealmObject(realm, row));
        }
        return this;
    }

    /** transform. */
    public final RealmObjectSchema m(Function function) {
        return transform(function);
    }

    public final RealmObjectSchema transform(Function function) {
        realm.h();
        for (Row row : b.rows()) {
            function.apply(new DynamicRealmObject(realm, row));
        }
        return this;
    }

    /** isEmbedded: the in-memory store has no embedded classes. */
    public final boolean o() {
        // Always false in this stub, whereas Realm returns true for a class declared embedded.
        return false;
    }


}
