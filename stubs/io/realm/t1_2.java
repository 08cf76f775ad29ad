package io.realm;

/** Stand-in for Realm's t1_2. */
public class t1_2 {

}
