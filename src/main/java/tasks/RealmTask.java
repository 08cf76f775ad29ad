package tasks;

import io.realm.n0_2;

/** Work that needs the realm provider's open instance. */
public interface RealmTask {

    void onRealmReady(n0_2 realm);
}
