/*
 * Receives Realm query updates for the member-selection fragment, acting on a code set at
 * construction. Code 0 hands the new results to the fragment's adapter together with a
 * ConversationMenuHandler, then refreshes the empty view from the adapter. Any other code swaps
 * the adapter's models and redraws, but only when the update is non-null and the check on its
 * results passes.
 */
package app.chat.groupui;

import androidx.lifecycle.Observer;

import app.sync3.ConversationMenuHandler;

import data.ResultsUpdate;

import io.realm.OrderedRealmCollectionImpl;

import members.adapter.SelectedMembersAdapter;

public final class GroupObserver implements Observer {
    public final int action;
    public final SelectGroupMembersFragment fragment;

    public GroupObserver(SelectGroupMembersFragment selectGroupMembersFragment, int action) {
        this.action = action;
        this.fragment = selectGroupMembersFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.action;
        SelectGroupMembersFragment selectGroupMembersFragment = this.fragment;
        switch (i) {
            case 0:
                ResultsUpdate insertion = (ResultsUpdate) obj;
                // A null update gives the adapter null results rather than returning early.
                selectGroupMembersFragment.adapter.updateData((io.realm.RealmResults) (insertion != null ? insertion.results : null), new ConversationMenuHandler(insertion, 29));
                selectGroupMembersFragment.updateEmptyView(selectGroupMembersFragment.adapter.a());
                return;
            default:
                ResultsUpdate alteration = (ResultsUpdate) obj;
                int defaultId = SelectGroupMembersFragment.DEFAULT_ID;
                // Null updates are ignored only in this branch; code 0 still forwards them.
                if (alteration == null) {
                    return;
                }
                OrderedRealmCollectionImpl stateRecords = alteration.results;
                if (stateRecords.v.i()) {
                    SelectedMembersAdapter stateRecordsAdapter = selectGroupMembersFragment.adapter;
                    stateRecordsAdapter.models = stateRecords;
                    stateRecordsAdapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
