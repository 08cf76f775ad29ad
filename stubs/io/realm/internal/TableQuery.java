package io.realm.internal;

/** Stand-in for Realm's TableQuery. */
public class TableQuery {

}
