package io.realm.mongodb.sync;

/** Stand-in for Realm Sync's SubscriptionSet; this app's realm is local, so it holds none. */
public class SubscriptionSet {
}
