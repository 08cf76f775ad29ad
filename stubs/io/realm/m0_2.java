// Stand-in for Realm's Realm.Transaction (m0_2): the body of a write transaction.
package io.realm;

public interface m0_2 {

    void k(n0_2 realm);
}
