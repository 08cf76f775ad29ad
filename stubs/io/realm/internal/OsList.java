package io.realm.internal;

/** Stand-in for Realm's OsList. */
public class OsList {

}
