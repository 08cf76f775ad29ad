package io.realm;

/** Stand-in for Realm's RealmObjectSchema. */
public class RealmObjectSchema {

}
