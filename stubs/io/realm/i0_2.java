package io.realm;

/** Stand-in for Realm's i0_2. */
public class i0_2 {

}
