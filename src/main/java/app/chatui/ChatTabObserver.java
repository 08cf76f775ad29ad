/*
 * Pushes result updates into ChatTabFragment's LastMessageAdapter, and kind selects how. Kind 0,
 * installed by refreshEmptyState, passes the results and a ConversationMenuHandler to updateData.
 * When the results pass v.i(), it may also scroll to the top, then calls the activity's Y.k0() and
 * refreshes the empty view. Any other kind, such as the 1 used by setCurrentGroup, swaps the
 * adapter models and redraws every row.
 */
package app.chatui;

import androidx.lifecycle.Observer;

import data.ResultsUpdate;
import app.sync3.ConversationMenuHandler;
import app.tabs.adapters.LastMessageAdapter;

import io.realm.OrderedRealmCollectionImpl;

public final class ChatTabObserver implements Observer
{
    public final ChatTabFragment owner;
    public final int kind;
    
    public ChatTabObserver(final ChatTabFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public final void onChanged(final Object o) {
        final int kind = this.kind;
        final ChatTabFragment owner = this.owner;
        switch (kind) {
            case 0:
                final ResultsUpdate change = (ResultsUpdate)o;
                // A null update still reaches updateData with null results; the later steps need a
                // non-null update whose results pass v.i().
                owner.adapter.updateData((change == null) ? null : change.results, new ConversationMenuHandler(change, 29));
                if (change != null && change.results.v.i()) {
                    // For example, a non-empty changes array with the first visible position at 1
                    // scrolls to position 0, while at position 5 the scroll is left alone.
                    if (change.changes.c().length > 0 && owner.layoutManager.findFirstVisibleItemPosition() <= 1) {
                        owner.layoutManager.scrollToPosition(0);
                    }
                    owner.getTabActivity().Y.k0();
                    owner.updateEmptyView(owner.adapter.a());
                    break;
                }
                break;
            default:
                final ResultsUpdate update = (ResultsUpdate)o;
                if (update != null && update.results.v.i()) {
                    final OrderedRealmCollectionImpl collection = update.results;
                    final LastMessageAdapter adapter = owner.adapter;
                    adapter.models = collection;
                    adapter.notifyDataSetChanged();
                    break;
                }
                break;
        }
    }
}
