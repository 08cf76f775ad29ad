/*
 * Shows the conversation tab over LastMessage rows, using a LastMessageAdapter tagged "g" and
 * ChatTabObserver for result updates. setCurrentGroup switches the list between a query scoped to
 * one group id, observed by a kind-1 ChatTabObserver, and the default kind-2 query; on the way
 * back it clears the live-result state and saves the scroll position. The fragment registers with
 * the event bus only between onStart and onStop, and each RefreshEvent in that window redraws the
 * adapter. GroupMenuHelper reads the adapter's selection to build the action menu.
 */
package app.chatui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RealmBaseAdapter;
import app.base.BaseListFragment;
import app.base.BaseTabFragment;
import app.call6.RealmQueryFactory;
import app.chat.sync.TypedHandler;
import androidx.appcompat.view.ActionMode;
import app.events.TaskRunnable;
import app.model2.LastMessage;
import app.model3.RefreshEvent;
import app.permission.PermissionChecker;
import app.permission.PermissionDialogBuilder;
import app.realm.mapping.GroupActionDispatcher;
import app.tabs.adapters.LastMessageAdapter;
import app.ui.click.ClickAdapter;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.tabPages.NewConversationActivity;
import com.chat.android.util.AppUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class ChatTabFragment extends BaseTabFragment<LastMessage>
{
    public static final int DEFAULT_VALUE;
    public ActionMode actionMode;
    public LastMessageAdapter adapter;
    public boolean initialized = false;
    /**
     * Created lazily by getMenuHelper; it is a separate instance from menuUpdater, though both
     * wrap this fragment.
     */
    public GroupMenuHelper menuHelper;
    /**
     * Handed to every LastMessageAdapter built in setupAdapter.
     */
    public final GroupMenuHelper menuUpdater = new GroupMenuHelper(this);
    public View rootView;

    public final TypedHandler observer = new TypedHandler(this);

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Builds the helper on the first call and returns the same instance on every later call.
     */
    public static GroupMenuHelper getMenuHelper(final ChatTabFragment chatTabFragment) {
        if (chatTabFragment.menuHelper == null) {
            chatTabFragment.menuHelper = new GroupMenuHelper(chatTabFragment);
        }
        return chatTabFragment.menuHelper;
    }
    
    /**
     * Uses getSelectedList directly, without a set copy. For example, two selected conversations
     * give AppUtil.formatCount(2); no action mode or an empty list leaves the title as it was.
     */
    public static void updateActionModeTitle(final ChatTabFragment chatTabFragment) {
        if (chatTabFragment.actionMode != null) {
            final List selectedList = chatTabFragment.adapter.getSelectedList();
            if (selectedList.size() > 0) {
                final ActionMode mode = chatTabFragment.actionMode;

                final List selected = chatTabFragment.adapter.getSelectedList();

                mode.setTitle(AppUtil.formatCount(selected.size()));
            }
        }
    }
    
    public final void setCurrentGroup(final String groupId, final boolean enabled) {
        // Every call with enabled true passes this guard, but a call with false passes only when
        // initialized was true, so repeated disables do nothing. For example, initialized false
        // with enabled false is skipped, while initialized true with enabled false restores the
        // default list.
        if (this.initialized != enabled || enabled) {
            this.initialized = enabled;
            if (enabled) {
                // Scopes the list to groupId through RealmQueryFactory kind 1 and observes it with
                // a kind-1 ChatTabObserver, which replaces the adapter models on each update.
                observeQuery(new RealmQueryFactory(groupId, 1), false, new ChatTabObserver(this, 1));
            }
            else {
                final GroupActionDispatcher query = new GroupActionDispatcher(2);

                // Results, observer and query are dropped before clearResults, so clearResults and
                // runQuery start without the group-scoped state.
                liveResults = null;
                resultsObserver = null;
                activeQuery = null;

                clearResults();
                // When a filtered list was showing, the flag is cleared and, if a layout manager
                // exists, its state is saved into savedLayoutState.
                if (filtered) {
                    filtered = false;
                    liveResults = null;
                    resultsObserver = null;

                    if (layoutManager != null) {
                        savedLayoutState = (LinearLayoutManager.SavedState) layoutManager.onSaveInstanceState();
                    }
                }
                // pendingQuery is cleared before the default query runs, which uses the same
                // GroupActionDispatcher kind 2 as loadData.
                pendingQuery = null;
                runQuery(query, false, false);
            }
        }
    }
    
    public final void startNewConversation() {
        if (BaseListFragment.getContactsAccess() > 0) {
            // Any exception from startActivity is swallowed, so a failed launch leaves the tab as
            // it was without any message.
            try {
                startActivity(new Intent(MyApplication.getAppContext(), NewConversationActivity.class));
            }
            catch (Exception ex) {}
        } else {
            final PermissionDialogBuilder builder = PermissionChecker.with(getTabActivity());
            builder.addPermissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
            final String string = getTabActivity().getString(R.string.PermissionContacts);
            builder.icons = new int[]{R.drawable.ic_contacts_white_48dp};
            builder.message = string;
            builder.setRationale(AppUtil.getAppName(), getTabActivity().getString(R.string.AttachmentManager_requires_contacts_permission_in_order_to_attach_contact_information), R.drawable.ic_contacts_white_48dp);
            builder.rationaleEnabled = true;
            builder.callback = new TaskRunnable(this, 7);
            builder.request();
        }
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        RecyclerView recyclerView = this.recyclerView;
        // Returns the cached root view once an adapter is attached, so the list is not rebuilt.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            return this.rootView;
        }

        this.rootView = layoutInflater.inflate(R.layout.tab_controller_tabs, viewGroup, false);

        setupTabView(this.rootView, getString(R.string.createChatExpanded));
        
        final View viewById = this.rootView.findViewById(R.id.fab);
        ((FloatingActionButton) viewById).setFocusable(true);
        ((FloatingActionButton) viewById).setClickable(true);
        ((FloatingActionButton) viewById).setOnClickListener(new ClickAdapter(this, 18));

        this.recyclerView = (RecyclerView)this.rootView.findViewById(R.id.recyclerView);
        // Made visible here; refreshEmptyState may hide it again when the count is zero.
        this.recyclerView.setVisibility(View.VISIBLE);
        getTabActivity();

        setupRecyclerView(true, false, true);
        return this.rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Must stay paired with the unregister in onStop, so RefreshEvent delivery happens only
        // while the fragment is started.
        eventbus.EventBus.getDefault().register(this);
    }
    
    @Override
    public final void onStop() {
        super.onStop();

        eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public final void loadData() {
        loadQuery(new GroupActionDispatcher(2), false);
    }
    
    @Override
    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @eventbus.Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventMain(RefreshEvent eventRefresh) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public final void setupAdapter() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView.getAdapter() != null) {
            final RealmBaseAdapter current = this.realmAdapter;
            // The existing adapter is kept only when the realm adapter's tag is "g"; otherwise a
            // new one replaces it in both adapter and realmAdapter.
            if (current != null && current.getTag().equals("g")) {
                return;
            }
        }

        adapter = new LastMessageAdapter(this, this.menuUpdater);
        recyclerView = this.recyclerView;
        final LastMessageAdapter adapter = this.adapter;
        recyclerView.setAdapter(adapter);
        this.realmAdapter = this.adapter;
    }
    
    @Override
    public final void refreshEmptyState() {
        f0();
        prepareList();
        if (this.liveResults == null) {
            // Same one-time setup as the call tab: a kind-0 ChatTabObserver, then visibility from
            // the LastMessage count, 0 showing the empty view and any positive count showing the
            // list.
            setResultsObserver(new ChatTabObserver(this, 0));

            int count = (int) getTabActivity().getRealm().n0(LastMessage.class).d();
            View list = this.recyclerView;
            if (list != null && this.emptyView != null) {
                list.setVisibility((count > 0) ? 0 : 8);
                this.emptyView.setVisibility((count > 0) ? 8 : 0);
            }
        }
    }
}
