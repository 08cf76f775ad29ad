package app.tabs.adapters;

import android.view.View;

import o1.w1_2;

/**
 * View holder for one call_item row, created in CallListAdapter.
 */
public final class CallViewHolder extends w1_2 {
    public CallViewHolder(View view) {
        super(view);
    }
}
