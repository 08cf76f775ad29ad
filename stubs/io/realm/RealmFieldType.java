package io.realm;

/** Stand-in for Realm's RealmFieldType. */
public enum RealmFieldType {
BINARY
}
