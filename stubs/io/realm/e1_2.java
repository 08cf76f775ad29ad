package io.realm;

/** Stand-in for Realm's e1_2. */
public class e1_2 {

}
