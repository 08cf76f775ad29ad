package io.realm;

/** Stand-in for Realm's RealmModel. */
public interface RealmModel {

}
