// Stand-in for Realm's map change set type (MapChangeSet): f() tells whether it is empty.
package io.realm;

public interface MapChangeSet {

    boolean f();
}
