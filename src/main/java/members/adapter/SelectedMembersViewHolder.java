/*
 * Plain holder; onBindViewHolder casts its itemView to SelectedGroupMembersListItem.
 */
package members.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SelectedMembersViewHolder extends RecyclerView.ViewHolder {
    public SelectedMembersViewHolder(View view) {
        super(view);
    }
}
