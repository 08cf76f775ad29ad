package io.realm.internal;

/** Stand-in for Realm's Util. */
public class Util {

}
