/*
 * RecyclerView adapter for picking group members. Each valid ChatUser row binds into a
 * SelectedGroupMembersListItem that holds the adapter's own selectedMembers set and memberList, so
 * all rows work on the same two objects. Click and long-click listeners are attached once, when a
 * view is created. count backs the label from countLabel.
 */
package members.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RealmBaseAdapter;

import app.base.BaseListFragment;

import app.chat.model.ChatUser;
import app.chat.model.GroupRecord;

import app.chat.sync.TypedHandler;

import app.chat.ui.ClickActionListener;

import background.TaskCallback;

import com.chat.android.R;
import com.chat.android.group.ui.classes.SelectGroupMembersActivity;
import com.chat.android.group.ui.model.SelectedGroupMembersListItem;
import com.chat.android.util.AppUtil;

import app.executor.ExecutorRegistry;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;


import ui.fragments.LongClickActionListener;

public final class SelectedMembersAdapter extends RealmBaseAdapter {

    public static final int TYPE_DEFAULT = 0;

    /**
     * Shared by reference with every bound item; nothing in this class adds to it.
     */
    public final LinkedHashSet selectedMembers = new LinkedHashSet<>();
    public final ArrayList memberList = new ArrayList<>();
    public final SelectGroupMembersActivity activity;
    public final TypedHandler callback;
    /**
     * Starts at 1 and becomes the initial list size plus one.
     */
    public int count = 1;

    public SelectedMembersAdapter(
            SelectGroupMembersActivity activity,
            BaseListFragment activityWrapper,
            ArrayList memberList,
            boolean addEmptyHeader,
            TypedHandler callback
    ) {

        super(activityWrapper, "d");

        // The caller's list is copied, so later changes to it are not seen here. Example: 3
        // members give count 4. An empty or null list leaves count at 1, which the addEmptyHeader
        // branch only sets again.
        if (memberList != null && !memberList.isEmpty()) {
            this.memberList.addAll(memberList);
            count = memberList.size() + 1;
        } else if (addEmptyHeader) {
            count = 1;
        }

        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public long getItemId(int position) {
        ChatUser chatUser = (ChatUser) this.getItemAt(position);
        // Same name-hash id as the other member adapters. The member is also checked for null and
        // validity before its name is read; otherwise the position is the id.
        if (chatUser != null
                && RealmObject.isValid(chatUser)
                && chatUser.getMember() != null
                && RealmObject.isValid(chatUser.getMember())
        ) {
            return ExecutorRegistry.bytesToLong(digest.digest(chatUser.getMember().getName().getBytes()));
        }

        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        ChatUser chatUser = (ChatUser) this.getItemAt(position);
        // Each bind points the item at this row's member and the shared set and list before
        // updateSelectionState runs, so a recycled view drops its previous member.
        if (chatUser != null && RealmObject.isValid(chatUser)) {
            GroupRecord member = chatUser.getMember();
            SelectedMembersViewHolder selectedMembersViewHolder = (SelectedMembersViewHolder) holder;
            SelectedGroupMembersListItem item = (SelectedGroupMembersListItem) selectedMembersViewHolder.itemView;
            item.memberSelectionCheck = member;
            item.selectedMembers = selectedMembers;
            item.memberList = memberList;
            if (member != null) {
                // An exception from the validity check, the state update or the queue setup is
                // swallowed, so one failing row does not stop binding.
                try {
                    if (RealmObject.isValid(member)) {
                        item.updateSelectionState();
                        // hand the item's work to a queue running on a new single-thread executor
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        // A new queue and a new single-thread executor are set up on every bind of
                        // a valid member.
                        android.support.v4.media.RealmProvider queue = new android.support.v4.media.RealmProvider(0);
                        queue.b = new Object();
                        queue.c = new AtomicReference<>();
                        queue.d = new AtomicReference<>();
                        queue.e = new AtomicInteger(0);
                        queue.f = new ThreadLocal<>();
                        queue.g = new TaskCallback(queue, 0);
                        queue.h = new AtomicBoolean(false);
                        queue.a = service;
                        queue.executeTransaction(new androidx.fragment.app.PairCallback(12, item, member));
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(
                        R.layout.selected_members_list_item,
                        parent,
                        false
                );
        // Listeners receive this adapter and the view rather than a position.
        ClickActionListener geChatDetailsOnClickListener = new ClickActionListener(9, this, itemView);

        itemView.setOnClickListener(geChatDetailsOnClickListener);

        itemView.setOnLongClickListener(new LongClickActionListener
                (this, itemView, 1));

        return new SelectedMembersViewHolder(itemView);
    }

    /**
     * Both numbers go through AppUtil.formatNumber. With count 4 the label is formatNumber(4), a
     * slash, then formatNumber(50).
     */
    public String countLabel() {
        return AppUtil.formatNumber(count) + "/" + AppUtil.formatNumber(50);
    }
}
