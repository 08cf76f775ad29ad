/*
 * An appcompat ActionMode that keeps its title, subtitle, custom view and title-optional flag in
 * an ActionBarContextView and relays lifecycle and menu events to an ActionModeCallback. The
 * public fields are filled in from outside before use. Menu selections and menu-mode changes
 * arrive through MenuBuilder.Callback and reach the callback's click and prepare methods.
 */
package app.core;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.ActionBarContextView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ActionModeImpl extends ActionMode implements MenuBuilder.Callback {
    public Context context;
    public ActionBarContextView actionBarView;
    public ActionModeCallback callback;
    /**
     * Guards finish so that the callback's destroy method runs at most once per instance.
     */
    public boolean finished;
    /**
     * Held weakly, so getCustomView can return null once the view has been collected, even though
     * a view was set.
     */
    public WeakReference<View> customViewRef;
    public MenuBuilder menu;

    @Override // androidx.appcompat.view.ActionMode
    public final void finish() {
        if (!this.finished) {
            this.finished = true;
            this.callback.onDestroyActionMode(this);
        }
    }

    @Override // androidx.appcompat.view.ActionMode
    public final View getCustomView() {
        Reference<View> reference = this.customViewRef;
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    @Override // androidx.appcompat.view.ActionMode
    public final Menu getMenu() {
        return this.menu;
    }

    @Override // androidx.appcompat.view.ActionMode
    public final MenuInflater getMenuInflater() {
        // Builds a new inflater on each call, bound to the bar's context rather than to the
        // context field.
        return new SupportMenuInflater(this.actionBarView.getContext());
    }

    @Override // androidx.appcompat.view.ActionMode
    public final CharSequence getSubtitle() {
        return this.actionBarView.getSubtitle();
    }

    @Override // androidx.appcompat.view.ActionMode
    public final CharSequence getTitle() {
        return this.actionBarView.getTitle();
    }

    @Override // androidx.appcompat.view.ActionMode
    public final void invalidate() {
        // The prepare result is ignored, and the callback is handed the menu field.
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override // androidx.appcompat.view.ActionMode
    public final boolean isTitleOptional() {
        return this.actionBarView.isTitleOptional();
    }

    @Override // androidx.appcompat.view.ActionMode
    public final void setCustomView(View view) {
        this.actionBarView.setCustomView(view);
        // A null view clears the reference, so getCustomView then returns null.
        this.customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override // androidx.appcompat.view.menu.MenuBuilder.Callback
    public final boolean onMenuItemSelected(MenuBuilder actionMenu, MenuItem menuItem) {
        return this.callback.onActionItemClicked(this, menuItem);
    }

    @Override // androidx.appcompat.view.ActionMode
    public final void setSubtitle(int i) {
        // The resource id is resolved through the context field, and the text then goes through
        // the CharSequence overload.
        setSubtitle(this.context.getString(i));
    }

    @Override // androidx.appcompat.view.ActionMode
    public final void setSubtitle(CharSequence charSequence) {
        this.actionBarView.setSubtitle(charSequence);
    }

    @Override // androidx.appcompat.view.menu.MenuBuilder.Callback
    public final void onMenuModeChange(MenuBuilder actionMenu) {
        // Re-runs the prepare step first, so the callback can adjust items before the overflow
        // menu opens.
        invalidate();
        ActionBarContextView menuController = this.actionBarView;
        if (menuController != null) {
            menuController.showOverflowMenu();
        }
    }

    @Override // androidx.appcompat.view.ActionMode
    public final void setTitle(int i) {
        // Resolved the same way as setSubtitle(int).
        setTitle(this.context.getString(i));
    }

    @Override // androidx.appcompat.view.ActionMode
    public final void setTitle(CharSequence charSequence) {
        this.actionBarView.setTitle(charSequence);
    }

    @Override // androidx.appcompat.view.ActionMode
    public final void setTitleOptionalHint(boolean z) {
        // The base class records the hint before it is passed on to the bar.
        super.setTitleOptionalHint(z);
        this.actionBarView.setTitleOptional(z);
    }
}
