package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import o1.w1_2;

public final class FrameViewHolder extends w1_2 {


    public final ViewGroup container;

    public FrameViewHolder(View v) {
        super(v);

        // The item view must itself be a ViewGroup; any other view throws ClassCastException.
        this.container = (ViewGroup) v;

    }

}
