package app.tabs.adapters;

import android.view.View;

import o1.w1_2;

/**
 * View holder for one new_call_item row, created in NewCallAdapter.
 */
public final class NewCallViewHolder extends w1_2 {
    public NewCallViewHolder(View view) {
        super(view);
    }
}
