package io.realm.mongodb.sync;

/** Stand-in for Realm's SubscriptionSet. */
public class SubscriptionSet {

}
