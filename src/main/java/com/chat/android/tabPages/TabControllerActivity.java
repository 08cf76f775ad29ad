package com.chat.android.tabPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.chat.android.R;
import com.chat.android.tabPages.util.TabControllerSearchToolbar;

import app.alrinix.ActionHandler;
import app.base.BaseActivity;
import app.chat.sync.CallTaskManager;
import app.notification.NotificationHelper;
import app.tabs.TabControllerFragment;

/**
 * The main screen: the calls, chats and contacts tabs under a search toolbar, with a connection
 * indicator. A notification opens it on the tab it is about: calls for a call, chats for a
 * message.
 */
public class TabControllerActivity extends BaseActivity {

    public static final int TAB_CALLS = 0;
    public static final int TAB_CHATS = 1;

    /** Whether the screen is in the foreground. */
    public static boolean isActive;

    public TabControllerFragment tabsFragment;
    public TabControllerSearchToolbar searchToolbar;
    public View tabBar;
    public View indicatorView;
    /** Refreshes the app badge after a tab's list changed: l0 the calls, k0 the chats. */
    public final TabBadge Y = new TabBadge(this);

    @Override
    public final void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tab_controller);
        searchToolbar = findViewById(R.id.search_toolbar);
        tabBar = findViewById(R.id.tabBar);
        indicatorView = findViewById(R.id.connectionIndicator);
        tabsFragment = new TabControllerFragment();
        addFragment(R.id.fragment, tabsFragment);
        searchToolbar.setTabViews(tabsFragment);
        // The toolbar's query listener finds the tabs through this listener's target.
        searchToolbar.setListener(new ActionHandler(searchToolbar, 20));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        showNotifiedTab();
        updateToolbar();
    }

    @Override
    public void onPause() {
        isActive = false;
        super.onPause();
    }

    /** Sets the search toolbar's hint for the current tab (calls, messages or contacts). */
    public final void updateToolbar() {
        ViewPager viewPager = tabsFragment != null ? tabsFragment.viewPager : null;
        if (searchToolbar == null || viewPager == null) {
            return;
        }
        int tab = viewPager.getCurrentItem();
        searchToolbar.setHintText(getString(tab == TAB_CALLS ? R.string.searchForCalls
                : tab == TAB_CHATS ? R.string.searchForMessages : R.string.searchForContacts));
    }

    /** Turns to the tab that the notification which opened the screen is about, once. */
    private void showNotifiedTab() {
        Intent intent = getIntent();
        ViewPager viewPager = tabsFragment != null ? tabsFragment.viewPager : null;
        if (intent == null || viewPager == null) {
            return;
        }
        if (intent.getBooleanExtra("IS_CALL_NOTIFICATION", false)) {
            viewPager.setCurrentItem(TAB_CALLS);
        } else if (intent.getBooleanExtra("IS_MESSAGE_NOTIFICATION", false)) {
            viewPager.setCurrentItem(TAB_CHATS);
        }
        intent.removeExtra("IS_CALL_NOTIFICATION");
        intent.removeExtra("IS_MESSAGE_NOTIFICATION");
    }

    /** The launcher badge: unread messages and missed-call notices (CallTaskManager.countUnread). */
    public static final class TabBadge {
        public final TabControllerActivity activity;

        public TabBadge(TabControllerActivity activity) {
            this.activity = activity;
        }

        /** The calls list changed. */
        public final void l0() {
            NotificationHelper.getInstance(3).updateBadge(CallTaskManager.countUnread(activity.getRealm()));
        }

        /** The chats list changed. */
        public final void k0() {
            l0();
        }
    }
}
