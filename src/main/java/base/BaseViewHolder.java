package base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of a list that shows items of several types; bind shows one item in it. */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Object item);
}
