/*
 * Lists ChatUser rows in a plain recycler layout, without the tab header or floating button.
 * loadData runs the GroupActionDispatcher kind-5 query. setupAdapter attaches a NewCallAdapter
 * unless the current realm adapter is tagged "i". refreshEmptyState installs a kind-0
 * GroupTabObserver and starts observing, but only while no live results exist.
 */
package app.chatui;

import android.os.Bundle;
import android.support.v4.media.RealmProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RealmBaseAdapter;
import app.base.BaseListFragment;
import app.chat.model.ChatUser;
import background.TaskCallback;
import app.realm.mapping.GroupActionDispatcher;
import app.tabs.adapters.NewCallAdapter;

import com.chat.android.R;
import com.chat.android.tabPages.NewCallActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class GroupTabFragment extends BaseListFragment<ChatUser>
{
    public static final int DEFAULT_VALUE;
    public NewCallActivity activity;
    public NewCallAdapter adapter;
    public boolean hasLoaded = false;

    static {
        DEFAULT_VALUE = 0;
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Inflates a fresh layout on every call, unlike the tab fragments, which return a cached
        // root view.
        final View inflate = layoutInflater.inflate(R.layout.basic_recyclerview_fragment, viewGroup, false);
        this.recyclerView = (RecyclerView)inflate.findViewById(R.id.recyclerView);
        setupRecyclerView(true, false, true);
        return inflate;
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
            // The existing adapter is kept only when the realm adapter's tag is "i"; otherwise a
            // new NewCallAdapter becomes both adapter and realmAdapter.
            if (current != null && current.getTag().equals("i")) {
                return;
            }
        }
        this.adapter = new NewCallAdapter(this);
        recyclerView = this.recyclerView;
        final NewCallAdapter adapter = this.adapter;
        recyclerView.setAdapter(adapter);
        this.realmAdapter = this.adapter;
    }
    
    @Override
    public final void refreshEmptyState() {
        f0();
        prepareList();
        // Guarded by liveResults being null, so calls made after results exist neither replace the
        // observer nor restart observation; the observer is set before startObserving is called.
        if (this.liveResults == null) {
            setResultsObserver(new GroupTabObserver(this, 0));
            startObserving(true);
        }
    }
}
