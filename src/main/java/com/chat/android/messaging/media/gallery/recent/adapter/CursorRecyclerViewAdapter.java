/*
 * Adapts a cursor to RecyclerView, where each position is the row at that index, and the cursor is
 * moved there before the subclass binds it. Subclasses make and fill holders through
 * onCreateItemViewHolder and onBindItemViewHolder, which the final framework methods forward to.
 * The adapter closes the cursor it drops in changeCursor once the list has been told to redraw.
 */
package com.chat.android.messaging.media.gallery.recent.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter over the rows of a cursor: one item a row. Changing the cursor closes the old one.
 */
public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final Context context;
    public Cursor cursor;

    public CursorRecyclerViewAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    public Context getContext() {
        return context;
    }

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(VH viewHolder, @NonNull Cursor cursor);

    /** Shows the new cursor's rows and closes the old cursor. */
    public void changeCursor(Cursor newCursor) {
        Cursor old = cursor;
        // Passing the cursor already held does nothing, so a cursor still in use is never closed
        // here.
        if (old == newCursor) {
            return;
        }
        cursor = newCursor;
        // The list is told of the new rows before the old cursor closes, so binding moves to the
        // new cursor at the switch.
        notifyDataSetChanged();
        if (old != null) {
            old.close();
        }
    }

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        // The row count comes from getItemCount, so a position with no row means the cursor
        // changed underneath, and binding fails loudly.
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("No row at position " + position);
        }
        onBindItemViewHolder(holder, cursor);
    }

    @Override
    public int getItemCount() {
        // A null or closed cursor counts as an empty list, so no bind is asked of it.
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }
}
