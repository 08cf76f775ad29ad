package members.adapter;

import android.view.View;

import recycler.ItemHolder;

public final class ShowGroupMembersViewHolder extends ItemHolder {
    public ShowGroupMembersViewHolder(View view) {
        super(view);
    }
}
