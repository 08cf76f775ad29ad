package io.realm;

/** Stand-in for Realm's l0_2. */
public class l0_2 {

}
