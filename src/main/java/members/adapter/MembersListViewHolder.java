package members.adapter;

import android.view.View;

import recycler.ItemHolder;

public final class MembersListViewHolder extends ItemHolder {
    public MembersListViewHolder(View view) {
        super(view);
    }
}
