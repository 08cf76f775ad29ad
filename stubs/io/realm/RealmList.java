package io.realm;

/** Stand-in for Realm's RealmList. */
public class RealmList {

}
