// Stand-in for a Realm collection type that the app names (j1_2); nothing here creates one.
package io.realm;

public abstract class j1_2 {
}
