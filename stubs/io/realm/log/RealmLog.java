package io.realm.log;

/** Stand-in for Realm's RealmLog. */
public class RealmLog {

}
