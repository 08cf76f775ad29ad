package io.realm.internal;

/** Stand-in for Realm's ObservableSet. */
public interface ObservableSet {

}
