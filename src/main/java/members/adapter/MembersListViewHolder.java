/*
 * Plain holder; the adapter casts its itemView to MembersListItem to bind it.
 */
package members.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MembersListViewHolder extends RecyclerView.ViewHolder {
    public MembersListViewHolder(View view) {
        super(view);
    }
}
