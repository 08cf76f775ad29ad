/*
 * Contact picker that opens a chat: a search toolbar above a NewGroupTabFragment, with search
 * input routed to searchListener. When a user is picked, onUserSelected starts
 * ConversationActivity for that name. The fragment gets the application context whenever its own
 * is null, both at creation and when a new intent arrives, and it keeps a link back to this
 * activity. The keyboard is kept hidden on resume, and a configuration change restarts the
 * activity with the same intent.
 */
package com.chat.android.tabPages;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.util.view.SearchToolbar;

import app.base.BaseActivity;
import app.chatui.NewGroupTabFragment;
import app.contacts.ContactPickListener;
import app.alrinix.ActionHandler;

public class NewConversationActivity extends BaseActivity implements ContactPickListener {

    public NewGroupTabFragment contactsFragment;
    public SearchToolbar searchBar;
    public final ActionHandler searchListener = new ActionHandler(this, 19);

    @Override
    public final void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.new_conversation);

        final SearchToolbar searchToolbar = findViewById(R.id.search_toolbar);
        searchToolbar.configure(getString(R.string.selectContact), "", getString(R.string.searchForContacts), searchListener);
        searchBar = searchToolbar;

        NewGroupTabFragment fragment = new NewGroupTabFragment();
        // Fills the context only when it is missing, so the fragment has one before it is added.
        if (fragment.context == null) {
            fragment.context = MyApplication.getAppContext();
        }
        fragment.activity = this;
        addFragment(R.id.fragment, fragment);
        contactsFragment = fragment;
    }

    @Override
    public final void onUserSelected(String userName) {
        // The chat intent is built from the picked name alone; this activity is not finished and
        // stays beneath the chat.
        Intent i = ConversationActivity.createTalkerIntent(this, userName);
        startActivity(i);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            setIntent(intent);
            if (contactsFragment != null) {
                if (contactsFragment.context == null) {
                    contactsFragment.context = MyApplication.getAppContext();
                }
                contactsFragment.activity = this;
            } else {
                NewGroupTabFragment fragment = new NewGroupTabFragment();
                if (fragment.context == null) {
                    fragment.context = MyApplication.getAppContext();
                }
                fragment.activity = this;
                addFragment(R.id.fragment, fragment);
                contactsFragment = fragment;
            }
        }catch (Exception e){

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each setSoftInputMode call replaces the last one, so the window ends on ALWAYS_HIDDEN
        // and the keyboard stays down when the window gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Restarting rebuilds the layout from scratch; anything not held in the intent is lost.
        super.onConfigurationChanged(newConfig);
        Intent i = getIntent();
        finish();
        startActivity(i);
    }
}
