package io.realm;

/** Stand-in for Realm's v1_2. */
public class v1_2 {

}
