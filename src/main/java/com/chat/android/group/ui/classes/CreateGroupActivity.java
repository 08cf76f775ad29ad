/*
 * Screen for naming a new group before it is created. initViews resolves each member id from the
 * selectedMemberServerIds extra into a ChatUser from Realm and shows them in a list. It fills the
 * name field from a draft kept on the application object and sets up the emoji popup, counter and
 * header. Pressing back stores the typed name in that same application field, so reopening the
 * screen restores the draft. The check button's click listener handles creation, and the activity
 * receives bus events only between onStart and onStop.
 */
package com.chat.android.group.ui.classes;

import android.os.Bundle;
import android.support.v4.media.RealmProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import background.TaskCallback;

import com.bumptech.glide.ChatHelpers;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.util.AppUtil;
import com.chat.android.util.view.CustomEditText;
import com.chat.android.util.view.SmoothScrollingLinearLayoutManager;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.base.BaseActivity;

import eventbus.Subscribe;
import eventbus.EventBus;

import app.chat.model.ChatUser;

import app.chat.groupui.CreateGroupClickListener;
import app.chat.groupui.CreateGroupEmojiToggle;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;

import text.NameTextWatcher;

import members.adapter.MembersListAdapter;

import app.realm.mapping.GroupActionDispatcher;

import app.model3.ChatMessageInfo;

import app.chat.util.ChatActivityUtils;

import emoji.EmojiInitializer;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.ThreadMode;

import com.vanniktech.emoji.EmojiPopup;

public class CreateGroupActivity extends BaseActivity {
    public static final int NONE;

    public EmojiPopup emojiPopup;

    /**
     * Members shown in the list, added in the same order as selectedMemberIds; the adapter reads
     * this list directly.
     */
    public final RealmList<ChatUser> selectedMembers = new RealmList<>();

    /**
     * Server ids from the intent; its size gives the participant count in the header.
     */
    public ArrayList<String> selectedMemberIds = new ArrayList<>();

    public ImageView emojiButton;

    public CustomEditText groupNameEdit;

    public FloatingActionButton checkFab;

    public RecyclerView memberList;

    public TextView limitCounter;

    public int lastOffset;

    public int lastCount;

    public boolean isBusy = false;

    static {
        NONE = 0;
    }

    /**
     * Method which calculates the number of characters in a string.
     *
     * @param string String number of characters should be calculated.
     * @return Int with number of characters.
     */
    public static int countGraphemes(String string) {
        // Uses a locale-neutral character iterator, so the count does not change with the device
        // language.
        BreakIterator breakIterator = BreakIterator.getCharacterInstance(Locale.ROOT);
        breakIterator.setText(string);
        // Moves to the first boundary; each later boundary closes one user-perceived character.
        breakIterator.first();
        int cnt = 0;
        // For "e" followed by a combining acute accent (length 2) the loop runs once and returns
        // 1; for an empty string next() is DONE at once and 0 is returned.
        while (breakIterator.next() != BreakIterator.DONE) {
            cnt++;
        }
        return cnt;
    }

    @Override
    public final void initViews(Bundle savedInsatnceState) {
        setContentView(R.layout.create_group);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The list is taken only when the extra exists, so without it selectedMemberIds stays
            // the empty list set at construction.
            if (extras.getStringArrayList("selectedMemberServerIds") != null) {
                selectedMemberIds = extras.getStringArrayList("selectedMemberServerIds");
            }
        }
        if (selectedMemberIds != null) {
            for (String id : selectedMemberIds) {
                ExecutorService service = Executors.newSingleThreadExecutor();
                RealmProvider executorHolder = new RealmProvider(0);
                executorHolder.b = new Object();
                executorHolder.c = new AtomicReference<>();
                executorHolder.d = new AtomicReference<>();
                executorHolder.e = new AtomicInteger(0);
                executorHolder.f = new ThreadLocal<>();
                executorHolder.g = new TaskCallback(executorHolder, 0);
                executorHolder.h = new AtomicBoolean(false);
                executorHolder.a = service;
                Realm realm = (Realm) getRealm();
                // prefer the entry that has a definition, otherwise take any entry of the member
                RealmQuery query = realm.where(ChatUser.class);
                query.equalTo("member.memberServerId", id);
                query.equalTo("isThereDef", Boolean.TRUE);
                ChatUser chatUser = (ChatUser) query.findFirst();
                // Falls back to the first entry for the same member server id when none has a
                // definition.
                if (chatUser == null) {
                    chatUser = (ChatUser) SharedStaticHelpers.findFirstEqualTo(realm, ChatUser.class, "member.memberServerId", id);
                }
                selectedMembers.add (chatUser);
            }
        }

        //Set up toolbar
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.newGroup));
        toolbar.setSubtitle(getString(R.string.addGroupInfo));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new CreateGroupClickListener(this, 3));

        limitCounter = findViewById(R.id.limitGroupName);

        // forces the static initialisation of EmojiInitializer
        int emojiState = EmojiInitializer.state;
        emojiButton = findViewById(R.id.emojiButton);
        emojiButton.setOnClickListener(new CreateGroupClickListener(this, 2));
        groupNameEdit = findViewById(R.id.groupName);
        // The initial name is the draft saved on the application object by onBackPressed, so text
        // typed before leaving is shown again.
        String name = MyApplication.getInstance().deviceToken;
        groupNameEdit.setText(name);
        // Same counter rule as the rename screen: 25 minus the UTF-16 length, so a draft "Team"
        // gives formatCounter(21).
        limitCounter.setText(AppUtil.formatCounter(25 - name.length()));

        RelativeLayout rootView = findViewById(R.id.rootView);
        final EmojiPopup.Builder emojiPopupBuilder = EmojiPopup.Builder.fromRootView(rootView);
        // Dispatcher codes 10 to 13 select backspace, emoji click, keyboard open and keyboard
        // close; shown and dismiss both go to the emoji toggle bound to this activity.
        emojiPopupBuilder.setOnEmojiBackspaceClickListener(new GroupActionDispatcher(10));
        emojiPopupBuilder.setOnEmojiClickListener(new GroupActionDispatcher(11));
        emojiPopupBuilder.setOnEmojiPopupShownListener(new CreateGroupEmojiToggle(this));
        emojiPopupBuilder.setOnSoftKeyboardOpenListener(new GroupActionDispatcher(12));
        emojiPopupBuilder.setOnEmojiPopupDismissListener(new CreateGroupEmojiToggle(this));
        emojiPopupBuilder.setOnSoftKeyboardCloseListener(new GroupActionDispatcher(13));

        emojiPopup = emojiPopupBuilder.build(groupNameEdit);
        // The watcher is bound to this activity with mode 3, the create-screen variant.
        groupNameEdit.addTextChangedListener(new NameTextWatcher(this, 3));

        TextView groupInfoHeader = findViewById(R.id.groupInfoHeader);
        // The count comes from the ids passed in, not from selectedMembers.
        groupInfoHeader.setText(ChatHelpers.participantCountText(selectedMemberIds.size()));

        ImageView groupProfile = findViewById(R.id.groupProfile);
        groupProfile.setOnClickListener(new CreateGroupClickListener(this, 0));

        SmoothScrollingLinearLayoutManager layoutManager;

        memberList = findViewById(R.id.recyclerView);
        // Reuses a layout manager already set on the view, and only creates a vertical one if none
        // exists.
        layoutManager = (SmoothScrollingLinearLayoutManager) memberList.getLayoutManager();

        if (layoutManager == null)
            layoutManager = new SmoothScrollingLinearLayoutManager(RecyclerView.VERTICAL);

        memberList.setLayoutManager(layoutManager);
        memberList.setNestedScrollingEnabled(true);
        layoutManager.setReverseLayout(false);
        memberList.setHasFixedSize(false);
        // With no item animator, list changes appear at once without animation.
        memberList.setItemAnimator(null);
        // The adapter shows selectedMembers, the list that initViews filled above.
        memberList.setAdapter(new MembersListAdapter(selectedMembers, memberList));

        checkFab = findViewById(R.id.checkFab);

        setCheckFabEnabled(true);
        // Listener code 1 is the create action; codes 0, 2 and 3 are used for profile, emoji and
        // navigation.
        checkFab.setOnClickListener(new CreateGroupClickListener(this, 1));
    }

    /**
     * Enables or disables the check Fab, which makes it impossible to click it twice.
     *
     * @param isEnabled Boolean if true then the check fab is enabled.
     */
    public final void setCheckFabEnabled(boolean isEnabled) {
        if (checkFab != null) {
            checkFab.setEnabled(isEnabled);
        }
    }

    @Override
    public final void onBackPressed() {
        MyApplication myApp = MyApplication.getInstance();
        // Saves the typed name before anything else, so it is kept whether this press closes the
        // popup or leaves the screen; without a name field the draft becomes empty.
        myApp.deviceToken = this.groupNameEdit != null ? this.groupNameEdit.getText().toString() : "";
        if (this.emojiPopup != null && this.emojiPopup.isShowing()) {
            this.emojiPopup.dismiss();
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
        // As on the rename screen, only id 5 is handled and goes back to the tab controller.
        switch (message.id) {
            case 5:
                ChatActivityUtils.openTabController();
                break;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Re-enables the button so that it is usable again after a create attempt disabled it.
        setCheckFabEnabled(true);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Unlike the rename screen, the button is re-enabled on start and not on stop.
        setCheckFabEnabled(true);
        if (!(EventBus.getDefault().isRegistered(this))) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so events are received only while the activity
        // is started.
        EventBus.getDefault().unregister(this);
    }
}
