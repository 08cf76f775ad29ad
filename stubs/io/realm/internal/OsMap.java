package io.realm.internal;

/** Stand-in for Realm's OsMap. */
public class OsMap {

}
