package io.realm.internal;

/** Stand-in for Realm's n_2. */
public interface n_2 {

}
