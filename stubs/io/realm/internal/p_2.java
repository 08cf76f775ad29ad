package io.realm.internal;

/** Stand-in for Realm's p_2. */
public class p_2 {

}
