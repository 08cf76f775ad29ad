package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of a MultiTypeAdapter list. */
public abstract class RowHolder extends RecyclerView.ViewHolder {

    public RowHolder(View itemView) {
        super(itemView);
    }
}
