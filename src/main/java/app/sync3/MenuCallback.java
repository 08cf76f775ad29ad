package app.sync3;

import android.view.Menu;
import android.view.MenuItem;

/** Told before a menu is shown and when one of its items is picked; true when the pick is handled. */
public interface MenuCallback {
    void onPrepareMenu(Menu menu);

    boolean onMenuItemClick(Menu menu, MenuItem item);
}
