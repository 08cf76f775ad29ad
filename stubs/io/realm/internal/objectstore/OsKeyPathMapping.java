package io.realm.internal.objectstore;

/** Stand-in for Realm's OsKeyPathMapping. */
public class OsKeyPathMapping {

}
