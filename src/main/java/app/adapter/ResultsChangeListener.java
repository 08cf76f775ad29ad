/*
 * Wraps each Realm change notification, meaning the current results and the change set that
 * describes them, in a ResultsUpdate set on the owner, so observers receive both together.
 */
package app.adapter;

import data.ResultsUpdate;

import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.OrderedCollectionChangeSet;
import io.realm.RealmResults;

/**
 * Hands each change of the observed results to the live data's observers.
 */
public final class ResultsChangeListener implements OrderedRealmCollectionChangeListener<RealmResults> {

    public final RealmListenerViewModel owner;

    public ResultsChangeListener(RealmListenerViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onChange(RealmResults results, OrderedCollectionChangeSet changeSet) {
        // A new ResultsUpdate is built for every notification.
        owner.setValue(new ResultsUpdate(results, changeSet));
    }
}
