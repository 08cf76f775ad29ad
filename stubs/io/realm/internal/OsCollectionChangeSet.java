package io.realm.internal;

/** Stand-in for Realm's OsCollectionChangeSet. */
public class OsCollectionChangeSet {

}
