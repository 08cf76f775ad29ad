package app.tabs.adapters;

import android.view.View;

import o1.w1_2;

/**
 * View holder for one last_message_item row, created in LastMessageAdapter.
 */
public final class LastMessageViewHolder extends w1_2 {
    public LastMessageViewHolder(View view) {
        super(view);
    }
}
