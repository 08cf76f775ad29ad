package app.click;

import android.view.View;
import android.view.Window;

import app.chat.conversation.FitWindowsListener;

import menu.MenuCallback;
import menu.MenuModel;
import viewsupport.InsetsListener;
import viewsupport.ViewSupport;
import viewsupport.WindowInsetsInfo;

/**
 * Routes menu and inset events from the decor to its WindowDelegate.
 */
public final class DecorMenuListener implements InsetsListener, FitWindowsListener, MenuCallback {
    public final WindowDelegate owner;

    public DecorMenuListener (WindowDelegate windowDelegate) {
        this.owner = windowDelegate;
    }

    @Override
    public final void onCloseMenu(MenuModel menu, boolean allMenusClosing) {
        int isSubMenu;
        // A submenu close is matched to a panel through its root menu.
        MenuModel rootMenu = menu.getRootMenu();
        if (rootMenu != menu) {
            isSubMenu = 1;
        } else {
            isSubMenu = 0;
        }
        if (isSubMenu != 0) {
            menu = rootMenu;
        }
        WindowDelegate windowDelegate = this.owner;
        PanelState[] panels = windowDelegate.panels;
        // With no panels array, nothing matches and nothing is closed.
        int length = panels != null ? panels.length : 0;
        int index = 0;
        PanelState panel;
        while (true) {
            if (index >= length) {
                panel = null;
                break;
            }
            panel = panels[index];
            if (panel != null && panel.menu == menu) {
                break;
            }
            index++;
        }
        if (panel != null) {
            // A closing submenu reports the root menu as closed and always closes the whole panel;
            // a root close passes allMenusClosing through.
            if (isSubMenu != 0) {
                windowDelegate.callOnPanelClosed(panel.featureId, panel, rootMenu);
                windowDelegate.closePanel(panel, true);
            } else {
                windowDelegate.closePanel(panel, allMenusClosing);
            }
        }
    }

    @Override
    public final boolean onOpenSubMenu(MenuModel menu) {
        // Only root menus are reported, and only with an action bar and before the delegate is
        // destroyed.
        if (menu == menu.getRootMenu()) {
            WindowDelegate windowDelegate = this.owner;
            if (windowDelegate.hasActionBar) {
                Window.Callback callback = windowDelegate.window.getCallback();
                if (callback != null && !windowDelegate.destroyed) {
                    callback.onMenuOpened(108, menu);
                }
            }
        }
        return true;
    }

    @Override
    public final WindowInsetsInfo onApplyInsets(View view, WindowInsetsInfo insets) {
        int top = insets.getTop();
        int newTop = this.owner.updateStatusGuard(insets, null);
        // Only the top inset can change; left, right and bottom are copied as they are.
        if (top != newTop) {
            insets = insets.replace(insets.getLeft(), newTop, insets.getRight(), insets.getBottom());
        }
        return ViewSupport.onApplyWindowInsets(view, insets);
    }
}
