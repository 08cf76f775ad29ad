package io.realm;

/** Stand-in for Realm's m0_2. */
public interface m0_2 {

}
