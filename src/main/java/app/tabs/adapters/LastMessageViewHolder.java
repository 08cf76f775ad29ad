/*
 * Bare holder for chat rows; LastMessageAdapter casts its itemView to LastMessageItem when
 * binding.
 */
package app.tabs.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LastMessageViewHolder extends RecyclerView.ViewHolder {
    public LastMessageViewHolder(View view) {
        super(view);
    }
}
