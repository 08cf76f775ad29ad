package app.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.android.util.DiffItem;

import java.util.ArrayList;
import java.util.List;

import base.BaseViewHolder;
import base.ItemListController;

/**
 * A list of rows of several item classes (the media gallery's folders and media, the media review's
 * picked media). Each class is
 * registered with the layout of its row and the callback that makes the row's holder; a new list
 * is diffed against the shown one (DiffItem identity and content) off the main thread.
 */
public final class MultiTypeAdapter extends RecyclerView.Adapter<BaseViewHolder> implements ItemListController {
    /** The shown list. */
    public final AsyncListDiffer e = new AsyncListDiffer(this, new ItemDiff());
    public final ArrayList<Class> types = new ArrayList<>();
    public final ArrayList<PositionedItem> rows = new ArrayList<>();

    /** Rows of items of cls use row.position as layout and row.item to make their holder. */
    public final void register(Class cls, PositionedItem row) {
        types.add(cls);
        rows.add(row);
    }

    @Override
    public final void update(List items) {
        e.submitList(items);
    }

    public final void submitList(List items) {
        update(items);
    }

    @Override
    public final int getItemCount() {
        return e.getCurrentList().size();
    }

    @Override
    public final int getItemViewType(int position) {
        return types.indexOf(e.getCurrentList().get(position).getClass());
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PositionedItem row = rows.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(row.position, parent, false);
        return (BaseViewHolder) row.item.apply(view);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(e.getCurrentList().get(position));
    }

    /** Rows of one class are the same row when isSameAs says so, and unchanged when their content is. */
    public static final class ItemDiff extends DiffUtil.ItemCallback {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return oldItem.getClass() == newItem.getClass() && ((DiffItem) oldItem).isSameAs((DiffItem) newItem);
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return ((DiffItem) oldItem).hasSameContentAs((DiffItem) newItem);
        }
    }
}
