/*
 * Bare holder for call rows; CallListAdapter casts its itemView to CallItem when binding.
 */
package app.tabs.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CallViewHolder extends RecyclerView.ViewHolder {
    public CallViewHolder(View view) {
        super(view);
    }
}
