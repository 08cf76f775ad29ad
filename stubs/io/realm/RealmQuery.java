package io.realm;

/** Stand-in for Realm's RealmQuery. */
public class RealmQuery {

}
