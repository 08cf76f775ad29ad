package io.realm;

/** Stand-in for Realm's DynamicRealm. */
public class DynamicRealm {

}
