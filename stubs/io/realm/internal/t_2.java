package io.realm.internal;

/** Stand-in for Realm's t_2. */
public class t_2 {

}
