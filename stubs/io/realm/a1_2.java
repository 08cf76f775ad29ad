package io.realm;

/** Stand-in for Realm's a1_2. */
public class a1_2 {

}
