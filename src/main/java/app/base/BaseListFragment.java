package app.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RealmBaseAdapter;
import app.adapter.RealmListenerViewModel;
import app.chat.model.ChatUser;
import background.TaskCallback;
import com.chat.android.MyApplication;
import data.QueryFactory;
import data.ResultsUpdate;
import io.realm.n0_2;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A list screen over live Realm results. loadData() names the query (loadQuery), setupAdapter()
 * puts the adapter on the list, refreshEmptyState() registers the observer of the results
 * (setResultsObserver); the results are observed from the view's creation while it is resumed
 * (startObserving(true) observes at once).
 */
public abstract class BaseListFragment<T> extends Fragment {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /** Text shown instead of the list when it is empty or a permission is missing; may be absent. */
    public TextView emptyView;
    public RealmBaseAdapter realmAdapter;
    /** The rows last delivered; adapters read them when they have none of their own. */
    public List models;
    public QueryFactory pendingQuery;
    public boolean async;
    public RealmListenerViewModel liveResults;
    public Observer resultsObserver;
    /** A second query (a filter or search) observed beside the list's own. */
    public RealmListenerViewModel activeQuery;
    public boolean filtered;
    public LinearLayoutManager.SavedState savedLayoutState;

    public abstract void loadData();

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public abstract void setupAdapter();

    public abstract void refreshEmptyState();

    /** Greater than 0 when the app may read the phone's contacts. */
    public static int getContactsAccess() {
        return ContextCompat.checkSelfPermission(MyApplication.getAppContext(), Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }

    /** The number of stored contacts (ChatUser rows). */
    public static int countItems() {
        android.support.v4.media.RealmProvider provider = newRealmProvider();
        n0_2 realm = provider.h();
        int count = (int) realm.n0(ChatUser.class).d();
        provider.b(realm);
        return count;
    }

    public static android.support.v4.media.RealmProvider newRealmProvider() {
        android.support.v4.media.RealmProvider provider = new android.support.v4.media.RealmProvider(0);
        provider.b = new Object();
        provider.c = new AtomicReference<>();
        provider.d = new AtomicReference<>();
        provider.e = new AtomicInteger(0);
        provider.f = new ThreadLocal<>();
        provider.g = new TaskCallback(provider, 0);
        provider.h = new AtomicBoolean(false);
        provider.a = Executors.newSingleThreadExecutor();
        return provider;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshEmptyState();
    }

    @Override
    public void onResume() {
        super.onResume();
        attachResults();
    }

    public final void setupRecyclerView(boolean vertical, boolean reverseLayout, boolean fixedSize) {
        layoutManager = new LinearLayoutManager(getContext(), vertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, reverseLayout);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(fixedSize);
    }

    /** Names the query of the list; it runs when the results are first observed. */
    public final void loadQuery(QueryFactory query, boolean async) {
        this.pendingQuery = query;
        this.async = async;
    }

    /** Names the query once, through loadData(). */
    public final void f0() {
        if (pendingQuery == null) {
            loadData();
        }
    }

    /** Puts the adapter on the list and brings back a saved scroll position. */
    public final void prepareList() {
        setupAdapter();
        if (savedLayoutState != null && layoutManager != null) {
            layoutManager.onRestoreInstanceState(savedLayoutState);
            savedLayoutState = null;
        }
    }

    public final void setResultsObserver(Observer observer) {
        this.resultsObserver = observer;
        if (pendingQuery != null) {
            liveResults = new RealmListenerViewModel(newRealmProvider(), pendingQuery, async);
        }
    }

    /** Observes the results now, or once the screen is resumed. */
    public final void startObserving(boolean now) {
        if (now || isResumed()) {
            attachResults();
        }
    }

    private void attachResults() {
        RealmListenerViewModel live = liveResults;
        if (live == null || live.hasObservers() || getView() == null) {
            return;
        }
        live.observe(getViewLifecycleOwner(), update -> {
            // Results replaced by a newer query are no longer shown
            if (live != liveResults || resultsObserver == null) {
                live.removeObservers(getViewLifecycleOwner());
                return;
            }
            if (update != null) {
                models = ((ResultsUpdate) update).results;
            }
            resultsObserver.onChanged(update);
        });
    }

    /** Names a new query, registers its observer and observes it (now, or once resumed). */
    public final void runQuery(QueryFactory query, boolean async, boolean now) {
        loadQuery(query, async);
        refreshEmptyState();
        startObserving(now);
    }

    /** Observes a second query (a filter or search) with its own observer. */
    public final void observeQuery(QueryFactory query, boolean async, Observer observer) {
        if (activeQuery != null) {
            activeQuery.removeObservers(getViewLifecycleOwner());
        }
        filtered = true;
        activeQuery = new RealmListenerViewModel(newRealmProvider(), query, async);
        activeQuery.observe(getViewLifecycleOwner(), observer);
    }

    /** Empties the list until new results arrive. */
    public final void clearResults() {
        models = null;
        if (realmAdapter != null) {
            realmAdapter.models = null;
            realmAdapter.notifyDataSetChanged();
        }
    }

    /** The default refresh: the adapter is handed each delivery and the empty view follows it. */
    public final void refreshList() {
        f0();
        prepareList();
        if (liveResults == null) {
            setResultsObserver(update -> {
                ResultsUpdate results = (ResultsUpdate) update;
                realmAdapter.updateData(results == null ? null : results.results, new app.sync3.ConversationMenuHandler(results, 29));
                updateEmptyView(realmAdapter.a());
            });
            startObserving(true);
        }
    }

    /** Shows the list when it has rows and the empty view otherwise. */
    public final void updateEmptyView(List items) {
        if (recyclerView == null || emptyView == null) {
            return;
        }
        boolean hasItems = items != null && !items.isEmpty();
        recyclerView.setVisibility(hasItems ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(hasItems ? View.GONE : View.VISIBLE);
    }
}
