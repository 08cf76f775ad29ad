package io.realm.internal;

/** Stand-in for Realm's RealmNotifier: the realm handle whose listeners it calls. */
public class RealmNotifier {

    public OsSharedRealm sharedRealm;
}
