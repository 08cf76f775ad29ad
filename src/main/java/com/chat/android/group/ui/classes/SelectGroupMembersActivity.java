/*
 * Screen that hosts the fragment for picking group members. initViews decides the fragment's mode
 * from the extras: when groupName is present it copies the group's id, member version and current
 * member ids, and sets createMode on the fragment. The fragment gets a reference back to this
 * activity, is added to the container and is kept in memberFragment. On any configuration change
 * the activity finishes and restarts with the same intent, so it is rebuilt from the extras.
 */
package com.chat.android.group.ui.classes;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.chat.android.R;
import com.chat.android.util.view.SearchToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.base.BaseActivity;

import app.alrinix.ActionHandler;

import app.chat.groupui.SelectGroupMembersFragment;

public class SelectGroupMembersActivity extends BaseActivity {
    public static final int NONE;

    public SelectGroupMembersFragment memberFragment;

    public String groupName;
    public String groupServerId;
    public int groupMemberVersion;

    public FloatingActionButton fab;

    public SearchToolbar searchToolbar;
    /**
     * Set in initViews to the same toolbar as searchToolbar; both names refer to one view.
     */
    public SearchToolbar searchView;

    /**
     * Search callbacks go to a shared handler bound to this activity with code 11.
     */
    public final ActionHandler searchListener = new ActionHandler(this, 11);

    static {
        NONE = 0;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.select_group_members);
        fab = findViewById(R.id.fab);
        searchToolbar = findViewById(R.id.search_toolbar);
        searchView = searchToolbar;

        //creates the fragment which lists the selectable members
        SelectGroupMembersFragment fragment = new SelectGroupMembersFragment();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The presence of groupName alone selects the mode that preloads existing members.
            if (extras.get("groupName") != null) {
                groupName = extras.getString ("groupName");
                groupServerId = extras.getString ("groupServerId");
                groupMemberVersion = extras.getInt("groupMemberVersion");
                // Preloads the ids already in the group so that they start out selected in the
                // fragment.
                fragment.selectedMembers.addAll(extras.getStringArrayList("selectedMemberIds"));
                fragment.createMode = true;
                fragment.activity = this;
            } else {
                fragment.activity = this;
            }
        }
        // Without extras the fragment is added with no activity reference and createMode left at
        // its default.
        addFragment(R.id.fragment, fragment);
        this.memberFragment = fragment;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Intent intent = getIntent();
        // Finishing before restarting with the same intent rebuilds the screen from its extras
        // instead of keeping the old instance.
        finish();
        startActivity(intent);
    }
}
