package io.realm;

/** Stand-in for Realm's RealmConfiguration. */
public class RealmConfiguration {

}
