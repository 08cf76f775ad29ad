/*
 * Lists ChatUser rows as members for a new group, with an AddNewGroupButtonsView as the adapter's
 * header. On attach, the host activity is captured as a ContactPickListener. onCreateView inflates
 * the list and the header buttons, and setupAdapter builds a MembersListAdapter with that header
 * unless the current realm adapter is tagged "k". refreshEmptyState installs a kind-0
 * NewGroupTabObserver. onCreateView has to run before setupAdapter and onPause, because both use
 * addGroupButtons.
 */
package app.chatui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.RealmProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RealmBaseAdapter;
import app.base.BaseListFragment;
import app.chat.model.ChatUser;
import app.chat.sync.TypedHandler;
import app.contacts.ContactPickListener;
import background.TaskCallback;
import app.realm.mapping.GroupActionDispatcher;
import app.tabs.adapters.MembersListAdapter;
import app.ui.click.ClickAdapter;

import com.chat.android.R;
import com.chat.android.group.ui.view.AddNewGroupButtonsView;
import com.chat.android.tabPages.NewConversationActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class NewGroupTabFragment extends BaseListFragment<ChatUser> {
    public static final int DEFAULT_VALUE;
    public NewConversationActivity activity;
    public AddNewGroupButtonsView addGroupButtons;
    public MembersListAdapter adapter;
    /**
     * Null until onAttach stores the context it receives.
     */
    public Context context = null;
    public boolean hasLoaded = false;
    public ContactPickListener host;
    // Holds this fragment for the member rows' clicks (ClickActionListener kind 11).
    public final TypedHandler observer = new TypedHandler(this, 21);

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // If the result of getActivity() does not implement ContactPickListener, the exception is
            // swallowed. host keeps its old value, which is null on first attach.
            this.host = (ContactPickListener) getActivity();
        }
        catch (ClassCastException e) {
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.only_recyclerview_fragment, viewGroup, false);

        // Inflated with attachToRoot false; the buttons are not added to viewGroup but handed to
        // the adapter as its header in setupAdapter.
        this.addGroupButtons = (AddNewGroupButtonsView)layoutInflater.inflate(R.layout.new_group_add_buttons, viewGroup, false);

        // One click listener covers the whole header view, built with this fragment.
        this.addGroupButtons.setOnClickListener(new ClickAdapter(this, 19));

        this.recyclerView = (RecyclerView)inflate.findViewById(R.id.recyclerView);

        setupRecyclerView(true, false, true);

        return inflate;
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        
        // Re-enables the header buttons on every pause.
        this.addGroupButtons.setEnabled(true);
    }
    
    @Override
    public final void loadData() {
        boolean b = true;

        final ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        final RealmProvider holder = new RealmProvider(0);
        holder.b = new Object();
        holder.c = new AtomicReference<>();
        holder.d = new AtomicReference<>();
        holder.e = new AtomicInteger(0);
        holder.f = new ThreadLocal<>();
        holder.g = new TaskCallback(holder, 0);
        holder.h = new AtomicBoolean(false);
        holder.a = newSingleThreadExecutor;
        // Uses the same GroupActionDispatcher kind 5 as GroupTabFragment.loadData.
        loadQuery(new GroupActionDispatcher(5), b);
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
            // The existing adapter is kept only when the realm adapter's tag is "k"; otherwise a
            // new MembersListAdapter replaces it.
            if (current != null && current.getTag().equals("k")) {
                return;
            }
        }
        this.adapter = new MembersListAdapter(this, this.observer);
        // The header is set before the adapter is attached to the recycler.
        this.adapter.setHeaderView(this.addGroupButtons);
        recyclerView = this.recyclerView;

        final MembersListAdapter adapter = this.adapter;

        recyclerView.setAdapter(adapter);
        this.realmAdapter = this.adapter;
    }

    @Override
    public final void refreshEmptyState() {
        f0();
        prepareList();
        if (this.liveResults == null) {
            // Runs only while liveResults is null: a kind-0 NewGroupTabObserver is set, then
            // observation starts.
            setResultsObserver(new NewGroupTabObserver(this, 0));
            startObserving(true);
        }
    }
}
