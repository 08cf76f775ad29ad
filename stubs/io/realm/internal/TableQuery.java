// Stand-in for Realm's TableQuery: the condition tree of a query. Conditions in a row are joined
// with AND; or() starts an alternative; groups nest. Raw predicates understand the "field op value"
// form that the app writes, with NULL, $n arguments, numbers, 'text', true and false as values.
package io.realm.internal;

import io.realm.RealmAny;
import io.realm.internal.objectstore.OsKeyPathMapping;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

public class TableQuery {

    /** Whether the query has been checked since its last change. */
    public boolean v;

    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();

    public TableQuery() {
        groups.push(newGroup());
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    public final void add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        v = false;
    }

    public final void beginGroup() {
        groups.push(newGroup());
    }

    public final void endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("Subscribing to a group that was not started");
        }
        add(build(groups.pop()));
    }

    public final void or() {
        groups.peek().add(new ArrayList<>());
    }


    private static Predicate<Object> build(List<List<Predicate<Object>>> group) {
        return object -> {
            for (List<Predicate<Object>> alternative : group) {
                boolean all = true;
                for (Predicate<Object> p : alternative) {
                    if (!p.test(object)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        };
    }

    public final boolean test(Object object) {
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Missing a closing group");
        }
        return build(groups.peek()).test(object);
    }

    /** A condition that holds when any value the path reaches compares as wanted with the value. */
    public static Predicate<Object> compare(String path, Object value, java.util.function.IntPredicate wanted) {
        return object -> {
            for (Object v : RealmValues.values(object, path)) {
                if (wanted.test(RealmValues.compare(v, value))) {
                    return true;
                }
            }
            return false;
        };
    }

    /** Realm escapes field names for raw predicates. */
    public static String d(String field) {
        return field.replace(" ", "\\ ");
    }

    /** equalTo with a mixed value. */
    public final void c(OsKeyPathMapping mapping, String path, RealmAny value) {
        add(compare(path, value.value(), c -> c == 0));
    }

    /** greaterThan with a mixed value. */
    public final void f(OsKeyPathMapping mapping, String path, RealmAny value) {
        add(compare(path, value.value(), c -> c > 0));
    }

    /** Adds a raw predicate "path op value"; $n stands for the n-th argument. */
    public final void o(OsKeyPathMapping mapping, String predicate, long... arguments) {
        String[] parts = predicate.trim().split("\\s+", 3);
        if (parts.length != 3) {
            throw new IllegalArgumentException("Illegal Argument: Invalid predicate: '" + predicate + "'");
        }
        String path = parts[0].replace("`", "").replace("\\ ", " ");
        String text = parts[2].trim();
        Object value;
        if (text.equalsIgnoreCase("NULL") || text.equalsIgnoreCase("nil")) {
            value = null;
        } else if (text.startsWith("$")) {
            value = RealmAny.byPointer(arguments[Integer.parseInt(text.substring(1))]);
        } else if (text.startsWith("'") || text.startsWith("\"")) {
            value = text.substring(1, text.length() - 1);
        } else if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false")) {
            value = Boolean.valueOf(text);
        } else {
            value = text.contains(".") ? (Object) Double.valueOf(text) : (Object) Long.valueOf(text);
        }
        switch (parts[1]) {
            case "=":
            case "==":
                add(compare(path, value, c -> c == 0));
                break;
            case "!=":
            case "<>":
                add(compare(path, value, c -> c == 0).negate());
                break;
            case ">":
                add(compare(path, value, c -> c > 0));
                break;
            case ">=":
                add(compare(path, value, c -> c >= 0));
                break;
            case "<":
                add(compare(path, value, c -> c < 0));
                break;
            case "<=":
                add(compare(path, value, c -> c <= 0));
                break;
            default:
                throw new IllegalArgumentException("Illegal Argument: Invalid predicate: '" + predicate + "'");
        }
    }
}
