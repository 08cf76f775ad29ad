/*
 * Routes menu and window-inset events to a WindowDelegate. Closing a menu finds the panel holding
 * the menu's root and closes it, opening a root menu reports it to the window callback, and
 * applying insets lets the delegate's status guard adjust the top system inset before default
 * dispatch.
 */
package app.click;

import android.view.View;
import android.view.Window;

import app.chat.conversation.FitWindowsListener;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class DecorMenuListener implements OnApplyWindowInsetsListener, FitWindowsListener, MenuPresenter.Callback {
    public final WindowDelegate owner;

    public DecorMenuListener (WindowDelegate windowDelegate) {
        this.owner = windowDelegate;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusClosing) {
        int isSubMenu;
        // A submenu is mapped to its root because panels are matched by root menu; the submenu
        // flag still picks the close path below. A null panel array counts as empty, so nothing is
        // closed.
        MenuBuilder rootMenu = menu.getRootMenu();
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
            if (isSubMenu != 0) {
                // For a submenu the panel-closed callback gets the root menu, and the panel is
                // closed with true regardless of allMenusClosing.
                windowDelegate.callOnPanelClosed(panel.featureId, panel, rootMenu);
                windowDelegate.closePanel(panel, true);
            } else {
                windowDelegate.closePanel(panel, allMenusClosing);
            }
        }
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menu) {
        // Only root menus are reported, and only with an action bar, a window callback and an
        // undestroyed delegate; the result is true either way.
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
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int top = insets.getSystemWindowInsetTop();
        // Example: a top inset of 63 for which updateStatusGuard returns 0 is replaced by 0 while
        // left, right and bottom are kept; equal values leave insets untouched.
        int newTop = this.owner.updateStatusGuard(insets, null);
        if (top != newTop) {
            insets = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), newTop, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }
        return ViewCompat.onApplyWindowInsets(view, insets);
    }
}
