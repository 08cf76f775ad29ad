package io.realm;

/** Stand-in for Realm's RealmModel: marks a class that Realm stores. */
public interface RealmModel extends l1_2 {
}
