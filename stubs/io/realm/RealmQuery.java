// Stand-in for Realm's RealmQuery: conditions on named fields (paths through links allowed), sort,
// distinct and limit over the rows of a table, or over other results.
package io.realm;

import io.realm.internal.RealmValues;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class RealmQuery<E> {

    /** The realm. */
    public final BaseRealm b;
    /** The conditions. */
    public final TableQuery c = new TableQuery();
    final Table table;
    private final OrderedRealmCollectionImpl<E> source;
    private final Class<E> clazz;
    private final List<String> sortFields = new ArrayList<>();
    private final List<Boolean> ascending = new ArrayList<>();
    private String distinctField;
    private long limit = -1;

    RealmQuery(BaseRealm realm, Class<E> clazz, Table table) {
        this.b = realm;
        this.clazz = clazz;
        this.table = table;
        this.source = null;
    }

    RealmQuery(OrderedRealmCollectionImpl<E> source) {
        this.b = (BaseRealm) source.a;
        this.clazz = source.query == null ? null : source.query.clazz;
        this.table = source.query == null ? null : source.query.table;
        this.source = source;
    }

    /** Runs the query. */
    @SuppressWarnings("unchecked")
    final List<E> run() {
        List<E> found = new ArrayList<>();
        if (source != null) {
            for (E e : source.rows()) {
                if (c.test(e)) {
                    found.add(e);
                }
            }
        } else {
            for (Row row : table.rows()) {
                Object object = b instanceof DynamicRealm ? new DynamicRealmObject((DynamicRealm) b, row) : row.object;
                if (c.test(row.object)) {
                    found.add((E) object);
                }
            }
        }
        // Distinct, then sort, then limit always run in this fixed order, whatever order they were
        // called in, whereas Realm applies sort, distinct and limit in call order.
        if (distinctField != null) {
            Set<Object> seen = new HashSet<>();
            found.removeIf(e -> !seen.add(key(RealmValues.value(unwrap(e), distinctField))));
        }
        if (!sortFields.isEmpty()) {
            Comparator<E> order = null;
            for (int i = 0; i < sortFields.size(); i++) {
                String field = sortFields.get(i);
                Comparator<E> next = (x, y) -> RealmValues.compare(RealmValues.value(unwrap(x), field),
                        RealmValues.value(unwrap(y), field));
                if (!ascending.get(i)) {
                    next = next.reversed();
                }
                order = order == null ? next : order.thenComparing(next);
            }
            found.sort(order);
        }
        if (limit >= 0 && found.size() > limit) {
            found = new ArrayList<>(found.subList(0, (int) limit));
        }
        return found;
    }

    private static Object unwrap(Object e) {
        return e instanceof DynamicRealmObject ? ((DynamicRealmObject) e).a.b.object : e;
    }

    private static Object key(Object value) {
        return value instanceof byte[] ? java.util.Arrays.toString((byte[]) value) : value;
    }

    private RealmQuery<E> where(String field, Object value, java.util.function.IntPredicate wanted) {
        b.h();
        c.add(TableQuery.compare(field, value, wanted));
        return this;
    }

    // Groups

    /** beginGroup. */
    public final RealmQuery<E> a() {
        b.h();
        c.beginGroup();
        return this;
    }

    public final RealmQuery<E> beginGroup() {
        return a();
    }

    /** endGroup. */
    public final RealmQuery<E> g() {
        b.h();
        c.endGroup();
        return this;
    }

    public final RealmQuery<E> endGroup() {
        return g();
    }

    /** or. */
    public final RealmQuery<E> x() {
        b.h();
        c.or();
        return this;
    }

    public final RealmQuery<E> or() {
        return x();
    }


    // Conditions

    /** distinct: keeps the first row of each value of the field. */
    public final RealmQuery<E> f(String field) {
        b.h();
        distinctField = field;
        return this;
    }

    /** isNotNull. */
    public final RealmQuery<E> r(String field) {
        b.h();
        c.add(TableQuery.compare(field, null, r -> r == 0).negate());
        return this;
    }

    /** isNotEmpty: neither null nor empty. */
    public final RealmQuery<E> q(String field) {
        b.h();
        c.add(o -> {
            for (Object v : RealmValues.values(o, field)) {
                if (v != null && !"".equals(v) && !(v instanceof byte[] && ((byte[]) v).length == 0)) {
                    return true;
                }
            }
            return false;
        });
        return this;
    }

    /** equalTo for booleans. */
    public final RealmQuery<E> h(String field, Boolean value) {
        return where(field, value, r -> r == 0);
    }

    /** equalTo for integers. */
    public final RealmQuery<E> i(String field, Integer value) {
        return where(field, value, r -> r == 0);
    }

    /** equalTo for longs. */
    public final RealmQuery<E> j(String field, Long value) {
        return where(field, value, r -> r == 0);
    }

    /** equalTo for strings. */
    public final RealmQuery<E> k(String field, String value) {
        return where(field, value, r -> r == 0);
    }

    public final RealmQuery<E> equalTo(String field, String value) {
        return k(field, value);
    }

    public final RealmQuery<E> equalTo(String field, Boolean value) {
        return h(field, value);
    }

    public final RealmQuery<E> equalTo(String field, Integer value) {
        return i(field, value);
    }


    /** notEqualTo for integers. */
    public final RealmQuery<E> v(String field, Integer value) {
        b.h();
        c.add(TableQuery.compare(field, value, r -> r == 0).negate());
        return this;
    }

    /** notEqualTo for strings. */
    public final RealmQuery<E> w(String field, String value) {
        b.h();
        c.add(TableQuery.compare(field, value, r -> r == 0).negate());
        return this;
    }

    /** in: the field equals one of the values. */
    public final RealmQuery<E> p(String field, Integer[] values) {
        b.h();
        c.beginGroup();
        for (int n = 0; n < values.length; n++) {
            if (n > 0) {
                c.or();
            }
            c.add(TableQuery.compare(field, values[n], r -> r == 0));
        }
        c.endGroup();
        return this;
    }

    /** lessThan, value first. */
    public final RealmQuery<E> s(long value, String field) {
        return where(field, value, r -> r < 0);
    }

    /** greaterThan, value first. */

    /** greaterThan, value first. */
    public final RealmQuery<E> o(long value, String field) {
        return where(field, value, r -> r > 0);
    }

    /** between, both ends included. */
    public final RealmQuery<E> b(String field, long from, long to) {
        b.h();
        c.add(TableQuery.compare(field, from, r -> r >= 0).and(TableQuery.compare(field, to, r -> r <= 0)));
        return this;
    }

    /** contains; caseMode 2 ignores case, 1 keeps it. */
    public final RealmQuery<E> c(String field, String value, int caseMode) {
        b.h();
        boolean ignoreCase = caseMode == 2;
        String needle = ignoreCase && value != null ? value.toLowerCase(Locale.ROOT) : value;
        c.add(o -> {
            for (Object v : RealmValues.values(o, field)) {
                if (v instanceof String && needle != null) {
                    String text = ignoreCase ? ((String) v).toLowerCase(Locale.ROOT) : (String) v;
                    if (text.contains(needle)) {
                        return true;
                    }
                }
            }
            return false;
        });
        return this;
    }

    // Order and size

    /** sort; order 1 ascending, 2 descending. */
    public final RealmQuery<E> y(String field, int order) {
        b.h();
        sortFields.add(field);
        ascending.add(order != 2);
        return this;
    }

    /** limit. */
    public final RealmQuery<E> t(long count) {
        b.h();
        if (count < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + count);
        }
        limit = count;
        return this;
    }


    // Results

    /** findAll. */
    public final RealmResults<E> l() {
        b.h();
        return new RealmResults<>(b, this);
    }

    public final RealmResults<E> findAll() {
        return l();
    }

    /** findAllAsync: the rows are there at once; listeners also hear of the first load. */
    public final RealmResults<E> m() {
        // Realm's findAllAsync returns results that are not yet loaded and fills them in from a
        // background thread, whereas this stub has the rows in place at once.
        RealmResults<E> results = l();
        results.async = true;
        return results;
    }

    /** findFirst: the first row, or null. */
    public final E n() {
        b.h();
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public final E findFirst() {
        return n();
    }

    /** count. */
    public final long d() {
        b.h();
        return run().size();
    }

    public final long count() {
        return d();
    }
}
