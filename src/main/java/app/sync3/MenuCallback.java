package app.sync3;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Told before a menu is shown and when one of its items is picked; true when the pick is handled.
 * It is AppCompat's menu callback under the app's names (the conversation's popup menu takes it).
 */
public interface MenuCallback extends MenuBuilder.Callback {
    void onPrepareMenu(Menu menu);

    boolean onMenuItemClick(Menu menu, MenuItem item);

    @Override
    default boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return onMenuItemClick(menu, item);
    }

    @Override
    default void onMenuModeChange(MenuBuilder menu) {
        onPrepareMenu(menu);
    }
}
