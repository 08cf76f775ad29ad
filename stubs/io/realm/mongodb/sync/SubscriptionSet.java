// Stand-in for Realm Sync's SubscriptionSet; this app's realm is local, so it holds none.
package io.realm.mongodb.sync;

public class SubscriptionSet {
}
