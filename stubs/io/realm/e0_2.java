package io.realm;

/** Stand-in for Realm's e0_2. */
public class e0_2 {

}
