package io.realm;

/** Stand-in for Realm's j1_2. */
public class j1_2 {

}
