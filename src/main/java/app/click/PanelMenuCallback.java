/*
 * Forwards menu events to a WindowDelegate: closing defers to its checkCloseActionMenu, and
 * opening a submenu reports it to the window callback when one is set, always returning true.
 */
package app.click;

import android.view.Window;

import app.chat.conversation.PanelCallback;

import menu.MenuCallback;
import menu.MenuModel;

public final class PanelMenuCallback implements PanelCallback, MenuCallback {
    public final WindowDelegate owner;

    public PanelMenuCallback (WindowDelegate windowDelegate) {
        this.owner = windowDelegate;
    }

    @Override
    public final void onCloseMenu(MenuModel menu, boolean allMenusClosing) {
        this.owner.checkCloseActionMenu(menu);
    }

    @Override
    public final boolean onOpenSubMenu(MenuModel menu) {
        // Unlike DecorMenuListener, no root-menu or destroyed check is made.
        Window.Callback callback = this.owner.window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
        }
        return true;
    }
}
