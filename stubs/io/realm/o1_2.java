package io.realm;

/** Stand-in for Realm's o1_2. */
public class o1_2 {

}
