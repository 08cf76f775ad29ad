package io.realm.internal;

/** Stand-in for Realm's y_2. */
public class y_2 {

}
