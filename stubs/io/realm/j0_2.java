package io.realm;

/** Stand-in for Realm's j0_2. */
public class j0_2 {

}
