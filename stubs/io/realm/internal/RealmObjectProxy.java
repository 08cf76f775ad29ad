// Stand-in for Realm's RealmObjectProxy: a managed object and the state that binds it to its row.
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

public interface RealmObjectProxy extends RealmModel {

    ProxyState a();

    void realm$injectObjectContext();
}
