package io.realm;

/** Stand-in for Realm's BaseRealm. */
public class BaseRealm {

}
