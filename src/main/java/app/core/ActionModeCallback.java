package app.core;

import android.view.MenuItem;

import app.sync3.ActionMenu;

/**
 * Action mode lifecycle callbacks. ActionModeImpl returns the click result but ignores the prepare
 * result.
 */
public interface ActionModeCallback {
    boolean onActionItemClicked(BaseActionMode mode, MenuItem menuItem);

    boolean onCreateActionMode(BaseActionMode mode, ActionMenu menu);

    void onDestroyActionMode(BaseActionMode mode);

    boolean onPrepareActionMode(BaseActionMode mode, ActionMenu menu);
}
