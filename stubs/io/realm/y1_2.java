package io.realm;

/** Stand-in for Realm's y1_2. */
public class y1_2 {

}
