package io.realm.internal;

/** Stand-in for Realm's RealmNotifier. */
public class RealmNotifier {

}
