package io.realm;

/** Stand-in for Realm's s1_2. */
public interface s1_2 {

}
