/*
 * Bare holder for member rows; MembersListAdapter casts its itemView to MembersListItem when
 * binding.
 */
package app.tabs.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MembersListViewHolder extends RecyclerView.ViewHolder {
    public MembersListViewHolder(View view) {
        super(view);
    }
}
