package io.realm;

/** Stand-in for Realm's l1_2. */
public class l1_2 {

}
