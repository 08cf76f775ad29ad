/*
 * A toolbar that hosts a search layout and routes its clicks and query text to handlers. The
 * constructor inflates search_toolbar into itself, clears the navigation icon, padding and insets,
 * and finds the SearchView and its inner text field. It then attaches ToolbarClickListener
 * instances to the close button, the search button, the search view and navigation, and a
 * TypedHandler as the query listener. setSearchViewVisibility() switches between expanded search
 * with a back arrow and the tab bar hidden, and the collapsed state with the tab bar shown. That
 * method reads the tab activity through tabViews, so setTabViews() must be called before it.
 */
package com.chat.android.tabPages.util;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.chat.android.MyApplication;
import com.chat.android.R;

import app.chat.sync.TypedHandler;

import search.SearchListener;
import search.ToolbarClickListener;

import app.tabs.TabControllerFragment;

public class TabControllerSearchToolbar extends Toolbar {

    public static final int DEFAULT_TAB_INDEX = 0;
    public final SearchView searchView;
    public final EditText searchEditText;
    public SearchListener searchListener;
    public TabControllerFragment tabViews;
    public boolean expanded = false;

    public TabControllerSearchToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.search_toolbar, this);
        setNavigationIcon(null);
        setPadding(0, 0, 0, 0);
        // No content insets on either side, so the search layout fills the toolbar.
        setContentInsetsAbsolute(0, 0);
        searchView = findViewById(R.id.searchView);
        // search_src_text is the SearchView's internal query field; setHintText falls back to the
        // SearchView itself when it is not found.
        searchEditText = searchView.findViewById(R.id.search_src_text);

        ImageView closeSearchView = findViewById(R.id.search_close_btn);
        closeSearchView.setOnClickListener(new ToolbarClickListener(this, 0));

        ImageView searchButton = findViewById(R.id.search_button);
        searchButton.setOnClickListener(new ToolbarClickListener(this, 1));

        searchView.setOnClickListener(new ToolbarClickListener(this, 2));

        searchView.setSubmitButtonEnabled(false);
        searchView.setOnQueryTextListener(new TypedHandler(this, 18));
        if (this.tabViews != null) {
            ViewPager viewPager = this.tabViews.viewPager;
            if (viewPager != null) {
                if (viewPager.getCurrentItem() == 0) {
                    setHintText(MyApplication.getAppContext().getString(R.string.searchForCalls));
                } else if (this.tabViews.viewPager.getCurrentItem() == 1) {
                    setHintText(MyApplication.getAppContext().getString(R.string.searchForMessages));
                } else if (this.tabViews.viewPager.getCurrentItem() == 2) {
                    setHintText(MyApplication.getAppContext().getString(R.string.searchForContacts));
                }
            }
        }
        setNavigationOnClickListener(new ToolbarClickListener(this, 3));
    }

    @Override
    public final boolean dispatchKeyEventPreIme(KeyEvent event) {
        event.getKeyCode();
        return false;
    }

    /**
     * Sets the hint on the inner text field when one was found, otherwise as the SearchView query
     * hint.
     */
    public void setHintText(final String hintText) {
        if (searchEditText != null) {
            searchEditText.setHint(hintText);
        } else {
            searchView.setQueryHint(hintText);
        }
    }

    public void setListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * With true, the tab bar is hidden, the back arrow is shown and search expands; with false,
     * the tab bar is shown, the icon is cleared and search collapses.
     */
    public void setSearchViewVisibility(boolean visible) {
        this.tabViews.getTabActivity().tabBar.setVisibility(visible ? GONE : VISIBLE);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_arrow_back_24);
        setNavigationIcon(!visible ? null : drawable);
        if(!visible) {
            searchView.onActionViewCollapsed();
        }else{
            searchView.onActionViewExpanded();
        }
    }

    public void setTabViews(TabControllerFragment tabViews) {
        this.tabViews = tabViews;
    }
}
