package app.adapter;

import data.ResultsUpdate;

import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.c0_2;
import io.realm.v1_2;

/**
 * Hands each change of the observed results to the live data's observers.
 */
public final class ResultsChangeListener implements OrderedRealmCollectionChangeListener<v1_2> {

    public final RealmListenerViewModel owner;

    public ResultsChangeListener(RealmListenerViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onChange(v1_2 results, c0_2 changeSet) {
        owner.setValue(new ResultsUpdate(results, changeSet));
    }
}
