package io.realm;

/** Stand-in for Realm's x0_2. */
public class x0_2 {

}
