package search;

import android.view.View;

import com.chat.android.tabPages.util.TabControllerSearchToolbar;

/**
 * The taps of the main tabs' search toolbar. kind: 0 the close button (clears the text, or closes
 * the search when it is empty), 1 the search button and 2 the search field (open the search), 3
 * the back arrow (closes the search).
 */
public final class ToolbarClickListener implements View.OnClickListener {

    public final TabControllerSearchToolbar toolbar;
    public final int kind;

    public ToolbarClickListener(TabControllerSearchToolbar toolbar, int kind) {
        this.toolbar = toolbar;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                if (this.toolbar.searchView.getQuery().length() > 0) {
                    this.toolbar.searchView.setQuery("", false);
                } else {
                    this.toolbar.setSearchViewVisibility(false);
                }
                break;
            case 1:
            case 2:
                this.toolbar.setSearchViewVisibility(true);
                break;
            default:
                this.toolbar.setSearchViewVisibility(false);
                break;
        }
    }
}
