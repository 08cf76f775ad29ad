/*
 * Lists ChatUser records as users_list_item rows. A tap opens a conversation through
 * ConversationClickListener, and long taps have no handler. Binding gives the UsersListItem the
 * activity, the user, the shared selectedUsers set and the display phone number, then sets the
 * name and status only when ensureUserLoaded succeeds. A failed bind is logged and both texts are
 * blanked. Ids are a digest of the user's phone number.
 */
package app.tabs.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.android.R;
import com.chat.android.tabPages.TabControllerActivity;
import com.chat.android.tabPages.model.UsersListItem;

import app.adapter.RealmBaseAdapter;
import app.chat.conversation.ConversationClickListener;
import app.chat.model.ChatUser;
import app.chat.sync.TypedHandler;
import app.chatui.TabListFragment;
import app.executor.ExecutorRegistry;
import app.user.UserHolder;

import io.realm.RealmObject;

import java.util.LinkedHashSet;


public final class UsersListAdapter extends RealmBaseAdapter {

    public final TypedHandler users;

    public final TabControllerActivity activity;

    /**
     * Shared by reference with every bound row as its selectedIds.
     */
    public final LinkedHashSet selectedUsers = new LinkedHashSet();

    public static final int ITEM_TYPE;

    static {
        ITEM_TYPE = 0;
    }

    public UsersListAdapter(
            TabListFragment owner,
            TabControllerActivity activity,
            TypedHandler groups
    ) {
        super(owner, "p");
        this.activity = activity;
        this.users = groups;
    }

    /**
     * The id is a digest of the phone number for records passing RealmObject.e. Null or failing records
     * use the position.
     */
    @Override
    public final long getItemId(int position) {
        ChatUser user = (ChatUser) this.getItemAt(position);
        
        if (user != null) {
            if (RealmObject.isValid(user)) {
               
                // A valid user must have a non-null phone number here, since getBytes runs on it
                // directly.
                String phoneNumber = user.getPhoneNumber();
                byte[] phonenumBytes = phoneNumber.getBytes();
                long out = ExecutorRegistry.bytesToLong(digest.digest(phonenumBytes));
                return out;

               }
        }

        // For example, a null user at position 7 gets id 7.
        return (long) position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerView.ViewHolder viewHolder = holder;
        UsersViewHolder userViewHolder = (UsersViewHolder) viewHolder;
        ChatUser user = (ChatUser) this.getItemAt(position);

        if (user != null) {
            if (RealmObject.isValid(user)) {
                UserHolder userHolder = (UserHolder) userViewHolder.itemView;
                // The display form of the number goes to the row, while the raw number from
                // getPhoneNumber feeds the id.
                String phoneto = user.getPhoneNumberDisplay();
                LinkedHashSet selectedUsers = this.selectedUsers;
                TabControllerActivity activity = this.activity;

                UsersListItem userList = (UsersListItem) userHolder;
                userList.getClass();

                try {
                    // The background is reset on every bind, so recycled rows all look the same.
                    userList.setBackgroundColor(androidx.core.content.ContextCompat.getColor(userList.getContext(), R.color.chatin_background_primary));
                    userList.activity = activity;
                    userList.user = user;
                    userList.selectedIds = selectedUsers;
                    userList.phoneNumber = phoneto; 

                    // When ensureUserLoaded returns false, the name and status texts keep what the
                    // recycled row showed before.
                    if (userList.ensureUserLoaded() ) {
                        userList.displayNameText.setText( ChatUser.getDisplayNameOrUnknown(user) );
                        userList.refreshStatus();
                    }
                } catch (Exception e) {
                    Log.e("UsersListAdapter", "Failed to bind user row", e);
                    // Both texts are blanked so that a failed bind does not leave another user's
                    // details on the row.
                    userList.displayNameText.setText("");
                    userList.statusText.setText("");
                }

            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View usersItem = inflater.inflate(R.layout.users_list_item, parent, false);

        usersItem.setOnClickListener(( new ConversationClickListener(2,this, usersItem) ));

        // The row is given no long-tap handler.
        usersItem.setOnLongClickListener( null );
            
        return (RecyclerView.ViewHolder)( new UsersViewHolder(usersItem) );
    }
}
