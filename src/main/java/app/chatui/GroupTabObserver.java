/*
 * Pushes result updates into GroupTabFragment's NewCallAdapter. Kind 0, used by refreshEmptyState,
 * passes the results, null when the update is null, with a ConversationMenuHandler to updateData,
 * then refreshes the empty view from adapter.a(). Any other kind assigns the results to the
 * adapter's models and redraws every row, but only for a non-null update whose results pass v.i().
 */
package app.chatui;

import androidx.lifecycle.Observer;

import data.ResultsUpdate;
import app.sync3.ConversationMenuHandler;
import app.tabs.adapters.NewCallAdapter;

import io.realm.OrderedRealmCollectionImpl;

public final class GroupTabObserver implements Observer
{
    public final GroupTabFragment owner;
    public final int kind;
    
    public GroupTabObserver(final GroupTabFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public final void onChanged(final Object o) {
        final int kind = this.kind;
        final GroupTabFragment owner = this.owner;
        switch (kind) {
            case 0:
                final ResultsUpdate change = (ResultsUpdate)o;
                owner.adapter.updateData((change == null) ? null : change.results, new ConversationMenuHandler(change, 29));
                owner.updateEmptyView(owner.adapter.a());
                break;
            default:
                final ResultsUpdate update = (ResultsUpdate)o;
                if (update != null) {
                    final OrderedRealmCollectionImpl collection = update.results;
                    if (collection.v.i()) {
                        final NewCallAdapter adapter = owner.adapter;
                        adapter.models = collection;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                    break;
                }
                break;
        }
    }
}
