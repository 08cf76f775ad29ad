// Stand-in for Realm's map change set type: f() tells whether it is empty.
package io.realm;

public interface MapChangeSet {

    boolean f();
}
