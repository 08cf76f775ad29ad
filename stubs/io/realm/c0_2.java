package io.realm;

/** Stand-in for Realm's c0_2. */
public interface c0_2 {

}
