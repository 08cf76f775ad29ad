// Stand-in for Realm's Realm class under its public name; the methods are those of n0_2.
package io.realm;

public class Realm extends n0_2 {

    Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    /** A write transaction body for executeTransaction. */
    public interface Transaction extends m0_2 {

        void execute(Realm realm);

        @Override
        default void k(n0_2 realm) {
            execute((Realm) realm);
        }
    }
}
