package data;

import io.realm.RealmQuery;
import io.realm.n0_2;

/** Builds the query whose live results a list observes. */
public interface QueryFactory {

    RealmQuery createQuery(n0_2 realm);
}
