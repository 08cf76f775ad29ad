package io.realm;

/** Stand-in for Realm's p0_2. */
public class p0_2 {

}
