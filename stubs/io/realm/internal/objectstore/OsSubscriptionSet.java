// Stand-in for Realm Sync's subscription set; w is the handler its callbacks run on.
package io.realm.internal.objectstore;

import android.os.Handler;
import android.os.Looper;

import io.realm.mongodb.sync.SubscriptionSet;

public class OsSubscriptionSet {

    public final Handler w = new Handler(Looper.getMainLooper());

    public SubscriptionSet update(Object callback) {
        return new SubscriptionSet();
    }
}
