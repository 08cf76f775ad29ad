package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

/** A list adapter whose rows are RowHolders. */
public abstract class RowAdapter extends RecyclerView.Adapter<RowHolder> {
}
