// Stand-in for Realm's map change set type (x_2): f() tells whether it is empty.
package io.realm;

public interface x_2 {

    boolean f();
}
