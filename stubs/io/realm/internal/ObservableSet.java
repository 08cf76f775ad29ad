package io.realm.internal;

/** Stand-in for Realm's ObservableSet: a set told about native change sets. */
public interface ObservableSet {

    void notifyChangeListeners(long nativeChangeSetPointer);
}
