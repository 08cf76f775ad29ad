/*
 * Pushes result updates into NewGroupTabFragment's MembersListAdapter. Kind 0 calls updateData
 * only for a non-null update whose results, cast to RealmResults, pass v.i(), so a null update
 * leaves the adapter data as it was. It still refreshes the empty view on every call. Any other
 * kind assigns the results to models2, not models, and redraws every row.
 */
package app.chatui;

import androidx.lifecycle.Observer;

import data.ResultsUpdate;
import app.sync3.ConversationMenuHandler;
import app.tabs.adapters.MembersListAdapter;

import io.realm.OrderedRealmCollectionImpl;
import io.realm.RealmResults;

public final class NewGroupTabObserver implements Observer
{
    public final NewGroupTabFragment owner;
    public final int kind;
    
    public NewGroupTabObserver(final NewGroupTabFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public final void onChanged(final Object o) {
        final int kind = this.kind;
        final NewGroupTabFragment owner = this.owner;
        switch (kind) {
            case 0:
                final ResultsUpdate change = (ResultsUpdate)o;
                if (change != null) {
                    // The collection must be a RealmResults; any other type throws ClassCastException
                    // here.
                    final RealmResults results = (RealmResults)change.results;
                    if (results.v.i()) {
                        owner.adapter.updateData(results, new ConversationMenuHandler(change, 29));
                    }
                }
                // Reached even when the update was skipped, so the empty view follows adapter.a()
                // for the data already held.
                owner.updateEmptyView(owner.adapter.a());
                break;
            default:
                final ResultsUpdate update = (ResultsUpdate)o;
                if (update != null) {
                    final OrderedRealmCollectionImpl collection = update.results;
                    if (collection.v.i()) {
                        final MembersListAdapter adapter = owner.adapter;
                        adapter.models2 = collection;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                    break;
                }
                break;
        }
    }
}
