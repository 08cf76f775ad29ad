package io.realm.internal;

/** Stand-in for Realm's OsSet. */
public class OsSet {

}
