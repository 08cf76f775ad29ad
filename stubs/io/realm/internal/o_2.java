package io.realm.internal;

/** Stand-in for Realm's o_2. */
public class o_2 {

}
