// Stand-in for Realm's ImportFlag (v_2).
package io.realm;

public enum v_2 {
    CHECK_SAME_VALUES_BEFORE_SET
}
