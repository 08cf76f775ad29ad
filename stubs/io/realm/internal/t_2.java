package io.realm.internal;

import java.util.Iterator;

/** Stand-in for Realm's collection iterator type (t_2). */
public interface t_2 extends Iterator<Object> {
}
