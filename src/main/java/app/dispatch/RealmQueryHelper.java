package app.dispatch;

import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.n0_2;

/**
 * Small shared helpers: the start of a group lookup by either of its ids, and the string-builder
 * tails that the toString methods end with.
 */
public final class RealmQueryHelper {

    private RealmQueryHelper() {
    }

    /**
     * A query on modelClass matching field == value, left open with or() so that the caller adds
     * the second id (groupServerId or groupClientId).
     */
    public static <E extends RealmModel> RealmQuery<E> where(n0_2 realm, Class<E> modelClass, String field, String value) {
        RealmQuery<E> query = realm.where(modelClass);
        query.equalTo(field, value);
        query.or();
        return query;
    }

    public static <E extends RealmModel> RealmQuery<E> whereEqualTo(n0_2 realm, Class<E> modelClass, String field, String value) {
        return where(realm, modelClass, field, value);
    }

    public static <E extends RealmModel> RealmQuery<E> whereEqual(n0_2 realm, Class<E> modelClass, String field, String value) {
        return where(realm, modelClass, field, value);
    }

    public static <E extends RealmModel> RealmQuery<E> whereEquals(n0_2 realm, Class<E> modelClass, String field, String value) {
        return where(realm, modelClass, field, value);
    }

    public static <E extends RealmModel> RealmQuery<E> equalTo(n0_2 realm, Class<E> modelClass, String field, String value) {
        return where(realm, modelClass, field, value);
    }

    public static <E extends RealmModel> RealmQuery<E> query(n0_2 realm, Class<E> modelClass, String field, String value) {
        return where(realm, modelClass, field, value);
    }

    public static <E extends RealmModel> RealmQuery<E> createQuery(n0_2 realm, Class<E> modelClass, String field, String value) {
        return where(realm, modelClass, field, value);
    }

    /** Appends value and tail to builder and returns the text. */
    public static String concat(StringBuilder builder, Object value, String tail) {
        builder.append(value);
        builder.append(tail);
        return builder.toString();
    }

    public static String build(StringBuilder builder, Object value, String tail) {
        return concat(builder, value, tail);
    }

    public static String finish(StringBuilder builder, Object value, String tail) {
        return concat(builder, value, tail);
    }

    /** Appends value to builder and returns the text. */
    public static String concat(Object value, StringBuilder builder) {
        builder.append(value);
        return builder.toString();
    }

    /** Appends separator and value to builder and returns the text. */
    public static String appendAll(StringBuilder builder, String separator, Object value) {
        builder.append(separator);
        builder.append(value);
        return builder.toString();
    }

    /** A new builder holding text and then suffix. */
    public static StringBuilder builderWith(String text, String suffix) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        builder.append(suffix);
        return builder;
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    /** Name of a backend response status (1 OK, 2 TRANSIENT_ERROR, 3 FATAL_ERROR, 4 INVALID_PAYLOAD). */
    public static String statusName(int status) {
        switch (status) {
            case 1:
                return "OK";
            case 2:
                return "TRANSIENT_ERROR";
            case 3:
                return "FATAL_ERROR";
            case 4:
                return "INVALID_PAYLOAD";
            default:
                return "null";
        }
    }

    /** Text of a call state number; 0 means no state. */
    public static String describeState(int state) {
        return state == 0 ? "null" : "STATE_" + state;
    }
}
