package app.tabs.adapters;

import android.view.View;

import o1.w1_2;

/**
 * View holder for one users_list_item row, created in UsersListAdapter.
 */
public final class UsersViewHolder extends w1_2 {
    public UsersViewHolder(View view) {
        super(view);
    }
}
