package ui.fragments;

import android.view.View;

/**
 * A long press on a list row: it does what a tap on the row does (the row's click listener, set
 * beside this one) and consumes the press. kind names the list: 1 picked group members, 2 a
 * group's members, 3 the share list, 4 the new-group member list.
 */
public final class LongClickActionListener implements View.OnLongClickListener {

    public final Object adapter;
    public final View view;
    public final int kind;

    public LongClickActionListener(Object adapter, View view, int kind) {
        this.adapter = adapter;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View clicked) {
        return this.view.performClick();
    }
}
