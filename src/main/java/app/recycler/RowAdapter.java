package app.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter whose rows are RowHolders. Rows are created for the RecyclerView that shows
 * them, which is the parent the list hands in.
 */
public abstract class RowAdapter extends RecyclerView.Adapter<RowHolder> {

    public abstract RowHolder onCreateViewHolder(RecyclerView parent, int type);

    @Override
    public final RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }
}
