/*
 * Pages a fixed list of fragments in a ViewPager. Add, attach and detach operations are collected
 * into one FragmentTransaction, which instantiateItem and destroyItem open lazily and finishUpdate
 * commits synchronously. Each fragment is tagged with the container id and its position, so
 * returning to a page reuses the fragment the manager still holds. setPrimaryItem tracks the
 * current page and switches menu visibility and the user-visible hint so that only that page
 * reports as visible. The adapter neither saves nor restores any state.
 */
package ui.fragments;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import androidx.viewpager.widget.PagerAdapter;

public final class FragmentTabAdapter extends PagerAdapter {

    public final FragmentManager fragmentManager;

    /**
     * Matched to fragments by index, since getPageTitle reads the entry at the page's position;
     * each page needs an entry in both lists.
     */
    public final ArrayList titles;
    public final ArrayList fragments;
    public final Context context;
    /**
     * The transaction shared by all calls of one update pass; it is null while no operation is
     * pending.
     */
    public FragmentTransaction transaction = null;
    public Fragment primaryItem = null;
    /**
     * Blocks a nested commit while commitNowAllowingStateLoss runs, and the finally block resets
     * it even if the commit throws.
     */
    public boolean isCommitting;

    public FragmentTabAdapter(Context context, FragmentManager fm) {
        fragmentManager = fm;
        fragments = new ArrayList();
        titles = new ArrayList();
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (transaction == null) transaction = fragmentManager.beginTransaction();
        // detach the fragment, which must belong to this manager; one held by a different manager
        // is rejected before any op is queued.
        transaction.detach(fragment);
        // Forgets the primary page once it is destroyed, so the next setPrimaryItem treats
        // whatever fragment it gets as new.
        if (fragment.equals(primaryItem)) {
            primaryItem = null;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            if (!isCommitting) {
                try {
                    isCommitting = true;
                    transaction.commitNowAllowingStateLoss();
                } finally {
                    isCommitting = false;
                }
            }
            // Cleared after the pass, so the next update begins a new transaction.
            transaction = null;
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        final long itemId = position;
        // Example: container id 7 and position 2 give the tag "android:switcher:7:2", which
        // findFragmentByTag matches when the page is visited again.
        final String name = "android:switcher:" + container.getId() + ":" + itemId;
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            // re-attach the fragment that is still known to the manager
            transaction.attach(fragment);
        } else {
            fragment = (Fragment) fragments.get(position);
            transaction.add(container.getId(), fragment, name);
        }
        // New and re-attached pages start out hidden unless they are already primary;
        // setPrimaryItem then makes the current page visible.
        if (fragment != primaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's view is matched to its fragment by identity with that fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primaryItem) {
            if (primaryItem != null) {
                primaryItem.setMenuVisibility(false);
                primaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            primaryItem = fragment;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The container id is part of each fragment tag and is the target of add, so a ViewPager
        // without an id is rejected before any page is built.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
