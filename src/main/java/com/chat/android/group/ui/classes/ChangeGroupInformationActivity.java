/*
 * Screen for renaming an existing group. initViews loads the group from Realm by the groupServerId
 * extra, fills the name field with the current title, and wires the emoji popup and the character
 * counter. It also passes the group's id, key and current title version to the save button's
 * listener. The check button is enabled again on pause and stop. The activity listens on the event
 * bus from onStart until onStop, and one event id sends the user back to the tab screen.
 */
package com.chat.android.group.ui.classes;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.chat.android.R;
import com.chat.android.util.AppUtil;
import com.chat.android.util.view.CustomEditText;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.base.BaseActivity;

import eventbus.Subscribe;
import eventbus.EventBus;

import app.chat.groupui.ChangeGroupInfoClickListener;
import app.chat.groupui.EmojiKeyboardToggle;
import app.chat.groupui.GroupNameSaveListener;

import io.realm.Realm;
import io.realm.RealmQuery;

import text.NameTextWatcher;

import app.dispatch.RealmQueryHelper;

import app.group4.GroupInfo;

import app.realm.mapping.GroupActionDispatcher;

import app.model3.ChatMessageInfo;

import app.chat.util.ChatActivityUtils;

import emoji.EmojiInitializer;

import com.vanniktech.emoji.EmojiPopup;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields are set by initViews; group is the Realm object whose title, key and versions seed the
 * views and the save listener.
 */
public class ChangeGroupInformationActivity extends BaseActivity {
    public static final int NONE;

    public ImageView emojiButton;
    public EmojiPopup emojiPopup;
    public CustomEditText groupNameEdit;
    public FloatingActionButton checkFab;
    public TextView limitCounter;
    public GroupInfo group;

    static {
        NONE = 0;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.change_group_info);

        // Without extras, group keeps its default value and is not looked up.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            String groupServerId = extras.getString("groupServerId");
            Realm realm = (Realm) getRealm();
            GroupInfo foundGroup;
            // An empty id skips the query and leaves group null.
            if (!groupServerId.equals("")) {
                // Both conditions go onto the same query, and findFirst returns the first matching
                // group, or null when there is none.
                RealmQuery query = RealmQueryHelper.whereEqualTo(realm, GroupInfo.class, "groupServerId", groupServerId);
                // A group matches if its server id or its client id equals the passed id.
                query.equalTo("groupClientId", groupServerId);
                foundGroup = (GroupInfo) query.findFirst();
            } else {
                foundGroup = null;
            }
            group = foundGroup;
        }

        //Set up toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.changeGroupInformation));
        setSupportActionBar(toolbar);
        // Navigation, emoji and profile clicks share one listener class; the second argument picks
        // the action: 1 for navigation, 2 for emoji, 0 for the profile picture.
        toolbar.setNavigationOnClickListener(new ChangeGroupInfoClickListener(this, 1));

        // forces the static initialisation of EmojiInitializer
        int emojiState = EmojiInitializer.state;
        emojiButton = findViewById(R.id.emojiButton);
        emojiButton.setOnClickListener(new ChangeGroupInfoClickListener(this, 2));
        groupNameEdit = findViewById(R.id.groupName);
        // The field starts with the stored title, so saving unchanged text keeps the same name.
        String name = group.getTitle();
        groupNameEdit.setText(name);
        limitCounter = findViewById(R.id.limitGroupName);
        // The counter shows 25 minus the title length; for a title "Family" (6 chars)
        // formatCounter receives 19, and a title longer than 25 gives a negative number.
        limitCounter.setText(AppUtil.formatCounter(25 - name.length()));

        RelativeLayout rootView = findViewById(R.id.rootView);
        final EmojiPopup.Builder emojiPopupBuilder = EmojiPopup.Builder.fromRootView(rootView);
        // Popup callbacks are routed through a shared dispatcher whose codes 6 to 9 select
        // backspace, emoji click, keyboard open and keyboard close; shown and dismiss both go to
        // the toggle bound to this activity.
        emojiPopupBuilder.setOnEmojiBackspaceClickListener(new GroupActionDispatcher(6));
        emojiPopupBuilder.setOnEmojiClickListener(new GroupActionDispatcher(7));
        emojiPopupBuilder.setOnEmojiPopupShownListener(new EmojiKeyboardToggle(this));
        emojiPopupBuilder.setOnSoftKeyboardOpenListener(new GroupActionDispatcher(8));
        emojiPopupBuilder.setOnEmojiPopupDismissListener(new EmojiKeyboardToggle(this));
        emojiPopupBuilder.setOnSoftKeyboardCloseListener(new GroupActionDispatcher(9));

        // The popup is built for the name field, so the emojis picked go into the group name.
        emojiPopup = emojiPopupBuilder.build(groupNameEdit);

        // The watcher is bound to this activity with mode 2, presumably keeping limitCounter in
        // step as the name is edited.
        groupNameEdit.addTextChangedListener(new NameTextWatcher(this, 2));

        ImageView groupProfile = findViewById(R.id.groupProfile);
        groupProfile.setOnClickListener(new ChangeGroupInfoClickListener(this, 0));

        final String groupServerId = group.getGroupServerId();
        final byte [] groupKey = group.getGroupKey();
        // These values are read once here, so the save listener uses the title version from the
        // moment the screen opened, not any later one.
        final int groupVersions = group.getVersions().getTitleVersion();

        checkFab = findViewById(R.id.checkFab);
        // Starts enabled; setCheckFabEnabled lets the save flow disable the button to block a
        // second tap.
        setCheckFabEnabled(true);
        checkFab.setOnClickListener(new GroupNameSaveListener(this, groupServerId, groupKey, groupVersions));
    }

    /**
     * Enables or disables the check Fab, which makes it impossible to click it twice.
     *
     * @param isEnabled Boolean if true then the check fab is enabled.
     */
    public final void setCheckFabEnabled(boolean isEnabled) {
        // The null check allows calls before initViews has found the button, for example from
        // lifecycle callbacks.
        if (checkFab != null) {
            checkFab.setEnabled(isEnabled);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open emoji popup; only a second press, with no popup showing,
        // leaves the screen.
        if (emojiPopup != null && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * This is the subscriber which reacts on ChatMessageInfo events.
     * @see ChatMessageInfo event
     * If an event arrives it will react depending on the event argument.
     * @param message - message of the event which arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(ChatMessageInfo message) {
        // Only id 5 is handled and returns to the tab controller; every other id is ignored.
        switch (message.id) {
            case 5:
                ChatActivityUtils.openTabController();
                break;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Re-enables the button so that it is usable again when the user returns after a save
        // attempt disabled it.
        setCheckFabEnabled(true);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The check keeps repeated onStart calls from registering this activity twice.
        if (!(EventBus.getDefault().isRegistered(this))) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        setCheckFabEnabled(true);
        // Pairs with the registration in onStart, so events are received only while the activity
        // is started.
        EventBus.getDefault().unregister(this);
    }
}
