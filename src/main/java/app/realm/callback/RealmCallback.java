/*
 * Single-method contract taking an object and an n0_2, implemented by RealmQueryFactory.
 */
package app.realm.callback;

import io.realm.n0_2;

public interface RealmCallback {
    public void apply2(Object obj, n0_2 r);
}
