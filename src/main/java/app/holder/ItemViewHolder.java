package app.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A cell of the media gallery grid. */
public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
