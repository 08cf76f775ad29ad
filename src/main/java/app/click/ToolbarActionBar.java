/*
 * Implements action-bar operations on top of a Toolbar through a ToolbarWrapper. Titles and
 * display flags live in the wrapper's displayOptions bitmask, where bit 4 is toggled by the
 * home-as-up setter and bit 8 gates whether a title reaches the toolbar. Menu callbacks are
 * installed lazily by ensureMenu, which onKeyShortcut triggers, and menu invalidation is coalesced
 * through one posted runnable that onDestroy removes.
 */
package app.click;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;

import androidx.activity.UiRefreshRunnable;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import app.chat.conversation.ExpandedItemPresenter;
import app.chat.conversation.OverflowMenuPresenter;
import app.chat.conversation.ToolbarWrapper;

import app.text.AudioSampleRates;
import mediasupport.MediaSupportChecker;
import menu.MenuItemEntry;
import viewsupport.ViewAnimationSupport;
import viewsupport.ViewSupport;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ToolbarActionBar extends MediaSupportChecker {
    public final ToolbarWrapper toolbarWrapper;
    public final Window.Callback windowCallback;
    public final ToolbarMenuListener wrapperCallback;
    public boolean menuCreated;
    public final ArrayList pendingActions = new ArrayList();
    public final UiRefreshRunnable hideRunnable = new UiRefreshRunnable(this, 1);
    public boolean hidden;
    public boolean titleVisible;


    @Override
    public final void onConfigurationChanged() {
    }

    @Override
    public final void onDestroy() {
        // Removing the posted runnable keeps a pending invalidation from running after the bar is
        // destroyed.
        this.toolbarWrapper.toolbar.removeCallbacks(this.hideRunnable);
    }

    @Override
    public final boolean onKeyShortcut(int keyCode, KeyEvent keyEvent) {
        int deviceId;
        Menu ensureMenu = ensureMenu();
        if (ensureMenu != null) {
            if (keyEvent != null) {
                // Without an event the device id is -1, KeyCharacterMap.VIRTUAL_KEYBOARD; the menu
                // uses qwerty shortcuts unless that keyboard is type 1, KeyCharacterMap.NUMERIC.
                deviceId = keyEvent.getDeviceId();
            } else {
                deviceId = -1;
            }
            ensureMenu.setQwertyMode(KeyCharacterMap.load(deviceId).getKeyboardType() != 1);
            return ensureMenu.performShortcut(keyCode, keyEvent, 0);
        }
        return false;
    }

    @Override
    public final boolean onMenuKeyEvent(KeyEvent keyEvent) {
        // Action 1 is KeyEvent.ACTION_UP, so the menu opens on release; true is returned for every
        // action, consuming the press as well.
        if (keyEvent.getAction() == 1) {
            openOptionsMenu();
        }
        return true;
    }

    @Override
    public final boolean openOptionsMenu() {
        return this.toolbarWrapper.toolbar.w();
    }

    @Override
    public final void setDefaultDisplayHomeAsUpEnabled(boolean enabled) {
    }

    @Override
    public final void setDisplayHomeAsUpEnabled(boolean enabled) {
        int upFlag;
        if (enabled) {
            upFlag = 4;
        } else {
            upFlag = 0;
        }
        ToolbarWrapper wrapper = this.toolbarWrapper;
        // -5 is ~4, so bit 4 is cleared and then set again only when enabled. Example: options 10
        // become 14 when enabled and stay 10 when disabled; other bits are kept.
        wrapper.setDisplayOptions((wrapper.displayOptions & -5) | (upFlag & 4));
    }

    @Override
    public final void hideTitle() {
        ToolbarWrapper wrapper = this.toolbarWrapper;
        // -9 is ~8, clearing only the title bit, e.g. 14 becomes 6; setTitle afterwards stores the
        // title without showing it.
        wrapper.setDisplayOptions(wrapper.displayOptions & -9);
    }

    @Override
    public final void clearHomeAsUpIndicator() {
        ToolbarWrapper wrapper = this.toolbarWrapper;
        wrapper.navigationIcon = null;
        wrapper.updateNavigationIcon();
    }

    @Override
    public final void setShowHideAnimationEnabled(boolean enabled) {
    }

    @Override
    public final void setTitle(CharSequence title) {
        ToolbarWrapper wrapper = this.toolbarWrapper;
        // Marking titleSet makes later setWindowTitle calls leave the title alone, so an explicit
        // title always wins.
        wrapper.titleSet = true;
        wrapper.title = title;
        if ((wrapper.displayOptions & 8) != 0) {
            Toolbar toolbar = wrapper.toolbar;
            toolbar.setTitle(title);
            if (wrapper.titleSet) {
                ViewSupport.setPaneTitle(toolbar.getRootView(), title);
            }
        }
    }

    @Override
    public final void setWindowTitle(CharSequence title) {
        ToolbarWrapper wrapper = this.toolbarWrapper;
        // A window title applies only while no explicit title was set; it is still stored in the
        // wrapper when bit 8 is off.
        if (!wrapper.titleSet) {
            wrapper.title = title;
            if ((wrapper.displayOptions & 8) != 0) {
                Toolbar toolbar = wrapper.toolbar;
                toolbar.setTitle(title);
                if (wrapper.titleSet) {
                    ViewSupport.setPaneTitle(toolbar.getRootView(), title);
                }
            }
        }
    }

    /**
     * Only on the first call, installs a TaggedHolder of kind 0 and a MenuBuilderListener on the
     * toolbar and on its ActionMenuView if that already exists; menuCreated makes later calls just
     * return the toolbar's menu.
     */
    public final Menu ensureMenu() {
        boolean created = this.menuCreated;
        ToolbarWrapper wrapper = this.toolbarWrapper;
        if (!created) {
            TaggedHolder presenterCallback = new TaggedHolder(this, 0);
            MenuBuilderListener builderListener = new MenuBuilderListener(this, 1);
            Toolbar toolbar = wrapper.toolbar;
            toolbar.i0 = presenterCallback;
            toolbar.j0 = builderListener;
            ActionMenuView actionMenuView = toolbar.a;
            if (actionMenuView != null) {
                actionMenuView.M = presenterCallback;
                actionMenuView.N = builderListener;
            }
            this.menuCreated = true;
        }
        return this.toolbarWrapper.toolbar.getMenu();
    }

    @Override
    public final boolean closeOptionsMenu() {
        OverflowMenuPresenter presenter;
        ActionMenuView actionMenuView = this.toolbarWrapper.toolbar.a;
        // Returns true only when an action menu view and its overflow presenter exist and the
        // presenter actually hid the overflow.
        if (actionMenuView == null || (presenter = actionMenuView.L) == null || !presenter.hideOverflowMenu()) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean collapseActionView() {
        MenuItemEntry expandedItem;
        ExpandedItemPresenter presenter = this.toolbarWrapper.toolbar.h0;
        // Returns false when there is no expanded-item presenter or nothing is expanded; otherwise
        // collapses the expanded item and returns true.
        if (presenter == null || (expandedItem = presenter.currentExpandedItem) == null) {
            return false;
        }
        if (presenter == null) {
            expandedItem = null;
        }
        if (expandedItem != null) {
            expandedItem.collapseActionView();
        }
        return true;
    }

    @Override
    public final void dispatchMenuVisibilityChanged(boolean visible) {
        // Only a change of value is recorded; repeating the same value returns at once.
        if (visible != this.hidden) {
            this.hidden = visible;
            ArrayList arrayList = this.pendingActions;
            if (arrayList.size() > 0) {
                AudioSampleRates.checkCast(arrayList.get(0));
                throw null;
            }
        }
    }

    @Override
    public final int getDisplayOptions() {
        return this.toolbarWrapper.displayOptions;
    }

    @Override
    public final Context getThemedContext() {
        return this.toolbarWrapper.toolbar.getContext();
    }

    @Override
    public final boolean invalidateOptionsMenu() {
        ToolbarWrapper wrapper = this.toolbarWrapper;
        Toolbar toolbar = wrapper.toolbar;
        UiRefreshRunnable invalidator = this.hideRunnable;
        // Removing before posting coalesces several invalidations within one frame into a single
        // run on the next animation frame; the call always returns true.
        toolbar.removeCallbacks(invalidator);
        Toolbar toolbar2 = wrapper.toolbar;
        WeakHashMap weakHashMap = ViewSupport.animatorMap;
        ViewAnimationSupport.postOnAnimation(toolbar2, invalidator);
        return true;
    }

    /**
     * The getClass calls act as null checks on the toolbar and callback. The initial title follows
     * the setWindowTitle rule: stored only when no explicit title is set and shown only when bit 8
     * is on. menuListener handles item clicks, while a second ToolbarMenuListener is kept in
     * wrapperCallback.
     */
    public ToolbarActionBar (Toolbar toolbar, CharSequence charSequence, AppWindowCallback callback) {
        ToolbarMenuListener menuListener = new ToolbarMenuListener(this);
        toolbar.getClass();
        this.toolbarWrapper = new ToolbarWrapper(toolbar, false);
        callback.getClass();
        this.windowCallback = callback;
        this.toolbarWrapper.windowCallback = callback;
        toolbar.setOnMenuItemClickListener(menuListener);
        ToolbarWrapper wrapper = this.toolbarWrapper;
        if (!wrapper.titleSet) {
            wrapper.title = charSequence;
            if ((wrapper.displayOptions & 8) != 0) {
                Toolbar toolbar2 = wrapper.toolbar;
                toolbar2.setTitle(charSequence);
                if (wrapper.titleSet) {
                    ViewSupport.setPaneTitle(toolbar2.getRootView(), charSequence);
                }
            }
        }
        this.wrapperCallback = new ToolbarMenuListener(this);
    }
}
