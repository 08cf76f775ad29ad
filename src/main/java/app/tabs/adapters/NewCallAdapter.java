/*
 * Lists ChatUser records as new_call_item rows. Before binding, it makes sure its GroupTabFragment
 * knows its NewCallActivity. It tries the fragment's own activity first, then the app's current
 * activity when the recorded screen name matches, and finally launches the activity in a new task.
 * The row then gets a background colour, the user, that activity and a display name, and refresh
 * runs; a failed bind is logged and the name is blanked.
 */
package app.tabs.adapters;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.tabPages.NewCallActivity;
import com.chat.android.tabPages.model.NewCallItem;

import app.adapter.RealmBaseAdapter;
import app.chat.model.ChatUser;
import app.chat.model.GroupRecord;
import app.chatui.GroupTabFragment;
import app.executor.ExecutorRegistry;
import app.user.SelectableNewCall;

import io.realm.RealmObject;


public final class NewCallAdapter extends RealmBaseAdapter {

    /**
     * Read and updated during binding: its activity field holds the resolved NewCallActivity for
     * later rows.
     */
    public final GroupTabFragment owner;

    public static final int ITEM_TYPE;

    static {
        ITEM_TYPE = 0;
    }

    public NewCallAdapter(GroupTabFragment owner) {
        super(owner, "i");
        this.owner = owner;
    }

    /**
     * The id is a digest of the member name only when both the user and its member pass RealmObject.e.
     * Otherwise it is the position.
     */
    @Override
    public final long getItemId(int position) {
        ChatUser model = (ChatUser) this.getItemAt(position);

        long out;
        if (model != null) {
            if (RealmObject.isValid(model)) {
                if (model.getMember() != null) {
                    GroupRecord member = model.getMember();
                    member.getClass();

                    if (RealmObject.isValid(member)) {
                        label: {

                            // The member record's name, not the user's, feeds the digest. A valid
                            // member must have a non-null name, since getBytes runs on it
                            // directly.
                            String name = model.getMember().getName();
                            byte[] nameBytes = name.getBytes();
                            out = ExecutorRegistry.bytesToLong(digest.digest(nameBytes));
                            break label;
                        }
                    } else {
                        out = (long) position;
                    }
                } else {
                    out = (long) position;
                }
            } else {
                out = (long) position;
            }
        } else {
            out = (long) position;
        }
        return out;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerView.ViewHolder viewHolder = holder;
        NewCallViewHolder newViewHolder = (NewCallViewHolder) viewHolder;
        ChatUser model = (ChatUser) this.getItemAt(position);

        if (model != null) {
            if (RealmObject.isValid(model)) {
                SelectableNewCall selectable = (SelectableNewCall) newViewHolder.itemView;

                GroupTabFragment fragment = this.owner;
                NewCallActivity activity = fragment.activity;

                // Resolve the hosting activity, starting it when it is not running
                if (activity == null) {
                    // Each later step runs only while fragment.activity is still null, so the
                    // first source found is kept.
                    if (fragment.getActivity() != null) {
                        fragment.activity = (NewCallActivity) fragment.getActivity();
                    }

                    if (fragment.activity == null) {
                        String screenName = MyApplication.getInstance().screenName;

                        // screenName must be non-null here, and when it equals "NewCallActivity"
                        // the current activity must really be a NewCallActivity for the cast to
                        // succeed.
                        if (screenName.equals("NewCallActivity")) {
                            fragment.activity = (NewCallActivity) MyApplication.getInstance().currentActivity;
                        }
                    }

                    // Starting an activity from the application context needs
                    // FLAG_ACTIVITY_NEW_TASK. The launch does not fill fragment.activity, so this
                    // row binds with a null activity.
                    if (fragment.activity == null) {
                        Intent intent = new Intent(MyApplication.getAppContext(), NewCallActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.getAppContext().startActivity(intent);
                    }

                    // Re-reads the field, which may have been filled above or may still be null.
                    activity = fragment.activity;
                }

                NewCallItem newCallItem = (NewCallItem) selectable;

                NewCallItem item = newCallItem;

                item.getClass();

                try {
                    // The background is set on every bind, so a recycled row always shows the
                    // primary colour.
                    item.setBackgroundColor(androidx.core.content.ContextCompat.getColor(item.getContext(), R.color.chatin_background_primary));
                    item.user = model;
                    item.activity = activity;
                    item.nameView.setText(ChatUser.getDisplayNameOrUnknown(model));
                    item.refresh();
                } catch (Exception e) {
                    Log.e("NewCallAdapter", "Failed to bind new call row", e);
                    // The name is blanked so the row does not keep the previous user's name after
                    // a failed bind.
                    item.nameView.setText("");
                }

            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // No click listeners are attached to these rows, unlike the rows of the other adapters.
        LayoutInflater inflater = LayoutInflater.from(MyApplication.getAppContext());
        View view = inflater.inflate(R.layout.new_call_item, parent, false);

        return new NewCallViewHolder(view);
    }
}
