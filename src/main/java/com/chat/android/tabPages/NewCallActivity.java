/*
 * Contact picker for starting a call: a search toolbar above a GroupTabFragment that keeps a link
 * back to this activity. Search input goes to searchListener. A new intent reuses the existing
 * fragment or adds one if none is there. Any configuration change restarts the activity with its
 * current intent instead of adapting the layout in place.
 */
package com.chat.android.tabPages;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import app.base.BaseActivity;
import app.chat.sync.TypedHandler;
import app.chatui.GroupTabFragment;
import app.permission.PermissionChecker;

import com.chat.android.R;
import com.chat.android.util.view.SearchToolbar;

public class NewCallActivity extends BaseActivity {
    public static final int defaultCode = 0;

    public GroupTabFragment contactsFragment;
    public SearchToolbar searchBar;
    public final TypedHandler searchListener = new TypedHandler(this, 12);

    @Override
    public final void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.new_conversation);

        final SearchToolbar searchToolbar = findViewById(R.id.search_toolbar);
        searchToolbar.configure(getString(R.string.selectContact), "", getString(R.string.searchForContacts), searchListener);
        searchBar = searchToolbar;

        GroupTabFragment fragment = new GroupTabFragment();
        fragment.activity = this;
        addFragment(R.id.fragment, fragment);
        contactsFragment = fragment;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            setIntent(intent);
            // Only re-links an existing fragment, adding one when it is missing; exceptions are
            // swallowed and leave the screen as it was.
            if (contactsFragment != null) {
                contactsFragment.activity = this;
            } else {
                GroupTabFragment fragment = new GroupTabFragment();
                fragment.activity = this;
                addFragment(R.id.fragment, fragment);
                contactsFragment = fragment;
            }
        }catch (Exception e){

        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionChecker.dispatchResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * finish() followed by startActivity with the same intent rebuilds the whole screen, so state
     * that is not carried in the intent is lost on rotation or any other change.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Intent i = getIntent();
        finish();
        startActivity(i);
    }
}
