/*
 * Shows one last_message_item row per LastMessage record. Binding copies the record's talker,
 * group flag and message into the LastMessageItem. Once loadChatInfo succeeds it takes a display
 * name from the group info or the user, then draws the name, message and selection. Rows with no
 * talker, or whose chat info cannot be loaded, are cleared. The long-tap listener and the binder
 * share one selection set, and getSelectedList returns a copy of it in insertion order.
 */
package app.tabs.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.android.R;
import com.chat.android.tabPages.model.LastMessageItem;

import app.adapter.RealmBaseAdapter;
import app.chat.model.ChatUser;
import app.chat.ui.ActionClickListener;
import app.chatui.ChatTabFragment;
import app.chatui.GroupMenuHelper;
import app.executor.ExecutorRegistry;
import app.model2.LastMessage;
import app.user.SelectableMessage;

import io.realm.RealmObject;

import java.util.LinkedHashSet;
import java.util.LinkedList;


public final class LastMessageAdapter extends RealmBaseAdapter {

    /**
     * LastMessageLongClickListener reads this helper's fragment, and long taps do nothing when
     * this is null.
     */
    public final GroupMenuHelper controller;

    /**
     * LinkedHashSet keeps the order in which items were selected, and getSelectedList preserves
     * that order in its copy.
     */
    public final LinkedHashSet selectedMessages = new LinkedHashSet();

    public static final int ITEM_TYPE = 0;

    public LastMessageAdapter(ChatTabFragment owner, GroupMenuHelper controller) {
        super(owner, "g");
        this.controller = controller;
    }

    /**
     * The id is a digest of talkerId, so a talker's row keeps its id across refreshes. Null
     * records, records failing RealmObject.e, or a null talkerId fall back to the position.
     */
    @Override
    public final long getItemId(int position) {
        LastMessage model = (LastMessage) this.getItemAt(position);
        long ret;

        if (model != null) {
            if (RealmObject.isValid(model)) {
                String name = model.getTalkerId();
                // For example, a record at position 3 with a null talkerId gets id 3.
                ret = name != null ? ExecutorRegistry.bytesToLong(digest.digest(name.getBytes())) : (long) position;
            } else {
                ret = (long) position;
            }
        } else {
            ret = (long) position;
        }
        return ret;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerView.ViewHolder viewHolder = holder;
        LastMessageViewHolder lastmsgViewHolder = (LastMessageViewHolder) viewHolder;

        LastMessage model = (LastMessage) this.getItemAt(position);

        if (model != null) {
            if (RealmObject.isValid(model)) {
                SelectableMessage message = (SelectableMessage) lastmsgViewHolder.itemView;
                LinkedHashSet selected = this.selectedMessages;

                LastMessageItem lastMessageItem = (LastMessageItem) message;
                lastMessageItem.getClass();

                try {
                    // The record and the shared set are stored before the checks, so even a
                    // cleared row holds the current record.
                    lastMessageItem.lastMessage = model;
                    lastMessageItem.selectedMessages = selected;
                    lastMessageItem.talkerId = model.getTalkerId();
                    lastMessageItem.isGroup = model.isGroup();
                    lastMessageItem.message = model.getMessage();
                    String talkerId = lastMessageItem.talkerId;
                    // An empty talkerId is treated like a null one and clears the row.
                    if (talkerId != null && !talkerId.isEmpty()) {
                        if (lastMessageItem.loadChatInfo()) {
                            // Group info wins over the user when both exist. If neither exists,
                            // displayName keeps its earlier value when bindName runs.
                            if (lastMessageItem.getGroupInfo() != null) {
                                lastMessageItem.displayName = lastMessageItem.getGroupInfo().getTitle();
                            } else if (lastMessageItem.getUser() != null) {
                                ChatUser user = lastMessageItem.getUser();
                                ChatUser chatUser = lastMessageItem.getUser();
                                user.getClass();
                                lastMessageItem.displayName = ChatUser.getDisplayNameOrUnknown(chatUser);
                            }

                            lastMessageItem.bindName();
                            lastMessageItem.bindMessage();
                            lastMessageItem.bindSelection();

                        } else {

                            // loadChatInfo returned false, so the row is cleared instead of bound.
                            lastMessageItem.clear();
                        }
                    } else {

                        lastMessageItem.clear();
                    }
                } catch (Exception ignored) {
                }

            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.last_message_item, parent, false);


        LastMessageViewHolder lastmsgViewHolder = new LastMessageViewHolder(view);
        // Taps go through ActionClickListener and long taps through LastMessageLongClickListener;
        // both receive this adapter and the row.
        view.setOnClickListener (new ActionClickListener(this, view, lastmsgViewHolder, 4));
        view.setOnLongClickListener(new LastMessageLongClickListener(this, view, lastmsgViewHolder));

        return lastmsgViewHolder;
    }



    public final LinkedList getSelectedList() {
        // Returns a new list, so callers can change it without affecting the selection; the order
        // is the order of selection.
        return new LinkedList(selectedMessages);
    }
}
