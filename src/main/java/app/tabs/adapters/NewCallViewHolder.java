/*
 * Bare holder for new-call rows; NewCallAdapter casts its itemView to NewCallItem.
 */
package app.tabs.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class NewCallViewHolder extends RecyclerView.ViewHolder {
    public NewCallViewHolder(View view) {
        super(view);
    }
}
