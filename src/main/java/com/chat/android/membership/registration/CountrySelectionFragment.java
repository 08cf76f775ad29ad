/*
 * Shows a searchable list of countries loaded in the background. onAttach takes the host as the
 * selection listener, and onCreateView inflates the layout, sets up the RecyclerView and binds a
 * CountryAdapter to the still-empty list. onActivityCreated attaches the search watcher and starts
 * loader 0, which builds a CountryCodeLoader. When loading ends, onLoadFinished hands the loaded
 * list to the adapter and reapplies any search text. Because of this order, the adapter must exist
 * before the loader delivers, and the listener must be set before the adapter is built.
 */
package com.chat.android.membership.registration;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.conversation.SearchTextWatcher;
import app.base.BaseActivity;
import app.country.CountryCodeLoader;

import com.chat.android.MyApplication;
import com.chat.android.util.view.WrapContentLinearLayoutManager;

import androidx.core.content.ContextCompat;

import decoration.DividerDecoration;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import ui.registration.CountryAdapter;
import ui.registration.CountrySelectListener;

import java.util.ArrayList;

public class CountrySelectionFragment extends Fragment implements LoaderManager.LoaderCallbacks<Object> {

    public RecyclerView recyclerView;
    /**
     * Starts empty and is replaced by the loader's result in onLoadFinished.
     */
    public ArrayList countries = new ArrayList<>();
    public EditText searchInput;
    public CountryAdapter adapter;
    public CountrySelectListener listener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement CountrySelectListener, or this cast throws ClassCastException
        // during attach.
        listener = (CountrySelectListener) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.chat.android.R.layout.country_selection_fragment, container, false);
        searchInput = v.findViewById(com.chat.android.R.id.country_search);
        recyclerView = v.findViewById(com.chat.android.R.id.recyclerView);
        setupRecyclerView();

        requireContext();
        setupRecyclerView();
        // The adapter first gets the empty list; onLoadFinished later replaces its data.
        adapter = new CountryAdapter(countries, listener);
        recyclerView.setAdapter(adapter);
        return v;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        // start loading right away, replacing any task already running
        Loader<Object> loader = LoaderManager.getInstance(this).initLoader(0, null, this);
        loader.forceLoad();
    }

    @Override
    public final Loader<Object> onCreateLoader(int id, Bundle args) {
        return new CountryCodeLoader(getActivity());
    }

    @Override
    public final void onLoadFinished(Loader<Object> loader, Object data) {
        // The loader's result is cast to a list, so a result that is not an ArrayList throws
        // ClassCastException here.
        countries = (ArrayList) data;
        adapter.countries = countries;
        adapter.notifyDataSetChanged();
        // Text typed before the data arrived would be lost otherwise; for example, "ger" typed
        // during loading narrows the fresh list at once.
        if (searchInput != null && searchInput.getText().length() != 0) {
            adapter.filter(searchInput.getText().toString(), countries);
        }
    }

    @Override
    public final void onLoaderReset(Loader<Object> loader) {
        // The adapter is detached because its data came from the loader being reset.
        recyclerView.setAdapter(null);
    }

    /**
     * Runs only while the RecyclerView has no layout manager, so repeated calls keep the first
     * setup. It also needs a current activity on MyApplication; without one, the list is left with
     * no layout manager.
     */
    public final void setupRecyclerView() {
        if (recyclerView.getLayoutManager() == null) {
            if (MyApplication.getInstance().currentActivity != null) {
                BaseActivity activity = MyApplication.getInstance().currentActivity;
                final LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setHasFixedSize(true);
                // With no item animator, notifyDataSetChanged and filtering redraw rows without
                // animations.
                recyclerView.setItemAnimator(null);
                DividerDecoration decoration = new DividerDecoration();
                Context context = MyApplication.getAppContext();
                decoration.divider = ContextCompat.getDrawable(context, com.chat.android.R.drawable.list_divider);
                recyclerView.addItemDecoration(decoration);
            }
        }
    }

}
