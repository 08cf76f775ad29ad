package io.realm;

/** Stand-in for Realm's n0_2. */
public class n0_2 {

}
