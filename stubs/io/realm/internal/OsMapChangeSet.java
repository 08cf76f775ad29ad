package io.realm.internal;

/** Stand-in for Realm's OsMapChangeSet. */
public class OsMapChangeSet {

}
