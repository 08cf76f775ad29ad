package io.realm.internal.objectstore;

/** Stand-in for Realm's OsKeyPathMapping; the in-memory store resolves field paths by name. */
public class OsKeyPathMapping {
}
