package com.chat.android.util.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear layout manager for lists whose data may change between a notify and the next layout:
 * the layout pass that then finds the data out of step is dropped rather than crashing, and the
 * following one lays out the new data.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    /** The layout manager uses no context, so none is needed. */
    public WrapContentLinearLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            requestLayout();
        }
    }
}
