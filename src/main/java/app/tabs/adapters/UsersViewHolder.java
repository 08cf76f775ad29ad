/*
 * Bare holder for user rows; UsersListAdapter casts its itemView to UsersListItem.
 */
package app.tabs.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class UsersViewHolder extends RecyclerView.ViewHolder {
    public UsersViewHolder(View view) {
        super(view);
    }
}
