package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the share list: a header or a contact row. */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
