package io.realm.internal;

/** Stand-in for Realm's OsObjectStore. */
public class OsObjectStore {

}
