// Stand-in for a Realm collection type that the app names (y1_2); nothing here creates one.
package io.realm;

public abstract class y1_2 {
}
