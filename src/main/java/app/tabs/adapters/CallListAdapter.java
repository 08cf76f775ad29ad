/*
 * Binds cached call records from a Realm-backed base adapter into call_item rows.
 * onCreateViewHolder inflates a row and attaches a tap and a long-tap listener, and both read this
 * adapter's controller and selectedItems back. onBindViewHolder gives each CallItem the activity,
 * the record, the request manager and that same selection set, so every row sees one shared
 * selection. getItemId derives each id from a digest of the record's kind and falls back to the
 * position when the record is missing.
 */
package app.tabs.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.android.R;
import com.chat.android.tabPages.TabControllerActivity;
import com.chat.android.tabPages.model.CallItem;

import app.adapter.RealmBaseAdapter;
import app.chatui.CallTabFragment;
import app.executor.ExecutorRegistry;
import app.alrinix.ActionHandler;
import app.message.parse.GlideRequestManager;
import app.model.CachedRecord;
import app.user.Selectable;

import io.realm.RealmObject;

import java.util.LinkedHashSet;


public final class CallListAdapter extends RealmBaseAdapter {

    /**
     * Both click listeners do nothing when this is null, and they cast its target to
     * CallTabFragment.
     */
    public final ActionHandler controller;

    public final TabControllerActivity activity;

    public final GlideRequestManager selectionHelper;

    /**
     * This set is shared by reference with every bound CallItem and is changed in place by the
     * click listeners, so it must not be replaced.
     */
    public final LinkedHashSet selectedItems = new LinkedHashSet();

    public static final int ITEM_TYPE;

    static {
        ITEM_TYPE = 0;
    }

    public CallListAdapter(
            CallTabFragment owner,
            TabControllerActivity activity,
            ActionHandler controller,
            GlideRequestManager helper
    ) {
        super(owner, "d");
        this.activity = activity;
        this.controller = controller;
        this.selectionHelper = helper;
    }

    @Override
    public final long getItemId(int position) {
        // getItemAt is inherited, and a null result selects the position as the id.
        CachedRecord model = (CachedRecord) this.getItemAt(position);

        long out; 
        if (model != null) {
            // Stable id derived from a digest of the call's kind
            StringBuilder builder = new StringBuilder();
            builder.append("");
            builder.append(model.getKind());
            
            byte[] data = builder.toString().getBytes();
            
            // digest is an inherited field; the digest of the kind's text is turned into the id by
            // ExecutorRegistry.bytesToLong.
            out = ExecutorRegistry.bytesToLong(digest.digest(data));
        } else {
            // For example, a null record at position 5 gets id 5.
            out = (long) position;
        }
        return out;
    }

    /**
     * Binds only records that are non-null and pass RealmObject.e. Any other row keeps what it showed
     * before.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerView.ViewHolder viewHolder = holder;
        CallViewHolder callViewHolder = (CallViewHolder) viewHolder;
        CachedRecord model = (CachedRecord) this.getItemAt(position);

        if (model != null) {
            // RealmObject.isValid is false for a deleted object or one whose realm is closed, and
            // such rows are not rebound.
            if (RealmObject.isValid(model)) {
                Selectable selectable = (Selectable) callViewHolder.itemView;
                LinkedHashSet selected = this.selectedItems;
                GlideRequestManager type = selectionHelper;

                TabControllerActivity tabActivity = this.activity;
                CallItem callItem = (CallItem) selectable;
                callItem.getClass();

                try {
                    // The row receives this record and the shared selection set before
                    // loadProfile, bindCall and updateSelectionState run.
                    callItem.tabController = tabActivity;
                    callItem.call = model;
                    callItem.requestManager = type;
                    callItem.selectedItems = selected;
                    int status = model.getStatus();
                    // Status 1 clears isVideoCall and status 2 sets it. Any other status leaves
                    // the value the recycled row last had.
                    if (status == 1) {
                        callItem.isVideoCall = false;
                    } else if (status == 2) {
                        callItem.isVideoCall = true;
                    }

                    callItem.loadProfile();
                    callItem.bindCall();
                    callItem.updateSelectionState();
                    // The icon follows isVideoCall as it stands after bindCall, so status 2 gives
                    // the videocam icon.
                    if (callItem.isVideoCall) {
                        callItem.callIcon.setImageResource(R.drawable.ic_baseline_videocam_24);
                    } else {
                        callItem.callIcon.setImageResource(R.drawable.ic_baseline_call_24);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.call_item, parent, false);

        CallViewHolder callViewHolder = new CallViewHolder(view);
        // Each row gets its own pair of listeners holding this adapter, the row view and its
        // holder, so the handlers can find the position and the shared selection.
        view.setOnClickListener(new CallClickListener(this, view, callViewHolder));
        view.setOnLongClickListener(new CallLongClickListener(this, view, callViewHolder));

        return callViewHolder;
    }
}
