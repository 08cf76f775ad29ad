/*
 * Plain holder; bindRealItem casts its itemView to ShowGroupMembersListItem for binding.
 */
package members.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ShowGroupMembersViewHolder extends RecyclerView.ViewHolder {
    public ShowGroupMembersViewHolder(View view) {
        super(view);
    }
}
