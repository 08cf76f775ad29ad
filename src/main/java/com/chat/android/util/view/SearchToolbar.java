package com.chat.android.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.chat.android.R;

import search.SearchListener;

/**
 * The toolbar of the picker screens: a title and subtitle, and a search field whose typed and
 * submitted text go to the screen's listener.
 */
public class SearchToolbar extends Toolbar {

    public final SearchView searchView;
    public boolean expanded;

    public SearchToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.search_toolbar, this);
        searchView = findViewById(R.id.searchView);
        searchView.setSubmitButtonEnabled(false);
        searchView.setOnSearchClickListener(v -> expanded = true);
        searchView.setOnCloseListener(() -> {
            expanded = false;
            return false;
        });
    }

    /**
     * Sets the title, the subtitle, the search field's hint and who hears the search text: a
     * SearchView.OnQueryTextListener, or a SearchListener (typed text to onTextChanged, submitted
     * text to onSearch).
     */
    public void configure(String title, String subtitle, String hint, Object listener) {
        setTitle(title);
        setToolbarSubtitle(subtitle);
        searchView.setQueryHint(hint);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (listener instanceof SearchView.OnQueryTextListener) {
                    return ((SearchView.OnQueryTextListener) listener).onQueryTextSubmit(query);
                }
                return listener instanceof SearchListener && ((SearchListener) listener).onSearch(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (listener instanceof SearchView.OnQueryTextListener) {
                    return ((SearchView.OnQueryTextListener) listener).onQueryTextChange(newText);
                }
                return listener instanceof SearchListener && ((SearchListener) listener).onTextChanged(newText);
            }
        });
    }

    /** An empty subtitle hides it. */
    public void setToolbarSubtitle(String subtitle) {
        setSubtitle(subtitle == null || subtitle.isEmpty() ? null : subtitle);
    }

    /** Opens the search field, or closes it and clears the search. */
    public void setSearchViewVisibility(boolean visible) {
        if (visible) {
            expanded = true;
            searchView.setIconified(false);
        } else if (expanded) {
            searchView.setQuery("", true);
            searchView.setIconified(true);
        }
    }
}
