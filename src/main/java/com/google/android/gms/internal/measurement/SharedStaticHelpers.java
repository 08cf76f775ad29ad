package com.google.android.gms.internal.measurement;

import io.realm.n0_2;
import io.realm.RealmModel;

/**
 * Small static helpers the app shares: a first-match Realm lookup, string joins, and the names of
 * the int-coded states that the app stores or prints (group state, realm set operation, transfer
 * state, notification type).
 */
public final class SharedStaticHelpers {
    private static final String[] GROUP_STATES = {"ACTIVE", "JOINED", "UPDATED", "CREATED", "REMOVED", "DELETED", "LEFT"};
    private static final String[] SET_OPERATIONS = {"CONTAINS_ALL", "ADD_ALL", "REMOVE_ALL", "RETAIN_ALL"};
    private static final String[] TRANSFER_STATES = {"NONE", "PENDING", "RUNNING", "PAUSED", "DONE", "FAILED", "CANCELED"};
    private static final String[] NOTIFICATION_TYPES = {"CUSTOM", "DEFAULT"};

    private SharedStaticHelpers() {
    }

    /** The first object of the class whose field equals the value, or null. */
    public static RealmModel findFirstEqualTo(io.realm.n0_2 realm, Class cls, String field, String value) {
        return (RealmModel) realm.where(cls).equalTo(field, value).findFirst();
    }

    /** Folds a string into a running hash: (hash + text.hashCode()) * factor. */
    public static int foldHash(String text, int hash, int factor) {
        return (text.hashCode() + hash) * factor;
    }

    public static String g(String text, int value) {
        return text + value;
    }

    public static String h(String text, long value) {
        return text + value;
    }

    public static String i(String text, Object value) {
        return text + value;
    }

    public static String j(String text, Object value) {
        return text + value;
    }

    public static String k(String first, String second) {
        return first + second;
    }

    public static String l(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder m(String text) {
        return new StringBuilder(text);
    }

    /** Group state 1..7 as stored in GroupInfo. */
    public static String groupStateName(int state) {
        return name(GROUP_STATES, state);
    }

    /** The group state that v stored, 1..7. */
    public static int groupStateValueOf(String name) {
        for (int i = 0; i < GROUP_STATES.length; i++) {
            if (GROUP_STATES[i].equals(name)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("No group state " + name);
    }

    /** Group state for printing; 0 is "null". */
    public static String groupStateToString(int state) {
        return state == 0 ? "null" : groupStateName(state);
    }

    public static String collectionOperationToString(int operation) {
        return operation == 0 ? "null" : name(SET_OPERATIONS, operation);
    }

    public static String transferStateToString(int state) {
        return state == 0 ? "null" : name(TRANSFER_STATES, state);
    }

    public static String notificationTypeName(int type) {
        return name(NOTIFICATION_TYPES, type);
    }

    /** The mark put before a name that sorts after the known ones; none for 1. */
    public static String sortLastPrefix(int mark) {
        return mark == 1 ? "" : "~";
    }

    private static String name(String[] names, int value) {
        if (value < 1 || value > names.length) {
            throw new IllegalArgumentException("Unknown value " + value);
        }
        return names[value - 1];
    }
}
