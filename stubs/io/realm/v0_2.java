package io.realm;

/** Stand-in for Realm's v0_2. */
public class v0_2 {

}
