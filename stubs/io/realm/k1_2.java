package io.realm;

/** Stand-in for Realm's k1_2. */
public interface k1_2 {

}
