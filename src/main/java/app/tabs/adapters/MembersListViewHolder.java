package app.tabs.adapters;

import android.view.View;

import o1.w1_2;

/**
 * View holder for one members_list_item row, created in MembersListAdapter.
 */
public final class MembersListViewHolder extends w1_2 {
    public MembersListViewHolder(View view) {
        super(view);
    }
}
