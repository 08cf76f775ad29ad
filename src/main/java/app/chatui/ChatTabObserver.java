package app.chatui;

import androidx.lifecycle.Observer;

import app.data.CollectionChange;
import app.sync3.ConversationMenuHandler;
import app.tabs.adapters.LastMessageAdapter;

import io.realm.i0_2;

/**
 * Observer for the chat tab's results. Kind 0 is set by refreshEmptyState; other kinds only swap
 * the adapter data.
 */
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
                final CollectionChange change = (CollectionChange)o;
                // The adapter is updated even on a null change.
                owner.adapter.updateData((change == null) ? null : change.collection, new ConversationMenuHandler(change, 29));
                // Unlike the call tab, scroll reset, Y.k0() and the empty view run only when the
                // change is non-null and v.i() is true.
                if (change != null && change.collection.v.i()) {
                    if (change.changeSet.c().length > 0 && owner.layoutManager.J0() <= 1) {
                        owner.layoutManager.m0(0);
                    }
                    owner.getTabActivity().Y.k0();
                    owner.updateEmptyView(owner.adapter.a());
                    break;
                }
                break;
            default:
                final CollectionChange update = (CollectionChange)o;
                // Other kinds skip null updates and collections whose v.i() is false.
                if (update != null && update.collection.v.i()) {
                    final i0_2 collection = update.collection;
                    final LastMessageAdapter adapter = owner.adapter;
                    adapter.data = collection;
                    adapter.d();
                    break;
                }
                break;
        }
    }
}
