package io.realm;

/** Stand-in for Realm's h1_2. */
public class h1_2 {

}
