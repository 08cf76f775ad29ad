/*
 * Declares a popup menu that can be shown, dismissed, checked for visibility, and exposes its
 * ListView.
 */
package app.sync3;

import android.widget.ListView;

public interface MenuPopup {
    void dismiss();

    ListView getListView();

    boolean isShowing();

    void show();
}
