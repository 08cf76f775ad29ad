package app.menu;

import android.view.View;

import androidx.appcompat.widget.SearchView;

/**
 * An action on a view, by kind. Kind 26: the search toolbar's typed text is submitted (after the
 * current event), so that the submit, and with it the search, follows each change.
 */
public final class ViewAction {

    public final int kind;

    public ViewAction(int kind) {
        this.kind = kind;
    }

    public final void run(View view) {
        SearchView searchView = (SearchView) view;
        searchView.post(() -> searchView.setQuery(searchView.getQuery(), true));
    }
}
