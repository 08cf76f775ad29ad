/*
 * Binds ContactIndex records from getItemAt to two kinds of rows. getItemViewType picks type 5 for
 * a valid record with a non-empty friendId and 6 for anything else. onCreateViewHolder inflates
 * the matching layout through getLayoutForViewType and wires click listeners on contact rows only.
 * onBindViewHolder fills contact rows or header titles. Row selection lives in selectedIds, which
 * every bound row shares, so it survives view recycling.
 */
package app.share2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RealmBaseAdapter;
import app.chat.ui.ActionClickListener;
import app.chatui.ShareListFragment;
import share.ContactIndex;
import app.alrinix.ActionHandler;
import app.recycler.BaseViewHolder;
import app.executor.ExecutorRegistry;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.share.ShareActivity;
import com.chat.android.tabPages.model.ShareListItem;

import io.realm.RealmObject;

import ui.fragments.LongClickActionListener;

import java.util.LinkedHashSet;
import java.util.LinkedList;

/**
 * adapts items to the list within the share screen
 */
public final class ShareListAdapter extends RealmBaseAdapter {
    public static final int DEFAULT_VIEW_TYPE = 0;

    /**
     * One set instance is handed to every bound ShareListItem; its iteration order follows
     * insertion.
     */
    public final LinkedHashSet selectedIds = new LinkedHashSet<>();
    public final ShareActivity activity;
    public final ActionHandler loader;
    public final LinkedList items = new LinkedList<>();
    public int position = 0;

    public ShareListAdapter(ShareActivity activity, ShareListFragment fragment, ActionHandler loader) {
        super(fragment, "c");
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public final long getItemId(int index) {
        // Stable ids come from digesting the string form of the record's id, e.g. id 42 hashes the
        // bytes of "42", so a record keeps its id when it moves; with no record the position
        // itself is used.
        ContactIndex item = (ContactIndex) getItemAt(index);
        if (item != null) {
            byte[] bytes = ("" + item.getId()).getBytes();
            return ExecutorRegistry.bytesToLong(digest.digest(bytes));
        }
        return index;
    }

    @Override
    public final int getItemViewType(int position) {
        ContactIndex item = (ContactIndex) getItemAt(position);
        // An invalid Realm object, or a null or empty friendId, gives 6, the header type.
        return item != null && RealmObject.isValid(item) && item.getFriendId() != null && !item.getFriendId().isEmpty() ? 5 : 6;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 5: {
                View view = CreateView(parent, viewType);
                ItemViewHolder holder = new ItemViewHolder(view);
                // Both listeners receive the adapter, the view and the code 3; header rows get
                // none, so only contact rows react to taps.
                view.setOnClickListener(new ActionClickListener(this, view, holder, 3));
                view.setOnLongClickListener(new LongClickActionListener(this, view, 3));
                return holder;
            }
            case 6: {
                View view = CreateView(parent, viewType);
                view.setOnClickListener(null);
                view.setOnLongClickListener(null);
                HeaderViewHolder holder = new HeaderViewHolder(view);
                // HeaderViewHolder leaves headerText unset, so it is found here; onBindViewHolder
                // depends on it.
                holder.headerText = view.findViewById(R.id.share_header);
                return holder;
            }
            default: throw new IllegalArgumentException("unsupported item view type given to ShareListAdapter");
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactIndex item = (ContactIndex) getItemAt(position);
        if (item != null) {
            String friendId = item.getFriendId();
            // Repeats the friendId test of getItemViewType, so this holder was created as type 5;
            // exceptions from refresh or updateSelection are swallowed.
            if (friendId != null && !friendId.isEmpty()) {
                ShareListItem itemView = (ShareListItem) holder.itemView;
                try {
                    itemView.contact = item;
                    itemView.friendId = friendId;
                    itemView.selectedIds = selectedIds;
                    itemView.refresh();
                    itemView.updateSelection();
                } catch (Exception ignore) {
                }
                return;
            }
            String header = item.getHeader();
            if (header != null && !header.isEmpty()) {
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                String title;
                // Header codes map "0" to last_messages, "2" to persons and anything else, e.g.
                // "1", to other_contacts; a null or empty header leaves the recycled text as it
                // was.
                if (header.equals("0")) {
                    title = MyApplication.getAppContext().getString(R.string.last_messages);
                } else if (header.equals("2")) {
                    title = MyApplication.getAppContext().getString(R.string.persons);
                } else {
                    title = MyApplication.getAppContext().getString(R.string.other_contacts);
                }
                headerHolder.headerText.setText(title);
            }
        }
    }

    // creates the view to be used in place of the item
    private View CreateView(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving attachment to RecyclerView.
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutForViewType(viewType), parent, false);
    }

    // gets layout for view type
    private int getLayoutForViewType(int viewType) {
        switch (viewType) {
            case 5: return R.layout.share_list_item;
            case 6: return R.layout.share_header;
            default: throw new IllegalArgumentException("unsupported item view type given to ShareListAdapter");
        }
    }
}
