package io.realm;

/** Stand-in for Realm's RealmResults. */
public class RealmResults {

}
