/*
 * Pushes result updates into CallTabFragment's CallListAdapter. Kind 0, installed by
 * refreshEmptyState, passes the results to updateData without a v.i() check. It may scroll to the
 * top, then calls the activity's Y.l0() and refreshes the empty view. Any other kind assigns the
 * results to models and redraws every row, only when the results pass v.i().
 */
package app.chatui;

import androidx.lifecycle.Observer;

import data.ResultsUpdate;
import app.sync3.ConversationMenuHandler;
import app.tabs.adapters.CallListAdapter;

import io.realm.OrderedRealmCollectionImpl;

public final class TabChangeObserver implements Observer
{
    public final CallTabFragment owner;
    public final int kind;
    
    public TabChangeObserver(final CallTabFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public final void onChanged(final Object o) {
        final int kind = this.kind;
        final CallTabFragment owner = this.owner;
        switch (kind) {
            case 0:
                final ResultsUpdate change = (ResultsUpdate)o;
                owner.adapter.updateData((change == null) ? null : change.results, new ConversationMenuHandler(change, 29));
                // Scrolls only for a non-null update with a non-empty changes array. For example,
                // first visible position 0 or 1 jumps to 0, while position 2 keeps the scroll.
                if (change != null && change.changes.c().length > 0 && owner.layoutManager.findFirstVisibleItemPosition() <= 1) {
                    owner.layoutManager.scrollToPosition(0);
                }
                owner.getTabActivity().Y.l0();
                owner.updateEmptyView(owner.adapter.a());
                break;
            default:
                final ResultsUpdate update = (ResultsUpdate)o;
                if (update != null && update.results.v.i()) {
                    final OrderedRealmCollectionImpl collection = update.results;
                    final CallListAdapter adapter = owner.adapter;
                    adapter.models = collection;
                    adapter.notifyDataSetChanged();
                    break;
                }
                break;
        }
    }
}
