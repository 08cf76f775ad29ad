/*
 * Lists contacts to pick as group members, backed by a Realm query whose results feed a
 * SelectedMembersAdapter. loadData starts the query, and setupAdapter builds the adapter and wires
 * the host activity's toolbar title and confirm button. refreshEmptyState attaches a GroupObserver
 * the first time results are needed. The host SelectGroupMembersActivity is resolved lazily and
 * cached. selectedMembers and createMode are passed into the adapter and decide whether the screen
 * adds participants or starts a new group.
 */
package app.chat.groupui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.group.ui.classes.SelectGroupMembersActivity;

import app.base.BaseListFragment;
import app.chat.model.ChatUser;
import app.chat.sync.TypedHandler;
import app.realm.mapping.GroupActionDispatcher;

import background.TaskCallback;

import members.adapter.SelectedMembersAdapter;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class SelectGroupMembersFragment extends BaseListFragment<ChatUser> {
    public static final int DEFAULT_ID = 0;
    // Holds this fragment for the member rows' clicks (ClickActionListener kind 9).
    public final TypedHandler listObserver = new TypedHandler(this, 22);
    /**
     * Shared with the adapter when it is built; a non-empty list or createMode makes the toolbar
     * read "add participants" rather than "new group".
     */
    public final ArrayList selectedMembers = new ArrayList();
    public boolean createMode = false;
    public SelectedMembersAdapter adapter;
    public SelectGroupMembersActivity activity;
    public boolean loaded = false;

    public SelectGroupMembersFragment() {
    }

    /**
     * Returns the cached activity, else the fragment's own activity, else the application's
     * current activity when its screen name matches. If all of these fail it starts a new
     * SelectGroupMembersActivity and still returns null on that call.
     */
    public final SelectGroupMembersActivity requireSelectActivity() {
        if (activity != null) {
            return activity;
        }
        if (getActivity() != null) {
            activity = (SelectGroupMembersActivity) getActivity();
        }

        if (activity == null && MyApplication.getInstance().screenName.equals("SelectGroupMembersActivity")) {
            activity = (SelectGroupMembersActivity) MyApplication.getInstance().currentActivity;
        }

        // No activity available: start a new one
        if (activity == null) {
            Intent intent = new Intent(MyApplication.getAppContext(), SelectGroupMembersActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_group_members_fragment, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        setupRecyclerView(true, false, true);

        return view;
    }

    /**
     * Starts loading through the inherited loadQuery.
     */
    @Override
    public void loadData() {
        ExecutorService service = Executors.newSingleThreadExecutor();
        android.support.v4.media.RealmProvider state = new android.support.v4.media.RealmProvider(0);
        state.b = new Object();
        state.c = new AtomicReference<>();
        state.d = new AtomicReference<>();
        state.e = new AtomicInteger(0);
        state.f = new ThreadLocal<>();
        state.g = new TaskCallback(state, 0);
        state.h = new AtomicBoolean(false);
        state.a = service;

        loadQuery(new GroupActionDispatcher(5), true);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setupAdapter() {
        // Rebuilds only when the list has no adapter, no realmAdapter is recorded, or the recorded
        // adapter's tag is not "d"; otherwise the existing adapter is kept.
        if (recyclerView.getAdapter() == null || realmAdapter == null || !realmAdapter.getTag().equals("d")) {
            adapter = new SelectedMembersAdapter(requireSelectActivity(), this, selectedMembers, createMode, listObserver);

            recyclerView.setAdapter(adapter);

            // Recorded as realmAdapter so that the check above sees it on later calls.
            realmAdapter = adapter;

            SelectGroupMembersActivity selectGroupMembersActivity = requireSelectActivity();
            boolean addMembers = !selectedMembers.isEmpty() || createMode;
            SelectGroupMembersFragment memberFragment = selectGroupMembersActivity.memberFragment;
            // If the activity's memberFragment has no adapter yet, setupAdapter runs on it instead of
            // setting the title bar and click listener.
            if (memberFragment.adapter == null) {
                memberFragment.setupAdapter();
            } else {
                // The title shows the member fragment's count label, and the confirm button gets a
                // SelectMembersClickListener carrying the same add-or-create flag.
                selectGroupMembersActivity.searchToolbar.configure(selectGroupMembersActivity.getString(addMembers ? R.string.addParticipants
                        : R.string.newGroup), selectGroupMembersActivity.memberFragment.adapter.countLabel(),
                        selectGroupMembersActivity.getString(R.string.searchForContacts), selectGroupMembersActivity.searchListener);
                selectGroupMembersActivity.fab.setOnClickListener(new SelectMembersClickListener(selectGroupMembersActivity, addMembers));
            }
        }
    }

    @Override
    public void refreshEmptyState() {
        f0();
        prepareList();

        // The observer is attached only while no live results exist, so repeated calls do not
        // register a second GroupObserver.
        if (liveResults == null) {
            setResultsObserver(new GroupObserver(this, 0));
            startObserving(true);
        }
    }
}
