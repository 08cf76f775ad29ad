// Stand-in for Realm's collection iterator type.
package io.realm.internal;

import java.util.Iterator;

public interface OsResultsIterator extends Iterator<Object> {
}
