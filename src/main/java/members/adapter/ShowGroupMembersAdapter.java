/*
 * Header-aware RecyclerView adapter that lists a group's members and is built from a
 * ProfileInfoFragment. createRealViewHolder reuses a pre-inflated view from the shared ViewCache
 * when one is available, and attaches click and long-click listeners. bindRealItem fills in name,
 * status and profile view, and shows adminView only on the row whose name matches currentUserId.
 * Item ids hash the member name, as in the other member adapters.
 */
package members.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HeaderRealmAdapter;

import app.chat.model.ChatUser;
import app.chat.model.GroupRecord;

import app.chat.ui.ClickActionListener;

import app.alrinix.ActionHandler;

import cache.ViewCache;

import com.chat.android.R;
import com.chat.android.group.ui.model.ShowGroupMembersListItem;
import com.chat.android.user.member.profile.ProfileInfoFragment;

import app.executor.ExecutorRegistry;

import io.realm.RealmObject;

import java.util.HashMap;
import java.util.List;


import ui.fragments.LongClickActionListener;

public final class ShowGroupMembersAdapter extends HeaderRealmAdapter {
    public final ActionHandler userAction;
    /**
     * Compared with each member's name to decide which row shows adminView.
     */
    public final String currentUserId;

    public ShowGroupMembersAdapter(ProfileInfoFragment profileInfoFragment, String currentUserId, ActionHandler userAction) {
        super(profileInfoFragment, "f");

        this.userAction = userAction;
        this.currentUserId = currentUserId;
    }

    @Override
    public long getRealItemId(int position) {
        // A null or invalid user or member falls back to the position as id.
        ChatUser chatUser = (ChatUser) this.getItemAt(position);
        if (chatUser == null || !RealmObject.isValid(chatUser) || chatUser.getMember() == null || !RealmObject.isValid(chatUser.getMember())) {
            return position;
        }
        return ExecutorRegistry.bytesToLong(digest.digest(chatUser.getMember().getName().getBytes()));
    }

    @Override
    public RecyclerView.ViewHolder createRealViewHolder(RecyclerView parent) {
        Context context = parent.getContext();
        ViewCache viewCache = ViewCache.instance;
        Configuration configuration = context.getResources().getConfiguration();
        int layoutDirection = configuration.getLayoutDirection();
        // The cache maps this layout id to a list of spare views. The right-to-left branch clears
        // the whole map, not only this entry.
        HashMap cachedViews = viewCache.views;
        View itemView = null;
        // pre-inflated views are only reused for left-to-right layouts
        if (layoutDirection != 0) {
            cachedViews.clear();
        } else {
            List list = (List) cachedViews.get(R.layout.show_group_members_list_item);
            if (list != null && !list.isEmpty()) {
                // remove(0) takes the view out of the cache, so no two holders get the same view.
                itemView = (View) list.remove(0);
            }
        }
        // Inflates when the cache had no view for this layout or was just cleared.
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.show_group_members_list_item, parent, false);
        }

        itemView.setOnClickListener(
                new ClickActionListener(
                        10,
                        this,
                        itemView
                )
        );

        itemView.setOnLongClickListener(
                new LongClickActionListener(this, itemView, 2)
        );

        return new ShowGroupMembersViewHolder(itemView);
    }

    @Override
    public void bindRealItem(RecyclerView.ViewHolder holder, int position) {
        ChatUser chatUser = (ChatUser) this.getItemAt(position);
        if (chatUser != null && RealmObject.isValid(chatUser) && chatUser.getMember() != null && RealmObject.isValid(chatUser.getMember())) {
            ShowGroupMembersViewHolder showGroupMembersViewHolder = (ShowGroupMembersViewHolder) holder;

            // True only for the row whose member name equals currentUserId; all other rows hide
            // adminView.
            boolean isCurrentUser = chatUser.getMember().getName().equals(currentUserId);
            ShowGroupMembersListItem item = (ShowGroupMembersListItem) showGroupMembersViewHolder.itemView;
            item.user = chatUser;
            GroupRecord member = chatUser.getMember();
            String displayName = ChatUser.getDisplayNameOrUnknown(chatUser);
            // Defaults to the noStatus string and is replaced by the avatar's display label when
            // that label is non-empty. The result is trimmed before display.
            String status = item.getContext().getString(R.string.noStatus);
            if (member.getAvatar() != null) {
                String statusText = member.getAvatar().getDisplayLabel();
                if (statusText != null && !statusText.isEmpty()) {
                    status = statusText;
                }
            }
            item.statusView.setText(status.trim());
            item.displayNameView.setText(displayName);
            item.adminView.setVisibility(isCurrentUser ? View.VISIBLE : View.GONE);
            // The profile view gets the member name as friend id before showChatProfile, which
            // also receives the user and the item's realm.
            item.profileView.setFriendId(member.getName());
            item.profileView.showChatProfile(chatUser, true, item.getRealm());
        }
    }
}
