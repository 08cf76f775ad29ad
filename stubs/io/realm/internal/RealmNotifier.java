// Stand-in for Realm's RealmNotifier: the realm handle whose listeners it calls.
package io.realm.internal;

public class RealmNotifier {

    public OsSharedRealm sharedRealm;
}
