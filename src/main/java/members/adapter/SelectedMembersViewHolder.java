package members.adapter;

import android.view.View;

import recycler.ItemHolder;

public final class SelectedMembersViewHolder extends ItemHolder {
    public SelectedMembersViewHolder(View view) {
        super(view);
    }
}
