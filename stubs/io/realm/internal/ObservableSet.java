// Stand-in for Realm's ObservableSet: a set told about native change sets.
package io.realm.internal;

public interface ObservableSet {

    void notifyChangeListeners(long nativeChangeSetPointer);
}
