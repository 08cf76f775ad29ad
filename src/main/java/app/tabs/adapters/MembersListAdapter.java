/*
 * Lists ChatUser records as member rows beneath the header handling of HeaderRealmAdapter, which
 * calls getRealItemId, bindRealItem and createRealViewHolder for non-header rows. An id is a
 * digest of the user's phone number when both the user and its member record are valid, and -1
 * otherwise. Each bind gives the row its member record together with a new empty set, so these
 * rows share no selection.
 */
package app.tabs.adapters;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.tabPages.model.MembersListItem;

import app.adapter.HeaderRealmAdapter;
import app.chat.model.ChatUser;
import app.chat.model.GroupRecord;
import app.chat.sync.TypedHandler;
import app.chat.ui.ClickActionListener;
import app.chatui.NewGroupTabFragment;
import app.executor.ExecutorRegistry;
import app.user.SelectableMember;
import ui.fragments.LongClickActionListener;

import io.realm.RealmObject;

import java.util.LinkedHashSet;


public final class MembersListAdapter extends HeaderRealmAdapter {
    public final TypedHandler members;

    public final LayoutInflater inflater;

    public static final int ITEM_TYPE;

    static {
        ITEM_TYPE = 0;
    }

    public MembersListAdapter(NewGroupTabFragment owner, TypedHandler members) {
        super(owner, "k");
        this.members = members;

        // The inflater is built once from the application context and reused by
        // createRealViewHolder, instead of taking the parent's context.
        this.inflater = LayoutInflater.from(MyApplication.getAppContext());
    }

    @Override
    public final long getRealItemId(int position) {
        ChatUser model = (ChatUser) this.getItemAt(position);
        // Every row without a valid user and member record gets -1 here, while the other adapters
        // fall back to the position.
        long out = -1;

        if (model != null) {
            if (RealmObject.isValid(model)) {
                if (model.getMember() != null) {
                    GroupRecord member = model.getMember();
                    member.getClass();

                    if (RealmObject.isValid(member)) {
                        // Only the user's phone number feeds the digest. The member record is
                        // checked for validity but not hashed.
                        String phonNumber = model.getPhoneNumber();
                        byte[] phoneNumberBytes = phonNumber.getBytes();
                        out = ExecutorRegistry.bytesToLong(digest.digest(phoneNumberBytes));
                   } else{
                        out = -1;
                    }
                } else {
                    out = -1;
                }
            } else {
                out = -1;
            }
        } else {
            out = -1;
        }

        return out;
    }

    @Override
    public final void bindRealItem(RecyclerView.ViewHolder holder, int position) {
        RecyclerView.ViewHolder holdBase = (RecyclerView.ViewHolder) holder;
        RecyclerView.ViewHolder viewHolder = (MembersListViewHolder) holdBase;
        
        ChatUser model = (ChatUser) this.getItemAt(position);

        if (model != null) {
            if (RealmObject.isValid(model)) {
                SelectableMember member = (SelectableMember) viewHolder.itemView;

                GroupRecord record = model.getMember();
                // A new empty set is made for every bind, so selection state is neither kept
                // between binds nor shared across rows.
                LinkedHashSet setMember = new LinkedHashSet();

                MembersListItem userList = (MembersListItem) member;

                userList.bind(record, setMember, true);
            }
        }
        
    }

    @Override
    public final RecyclerView.ViewHolder createRealViewHolder(RecyclerView parent) {
        LayoutInflater inflater = this.inflater;

        View memberItem = inflater.inflate(R.layout.members_list_item, parent, false);

        ClickActionListener clickListener = new ClickActionListener(11, this, memberItem);
        // The listeners are attached to the row view before it is wrapped, so a recycled holder
        // keeps the same pair.
        memberItem.setOnClickListener(clickListener);

        memberItem.setOnLongClickListener( new LongClickActionListener(this, (View) memberItem, 4));

        return new MembersListViewHolder(memberItem);
    }
}
