package app.realm;

import io.realm.n0_2;

/** Work that runs with an open realm once the data it reads has changed. */
public interface RealmTask {

    void onChanged(n0_2 realm);
}
