/*
 * Shows the call tab. onCreateView inflates the shared tab layout once and wires the floating
 * button. setupAdapter attaches a CallListAdapter unless the current realm adapter already carries
 * tag "d". refreshEmptyState installs a kind-0 TabChangeObserver and switches between the list and
 * the empty view by a record count. The two static helpers read adapter.selectedItems, so the
 * adapter must exist before an action mode calls them. The floating button leads either straight
 * to NewCallActivity or, without contacts access, to a permission request.
 */
package app.chatui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RealmBaseAdapter;
import app.base.BaseListFragment;
import app.base.BaseTabFragment;
import app.chat.sync.TypedHandler;
import androidx.appcompat.view.ActionMode;
import app.events.TaskRunnable;
import dialogs.DialogUtils;
import app.alrinix.ActionHandler;
import app.message.parse.GlideRequestManager;
import app.model.CachedRecord;
import app.permission.PermissionChecker;
import app.permission.PermissionDialogBuilder;
import app.realm.mapping.GroupActionDispatcher;
import app.tabs.adapters.CallListAdapter;
import app.ui.click.ClickAdapter;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.tabPages.NewCallActivity;
import com.chat.android.tabPages.TabControllerActivity;
import com.chat.android.util.AppUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.LinkedHashSet;
import java.util.Set;

public class CallTabFragment extends BaseTabFragment<CachedRecord>
{
    public static final int DEFAULT_VALUE;
    /**
     * Read by the static helpers below; when it is null, updateActionModeTitle does nothing.
     */
    public ActionMode actionMode;
    public CallListAdapter adapter;
    public boolean initialized = false;
    public View rootView;

    public final TypedHandler contactsObserver = new TypedHandler(this);
    /**
     * Passed to every CallListAdapter built in setupAdapter, so each replacement adapter reports
     * to the same listener.
     */
    public final ActionHandler selectionListener = new ActionHandler(this);

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Copies the selection into a LinkedHashSet, so duplicate entries count once. With an action
     * mode running and nothing selected, the mode is finished and the menu is left as it was.
     * Otherwise delete is shown and the exit-group and mute items are hidden, whatever the
     * selection size.
     */
    public static void prepareActionMenu(final CallTabFragment callTabFragment, final Menu menu) {
        final Set selectedCalls = new LinkedHashSet<>(callTabFragment.adapter.selectedItems);
        if (callTabFragment.actionMode != null && selectedCalls.size() == 0) {
            callTabFragment.actionMode.finish();
            return;
        }
        menu.findItem(R.id.delete).setVisible(true);
        final MenuItem item = menu.findItem(R.id.exitFromGroupButton);
        final MenuItem item2 = menu.findItem(R.id.mute);
        item.setVisible(false);
        item2.setVisible(false);
    }
    
    /**
     * Titles the action mode with the formatted count of distinct selected items, for example
     * AppUtil.formatCount(3) for three selected calls. With no action mode or an empty selection,
     * the title is left unchanged.
     */
    public static void updateActionModeTitle(final CallTabFragment callTabFragment) {        
        if (callTabFragment.actionMode != null) {
            CallListAdapter adapter = callTabFragment.adapter;
            final Set selectedCalls = new LinkedHashSet<>(adapter.selectedItems);
            if (selectedCalls.size() > 0) {
                final ActionMode mode = callTabFragment.actionMode;

                adapter = callTabFragment.adapter;

                final Set selectedCalls2 = new LinkedHashSet<>(adapter.selectedItems);
                mode.setTitle(AppUtil.formatCount(selectedCalls2.size()));
            }
        }
    }
    
    /**
     * A positive getContactsAccess result opens NewCallActivity directly. Any other result builds
     * a dialog asking for read and write contacts permissions, with the app name as rationale
     * title, and hands the outcome to a TaskRunnable built with this fragment.
     */
    public final void requestContactsPermission() {
        if (BaseListFragment.getContactsAccess() > 0) {
            startActivity(new Intent(MyApplication.getAppContext(), NewCallActivity.class));
        }
        else {
            final PermissionDialogBuilder builder = PermissionChecker.with(getTabActivity());
            builder.addPermissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
            final String string = getTabActivity().getString(R.string.PermissionContacts);
            builder.icons = new int[] { R.drawable.ic_contacts_white_48dp };
            builder.message = string;
            builder.setRationale(AppUtil.getAppName(), getTabActivity().getString(R.string.AttachmentManager_requires_contacts_permission_in_order_to_attach_contact_information), R.drawable.ic_contacts_white_48dp);
            builder.rationaleEnabled = true;
            builder.callback = new TaskRunnable(this, 6);
            builder.request();
        }
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final RecyclerView recyclerView = this.recyclerView;
        // Once the recycler has an adapter, the cached rootView is returned, so re-creating the
        // view keeps the same list and adapter instead of inflating again.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            return this.rootView;
        }
        
        View rootView = layoutInflater.inflate(R.layout.tab_controller_tabs, viewGroup, false);
        this.rootView = rootView;

        setupTabView(rootView, getString(R.string.createCallExpanded));
        
        // The local variable is reused for the floating button, while this.rootView still holds
        // the whole layout; that is why the recycler lookup below goes through the field.
        rootView = rootView.findViewById(R.id.fab);
        ((FloatingActionButton) rootView).setFocusable(true);
        ((FloatingActionButton) rootView).setClickable(true);
        ((FloatingActionButton) rootView).setImageResource(R.drawable.ic_baseline_call_24);
        ((FloatingActionButton) rootView).setOnClickListener(new ClickAdapter(this, 17));

        this.recyclerView = (RecyclerView)this.rootView.findViewById(R.id.recyclerView);

        getTabActivity();
        setupRecyclerView(true, false, true);

        return this.rootView;
    }
    
    @Override
    public final void loadData() {
        loadQuery(new GroupActionDispatcher(1), true);
    }
    
    @Override
    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }
    
    @Override
    public final void setupAdapter() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView.getAdapter() != null) {
            final RealmBaseAdapter current = this.realmAdapter;
            // The existing adapter is kept only when the realm adapter's tag is "d". Any other
            // tag, or no adapter at all, builds a new CallListAdapter and stores it in both
            // adapter and realmAdapter, so the base class and the static helpers share one
            // instance.
            if (current != null && current.getTag().equals("d")) {
                return;
            }
        }

        TabControllerActivity activity = getTabActivity();

        // Glide's manager for the application context is cast to GlideRequestManager, the type the
        // CallListAdapter constructor takes; any other returned type would throw
        // ClassCastException.
        GlideRequestManager requestManager = (GlideRequestManager) com.bumptech.glide.Glide.with(MyApplication.getAppContext());
        ActionHandler selectionListener = this.selectionListener;

        this.adapter = new CallListAdapter(this, activity, selectionListener, requestManager);
        recyclerView = this.recyclerView;
        final CallListAdapter adapter = this.adapter;

        recyclerView.setAdapter(adapter);
        this.realmAdapter = this.adapter;
    }

    @Override
    public final void refreshEmptyState() {
        f0();
        prepareList();
        // Runs only while liveResults is null, so later calls neither replace the observer nor
        // recount.
        if (this.liveResults == null) {
            setResultsObserver(new TabChangeObserver(this, 0));

            // The count is narrowed to int. For example, a count of 4 shows the list (VISIBLE, 0)
            // and hides the empty view (GONE, 8), and a count of 0 does the reverse. Nothing is
            // toggled unless both views exist.
            int count = (int) getTabActivity().getRealm().n0(CachedRecord.class).d();
            View list = this.recyclerView;
            if (list != null && this.emptyView != null) {
                list.setVisibility((count > 0) ? 0 : 8);
                this.emptyView.setVisibility((count > 0) ? 8 : 0);
            }
        }
    }
}
