package io.realm.internal;

/** Stand-in for Realm's q_2. */
public class q_2 {

}
