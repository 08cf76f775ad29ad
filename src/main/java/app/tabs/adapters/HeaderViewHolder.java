/*
 * Holder for a header row. NotificationSoundsAdapter fills titleView right after construction;
 * this constructor does not look it up.
 */
package app.tabs.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public HeaderViewHolder(View view) {
        super(view);
    }
}
