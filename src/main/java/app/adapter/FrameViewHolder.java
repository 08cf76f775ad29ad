/*
 * Holds a row whose root view is cast to a ViewGroup container, so adapters can empty it and place
 * a header view inside.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameViewHolder extends RecyclerView.ViewHolder {


    public final ViewGroup container;

    public FrameViewHolder(View v) {
        super(v);

        this.container = (ViewGroup) v;

    }

}
