package io.realm;

/** Stand-in for Realm's e_2. */
public class e_2 {

}
