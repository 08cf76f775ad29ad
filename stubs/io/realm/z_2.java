package io.realm;

/** Stand-in for Realm's z_2. */
public class z_2 {

}
