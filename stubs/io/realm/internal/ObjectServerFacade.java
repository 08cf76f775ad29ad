package io.realm.internal;

/** Stand-in for Realm's ObjectServerFacade. */
public class ObjectServerFacade {

}
