// Stand-in for Realm's OsKeyPathMapping; the in-memory store resolves field paths by name.
package io.realm.internal.objectstore;

public class OsKeyPathMapping {
}
