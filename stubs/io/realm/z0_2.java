package io.realm;

/** Stand-in for Realm's z0_2. */
public class z0_2 {

}
