package io.realm;

/** Stand-in for Realm's Realm. */
public class Realm {

}
