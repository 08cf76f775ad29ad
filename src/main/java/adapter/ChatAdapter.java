package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RealmBaseAdapter;
import app.chat.ConversationFragment;
import app.chat.ui.ActionClickListener;
import app.message.parse.GlideRequestManager;
import app.model2.Message2;
import app.sync3.ConversationMenuHandler;
import com.bumptech.glide.Glide;
import com.chat.android.R;
import com.chat.android.conversation.model.ConversationItem;
import io.realm.OrderedRealmCollectionImpl;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * The conversation's message list: one ConversationItem row per Message2, sent and received
 * messages in their own row layouts; each row picks its body view from the message type.
 */
public class ChatAdapter extends RealmBaseAdapter {
    private static final int TYPE_RECEIVED = 0;
    private static final int TYPE_SENT = 1;

    public final ConversationFragment fragment;
    /** The messages selected in the action mode, in the order they were picked. */
    public final LinkedHashSet<Message2> selectedItems = new LinkedHashSet<>();

    public ChatAdapter(ConversationFragment fragment) {
        super(fragment, "c");
        this.fragment = fragment;
    }

    /** Shows the given results and notifies their changes through the handler. */
    public final void setData(OrderedRealmCollectionImpl results, ConversationMenuHandler handler) {
        this.models = results;
        try {
            handler.applyChanges(this);
        } catch (Exception e) {
            notifyDataSetChanged();
        }
    }

    public final int itemCount() {
        return getItemCount();
    }

    public final Object itemAt(int position) {
        List models = this.models;
        if (models == null || position < 0 || position >= models.size()) {
            return null;
        }
        return models.get(position);
    }

    public final void onItemsAdded(int position, int count) {
        notifyItemRangeInserted(position, count);
    }

    public final void onItemAdded(int position) {
        notifyItemInserted(position);
    }

    public final void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public final LinkedList<Message2> getSelectedItems() {
        return new LinkedList<>(selectedItems);
    }

    public final LinkedList<Message2> getSelectedList() {
        return getSelectedItems();
    }

    /** Ends the selection and redraws the rows. */
    public final void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Message2 message = (Message2) itemAt(position);
        return message != null && message.isSenderIsMe() ? TYPE_SENT : TYPE_RECEIVED;
    }

    @Override
    public long getItemId(int position) {
        Message2 message = (Message2) itemAt(position);
        return message == null || message.getUniqueId() == null ? RecyclerView.NO_ID : message.getUniqueId().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                viewType == TYPE_SENT ? R.layout.conversation_item_sent : R.layout.conversation_item_received, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // The row's body hands taps and long presses to the row (ConversationItem.ItemClickListener).
        view.setOnClickListener(new ActionClickListener(fragment, view, holder, 1));
        view.setOnLongClickListener(pressed -> startSelection(view, holder));
        return holder;
    }

    /**
     * A long press selects the row's message and starts the message menu, as the chats list does
     * (LastMessageLongClickListener); while the menu is open, taps select and deselect. The menu's
     * callbacks (ConversationMenuHandler's action-mode methods) act on the fragment whatever the kind.
     */
    private boolean startSelection(View view, RecyclerView.ViewHolder holder) {
        if (fragment.actionMode == null && fragment.activity != null) {
            Message2 message = ((ConversationItem) view).getMessage();
            if (!selectedItems.remove(message)) {
                selectedItems.add(message);
            }
            refreshItem(holder.getBindingAdapterPosition());
            fragment.actionMode = fragment.activity.startSupportActionMode(new ConversationMenuHandler(fragment, 0));
        }
        fragment.getMenuHelper().updateSelectionTitle();
        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message2 message = (Message2) itemAt(position);
        if (message == null) {
            return;
        }
        ((ConversationItem) holder.itemView).bind(message.getUniqueId(), selectedItems,
                (GlideRequestManager) Glide.with(holder.itemView));
    }
}
