package io.realm;

/** Stand-in for a Realm collection type that the app names (y1_2); nothing here creates one. */
public abstract class y1_2 {
}
