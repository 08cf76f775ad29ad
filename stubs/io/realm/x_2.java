package io.realm;

/** Stand-in for Realm's x_2. */
public interface x_2 {

}
