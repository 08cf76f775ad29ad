// Stand-in for Realm's collection iterator type (t_2).
package io.realm.internal;

import java.util.Iterator;

public interface t_2 extends Iterator<Object> {
}
