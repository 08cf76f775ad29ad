/*
 * RecyclerView adapter over a RealmList of ChatUser rows that shows each row's member in a
 * members_list_item view. Item ids are derived from the member's name rather than the position, so
 * a row keeps its id when the list shifts.
 */
package members.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RealmBaseAdapter;

import app.chat.model.ChatUser;

import com.chat.android.R;
import com.chat.android.tabPages.model.MembersListItem;

import app.executor.ExecutorRegistry;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.LinkedHashSet;


public final class MembersListAdapter extends RealmBaseAdapter {

    public MembersListAdapter(RealmList realm, RecyclerView list_members) {
        super(realm, list_members);
    }

    @Override
    public long getItemId(int position) {
        ChatUser chatUser = (ChatUser) this.getItemAt(position);
        if (chatUser != null && RealmObject.isValid(chatUser)) {
            return ExecutorRegistry.bytesToLong(digest.digest(chatUser.getMember().getName().getBytes()));
        }

        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatUser chatUser = (ChatUser) this.getItemAt(position);
        // A null or invalid row is skipped, so the recycled view keeps what it showed before. Each
        // bind passes a new empty set.
        if (chatUser != null && RealmObject.isValid(chatUser)) {
            MembersListViewHolder showGroupMembersViewHolder = (MembersListViewHolder) holder;

            ((MembersListItem) showGroupMembersViewHolder.itemView).bind(
                    chatUser.getMember(),
                    new LinkedHashSet(), false
            );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the view itself.
        return new MembersListViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(
                                R.layout.members_list_item,
                                parent,
                                false
                        )
        );
    }
}
