/*
 * Shows a user list tab backed by live query results, with a floating action button and an empty
 * view. onCreateView inflates the tab once and returns the same root view while the list already
 * has an adapter. setupAdapter installs a UsersListAdapter unless one tagged "p" is already
 * present. loadData runs the initial grouped query, and loadTab runs a search query whose results
 * a TabObserver with index 1 puts straight into the adapter. refreshEmptyState attaches the index
 * 0 observer, which does the full update, only when no live results exist.
 */
package app.chatui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.base.BaseListFragment;
import app.base.BaseTabFragment;
import app.call6.RealmQueryFactory;
import app.chat.model.ChatUser;
import app.chat.sync.TypedHandler;

import app.realm.mapping.GroupActionDispatcher;

import background.TaskCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.tabs.adapters.UsersListAdapter;

public class TabListFragment extends BaseTabFragment<ChatUser> {
	public static final int DEFAULT_FLAG = 0; 
	public View rootView;
	public UsersListAdapter tabAdapter;
	/**
	 * Shared by every UsersListAdapter that setupAdapter creates.
	 */
	public final TypedHandler tabCallbacks = new TypedHandler(this);
	
	/**
	 * Holds the reload flag from the last loadTab call that went through, which decides whether
	 * the next call without reload is skipped.
	 */
	public boolean loading = false; 
	
	public final void loadTab(String search, boolean reload) {
		// Repeated requests without reload are ignored
		if (loading == reload && reload == false) {
			return;
		}
		loading = reload;
		ExecutorService service = Executors.newSingleThreadExecutor();
		android.support.v4.media.RealmProvider executorHolder = new android.support.v4.media.RealmProvider(0);
		executorHolder.b = new Object();
		executorHolder.c = new AtomicReference<>();
		executorHolder.d = new AtomicReference<>();
		executorHolder.e = new AtomicInteger(0);
		executorHolder.f = new ThreadLocal<>();
		executorHolder.g = new TaskCallback(executorHolder, 0);
		executorHolder.h = new AtomicBoolean(false);
		executorHolder.a = service;
		// Results go to a TabObserver with index 1, which replaces the adapter's models in place
		// rather than calling updateData.
		observeQuery(new RealmQueryFactory(search, 4), true, new TabObserver(this, 1));
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
		// A list that already has an adapter means the view was built before, so the saved root
		// view is returned without inflating again.
		if (recyclerView != null && recyclerView.getAdapter() != null) {
			return rootView;
		}
		
		rootView = inflater.inflate(R.layout.tab_controller_tabs, container, false);
		
		setupTabView(rootView, "");
		
		FloatingActionButton fab = rootView.findViewById(R.id.fab);
		fab.show();
		
		recyclerView = rootView.findViewById(R.id.recyclerView);
		recyclerView.setVisibility(View.VISIBLE);
		
		getTabActivity();
		
		setupRecyclerView(true, false, true);
		
		return rootView;
	}
	
	@Override
	public final void loadData() {
		ExecutorService service = Executors.newSingleThreadExecutor();
		android.support.v4.media.RealmProvider executorHolder = new android.support.v4.media.RealmProvider(0);
		executorHolder.b = new Object();
		executorHolder.c = new AtomicReference<>();
		executorHolder.d = new AtomicReference<>();
		executorHolder.e = new AtomicInteger(0);
		executorHolder.f = new ThreadLocal<>();
		executorHolder.g = new TaskCallback(executorHolder, 0);
		executorHolder.h = new AtomicBoolean(false);
		executorHolder.a = service;
		loadQuery(new GroupActionDispatcher(4), true);
	}

	@Override
	public final RecyclerView getRecyclerView() {
		return recyclerView;
	}

	@Override
	public final void setupAdapter() {
		if (recyclerView.getAdapter() != null && realmAdapter != null) {
			// An existing adapter tagged "p" is kept; anything else is replaced by a new
			// UsersListAdapter.
			if (realmAdapter.getTag().equals("p")) {
				return;
			}
		}
		
		tabAdapter = new UsersListAdapter(this, getTabActivity(), tabCallbacks);
		recyclerView.setAdapter(tabAdapter);
		realmAdapter = tabAdapter;
	}
	
	@Override
	public final void refreshEmptyState() {
		f0();
		prepareList();
		
		if (liveResults == null) {
			setResultsObserver(new TabObserver(this, 0));
			
			// Show the list when there are items, the empty view otherwise
			int flags = BaseListFragment.countItems();
			// With a count of 0 the list is hidden and the empty view shown, and with a count of 3
			// the reverse; if either view is missing, visibility is left as it is.
			if (recyclerView != null && emptyView != null) {
				recyclerView.setVisibility((flags > 0 ? View.VISIBLE : View.GONE));
				emptyView.setVisibility((flags <= 0 ? View.VISIBLE : View.GONE));
			}
			
			startObserving(false);
		}
	}
}
