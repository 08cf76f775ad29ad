package data;

import io.realm.RealmQuery;
import io.realm.n0_2;

/** Builds the query that a live list or view model runs on the given realm. */
public interface QueryFactory {

    RealmQuery createQuery(n0_2 realm);
}
