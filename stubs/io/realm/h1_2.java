// Stand-in for a Realm collection type that the app names (h1_2); nothing here creates one.
package io.realm;

public abstract class h1_2 {
}
