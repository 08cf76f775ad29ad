package app.chatui;

import androidx.lifecycle.Observer;

import app.sync3.ConversationMenuHandler;

import data.ResultsUpdate;

import app.tabs.adapters.UsersListAdapter;

/**
 * Routes live result updates into a TabListFragment's UsersListAdapter, with index choosing how.
 * Index 0 does a full update through updateData and keeps the scroll position and empty view in
 * step. Any other index only swaps the adapter's models and redraws.
 */
public final class TabObserver implements Observer {
	public final int index;
	public final TabListFragment owner;

	public TabObserver(TabListFragment caller, int index) {
		this.index = index;
		this.owner = caller;
	}

	@Override
	public final void onChanged(Object obj) {
		int index = this.index;
		TabListFragment owner = this.owner;
		switch (index) {
			case 0:
				ResultsUpdate message = (ResultsUpdate) obj;
				owner.tabAdapter.updateData(message != null ? message.results : null,
					new ConversationMenuHandler(message, 29));
				
				// The scroll and empty-view steps are skipped for a null update or when the
				// results check fails.
				if (message != null && message.results.v.i()) {
					// Jump back to the top when new entries arrive near it
					if (message.changes.c().length > 0) {
						// Scrolls to the top only if the first visible row is 0 or 1, so a user
						// who has scrolled further down is not moved.
						if (owner.layoutManager.findFirstVisibleItemPosition() <= 1) {
							owner.layoutManager.scrollToPosition(0);
						}
					}
					
					owner.updateEmptyView(owner.tabAdapter.models);
				}
				break;
			
			default:
				message = (ResultsUpdate) obj;
				
				if (message != null) {
					if (message.results.v.i()) {
						UsersListAdapter adapter = owner.tabAdapter;
						adapter.models = message.results;
						adapter.notifyDataSetChanged(); 
					}
				}
				break;
		}
		return;
	}
}
