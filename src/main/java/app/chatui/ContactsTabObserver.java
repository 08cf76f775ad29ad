/*
 * Pushes result updates into ShareListFragment's shareAdapter. Kind 0 passes the results, null
 * when the update is null, with a ConversationMenuHandler to updateData, then refreshes the empty
 * view on every call, with no check on the results and no scrolling. Any other kind assigns the
 * results to models and redraws only for a non-null update whose results pass v.i().
 */
package app.chatui;

import androidx.lifecycle.Observer;

import data.ResultsUpdate;
import app.sync3.ConversationMenuHandler;
import app.share2.ShareListAdapter;

import io.realm.OrderedRealmCollectionImpl;

public final class ContactsTabObserver implements Observer
{
    public final ShareListFragment owner;
    public final int kind;
    
    public ContactsTabObserver(final ShareListFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public final void onChanged(final Object o) {
        final int kind = this.kind;
        final ShareListFragment owner = this.owner;
        switch (kind) {
            case 0:
                final ResultsUpdate change = (ResultsUpdate)o;
                owner.shareAdapter.updateData((change == null) ? null : change.results, new ConversationMenuHandler(change, 29));
                owner.updateEmptyView(owner.shareAdapter.a());
                break;
            default:
                final ResultsUpdate update = (ResultsUpdate)o;
                if (update != null) {
                    final OrderedRealmCollectionImpl collection = update.results;
                    if (collection.v.i()) {
                        final ShareListAdapter shareAdapter = owner.shareAdapter;
                        shareAdapter.models = collection;
                        shareAdapter.notifyDataSetChanged();
                        break;
                    }
                    break;
                }
                break;
        }
    }
}
