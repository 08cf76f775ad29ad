/*
 * LiveData that keeps Realm query results, and a change listener on them, only while it has active
 * observers. onActive reuses the stored realm while the provider deems it valid and otherwise gets
 * a new one. It then rebuilds results from the QueryFactory when one is given and registers the
 * ResultsChangeListener, which onInactive removes. Without a QueryFactory, results must already be
 * set before onActive, because the listener is registered on them.
 */
package app.adapter;

import androidx.lifecycle.MutableLiveData;

import data.QueryFactory;
import data.ResultsUpdate;

import io.realm.RealmQuery;
import io.realm.log.RealmLog;
import io.realm.n0_2;
import io.realm.RealmResults;

public final class RealmListenerViewModel extends MutableLiveData {

    public n0_2 realm;
    public final boolean async;
    public final QueryFactory source;
    public final ResultsChangeListener listener;
    public RealmResults results;
    public final android.support.v4.media.RealmProvider realmProvider;

    public RealmListenerViewModel(android.support.v4.media.RealmProvider realmProvider, QueryFactory source, boolean loadAsync) {

        ResultsChangeListener changeListener = new ResultsChangeListener(this);

        this.listener = changeListener;

        this.source = source;
        this.async = loadAsync;
        this.realmProvider = realmProvider;
    }

    @Override
    public final void onActive() {
        n0_2 realm = this.realm;
        android.support.v4.media.RealmProvider realmProvider = this.realmProvider;
        realmProvider.getClass();
        // A realm that fails isRealmValid is replaced from the provider and kept for later
        // activations.
        if (!android.support.v4.media.RealmProvider.isRealmValid(realm)) {
            realm = realmProvider.h();
            this.realm = realm;
        }
        boolean loadAsync = this.async;
        QueryFactory source = this.source;
        if (source != null) {
            RealmQuery query = source.createQuery(realm);
            // async picks m(), otherwise l(); either result replaces any earlier results.
            if (loadAsync) {
                this.results = query.m();
            } else {
                this.results = query.l();
            }
        }
        RealmResults results = this.results;
        ResultsChangeListener listener = this.listener;
        if (listener == null) {
            results.getClass();
            throw new IllegalArgumentException("Listener should not be null");
        }
        io.realm.BaseRealm baseRealm = results.a;
        baseRealm.h();
        ((ug.AndroidCapabilities) baseRealm.w.capabilities).a("Listeners cannot be used on current thread.");
        results.v.a(results, listener);
        // Only synchronous loads publish a value here, pairing the results with an EmptyRealmState
        // change set.
        if (!loadAsync) {
            setValue(new ResultsUpdate(this.results, new EmptyRealmState()));
        }
    }

    @Override
    public final void onInactive() {
        // The listener is removed only when results.v.i() is true; a closed realm is logged as a
        // warning, not treated as an error.
        if (this.results.v.i()) {
            RealmResults results = this.results;
            ResultsChangeListener listener = this.listener;
            if (listener == null) {
                results.getClass();
                throw new IllegalArgumentException("Listener should not be null");
            }
            io.realm.BaseRealm baseRealm = results.a;
            if (baseRealm.a0()) {
                RealmLog.c("Calling removeChangeListener on a closed Realm %s, make sure to close all listeners before closing the Realm.", baseRealm.c.c);
            }
            results.v.l(results, listener);
        }
        // With a source, cleared even if no listener was removed, so each f() must build results
        // again from source.
        if (this.source != null) {
            this.results = null;
        }
    }

}
