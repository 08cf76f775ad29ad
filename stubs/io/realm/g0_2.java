package io.realm;

/** Stand-in for Realm's g0_2. */
public class g0_2 {

}
