package io.realm;

/** Stand-in for Realm's a0_2. */
public class a0_2 {

}
