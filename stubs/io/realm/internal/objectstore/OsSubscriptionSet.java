package io.realm.internal.objectstore;

/** Stand-in for Realm's OsSubscriptionSet. */
public class OsSubscriptionSet {

}
