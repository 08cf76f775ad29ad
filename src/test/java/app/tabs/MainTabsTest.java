/*
 * Exercises the main tabs screen with Realm data written straight into the default instance: chats
 * as LastMessage rows, members made by CallTaskManager, a missed call from MediaMessageHelper, and
 * a group with its GroupInfo. Each test writes its rows in one transaction before any activity is
 * built. It then drives the UI under Robolectric, idling the main looper after each step so
 * queries and adapters settle before counts or names are read. The helper chat creates a chat row,
 * and names reads the chats adapter back as a comma-joined list.
 */
package app.tabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.sync.CallTaskManager;
import app.chat.sync.MediaMessageHelper;
import app.chatui.ChatTabFragment;
import app.group4.GroupInfo;
import app.model2.LastMessage;

import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.membership.SplashScreen;
import com.chat.android.tabPages.NewCallActivity;
import com.chat.android.tabPages.NewConversationActivity;
import com.chat.android.tabPages.TabControllerActivity;

import io.realm.n0_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 5: the launcher opens the main tabs for a signed-in member; the chats list and its search. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void signedInLaunchShowsChatsNewestFirstAndSearches() {
        Context app = RuntimeEnvironment.getApplication();
        // SignedIn.store sets the same three flags; with them the splash screen starts
        // TabControllerActivity, as asserted below.
        app.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("saveLogin", true).putBoolean("createProfile", true).putBoolean("send_initial_key", true).commit();
        n0_2 realm = n0_2.getDefaultInstance();
        realm.beginTransaction();
        // Anna's time (1000) is older than Bob's (2000), so newest-first order yields "Bob,Anna".
        chat(realm, "m1", "Anna", 1000L);
        chat(realm, "m2", "Bob", 2000L);
        realm.I();

        Robolectric.buildActivity(SplashScreen.class).setup();
        // The splash screen only starts the next activity; the test builds that activity itself
        // from the same intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TabControllerActivity.class.getName(), next.getComponent().getClassName());
        TabControllerActivity tabs = Robolectric.buildActivity(TabControllerActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // The tab shown first must be the chats tab.
        assertEquals(TabControllerActivity.TAB_CHATS, tabs.tabsFragment.viewPager.getCurrentItem());
        assertEquals("Bob,Anna", names(tabs));
        assertEquals(tabs.getString(R.string.searchForMessages), tabs.searchToolbar.searchEditText.getHint().toString());

        // The lower-case query "ann" still keeps "Anna" and drops Bob, so the match does not
        // depend on letter case.
        tabs.searchToolbar.searchView.setQuery("ann", true);
        ShadowLooper.idleMainLooper();
        assertEquals("Anna", names(tabs));
        realm.close();
    }

    /**
     * The chats tab's new-conversation picker lists the members by name, a tap opens the chat with
     * one; the contacts tab and the calls tab's new-call picker search them; the calls tab lists a
     * member's missed call.
     */
    @Test
    public void pickersAndTabsListMembersAndCalls() {
        n0_2 realm = n0_2.getDefaultInstance();
        // phone-book users matched to members, as the contact sync writes them
        realm.beginTransaction();
        // Bob is written before Anna, yet the tap on row 1 below opens Anna, so the picker orders
        // members by name rather than by insertion.
        new CallTaskManager(13).createChatUser("Bob", "0151 00000003", "m-bob", "", true, "", 0L, true, realm).updatePhoneNumber("Bob");
        new CallTaskManager(13).createChatUser("Anna", "0151 00000002", "m-anna", "", true, "", 0L, true, realm).updatePhoneNumber("Anna");
        realm.I();
        // The missed call is from m-anna and stamped now; it is the only entry the calls tab shows
        // below.
        new MediaMessageHelper(10).handleMissedCall(1, System.currentTimeMillis(), realm, "call-1", "m-anna");
        // Both contacts permissions are granted before any screen is built, and every member count
        // below is checked with them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        TabControllerActivity tabs = Robolectric.buildActivity(TabControllerActivity.class).setup().get();
        tabs.tabsFragment.conversationsFragment.startNewConversation();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewConversationActivity picker = Robolectric.buildActivity(NewConversationActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = picker.contactsFragment.recyclerView;
        // The RecyclerView is measured and laid out by hand so its child views exist for
        // getChildAt; 480 by 2000 pixels is room enough for all three rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // row 0 is the new-group header
        assertEquals(3, list.getAdapter().getItemCount());
        // Child 1 is the first member row after the header, which is Anna.
        list.getChildAt(1).performClick();
        Intent chat = shadowOf(picker).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("m-anna", chat.getStringExtra("talkerId"));

        // Page 2 is the contacts tab; its adapter lists both members.
        tabs.tabsFragment.viewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, tabs.tabsFragment.personsFragment.realmAdapter.getItemCount());
        // "bo" keeps only Bob of the two members.
        tabs.searchToolbar.searchView.setQuery("bo", true);
        ShadowLooper.idleMainLooper();
        assertEquals(1, tabs.tabsFragment.personsFragment.realmAdapter.getItemCount());

        tabs.tabsFragment.viewPager.setCurrentItem(TabControllerActivity.TAB_CALLS);
        ShadowLooper.idleMainLooper();
        // Only Anna's missed call is listed.
        assertEquals(1, tabs.tabsFragment.callsFragment.adapter.getItemCount());
        assertEquals(tabs.getString(R.string.searchForCalls), tabs.searchToolbar.searchEditText.getHint().toString());
        // With the permission already held, this call starts the new-call picker, which is read
        // back as the next started activity.
        tabs.tabsFragment.callsFragment.requestContactsPermission();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewCallActivity calls = Robolectric.buildActivity(NewCallActivity.class, call).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(2, calls.contactsFragment.adapter.getItemCount());
        // "ann" keeps only Anna of the two members.
        calls.searchBar.searchView.setQuery("ann", true);
        ShadowLooper.idleMainLooper();
        assertEquals(1, calls.contactsFragment.adapter.getItemCount());
        realm.close();
    }

    /** A long press selects a group chat; its mute item mutes the group's notifications, and again un-mutes. */
    @Test
    public void muteItemTogglesGroupNotifications() {
        n0_2 realm = n0_2.getDefaultInstance();
        realm.beginTransaction();
        // The GroupInfo and the chat row share the id g1; the chat row is flagged as a group, and
        // the mute state is later read back from GroupInfo by groupServerId g1.
        GroupInfo group = realm.createObject(GroupInfo.class);
        group.setGroupClientId("g1");
        group.setGroupServerId("g1");
        group.setTitle("Friends");
        group.setAdminId("m-anna");
        chat(realm, "g1", "Friends", 1000L).setGroup(true);
        realm.I();
        ChatTabFragment chats = Robolectric.buildActivity(TabControllerActivity.class).setup().get().tabsFragment.conversationsFragment;
        ShadowLooper.idleMainLooper();
        // Two passes on the same group: the first expects it muted, the second un-muted, so each
        // mute click must flip the stored state.
        for (boolean muted : new boolean[] {true, false}) {
            // The list is measured and laid out again on each pass so that child 0 exists after
            // the previous action.
            RecyclerView list = chats.recyclerView;
            list.measure(0, 0);
            list.layout(0, 0, 480, 2000);
            // The long press starts the selection action mode whose menu holds the mute item.
            list.getChildAt(0).performLongClick();
            // The mute item is handed straight to the fragment's action-mode callback, as a tap on
            // that item would.
            chats.observer.onActionItemClicked(chats.actionMode, chats.actionMode.getMenu().findItem(R.id.mute));
            ShadowLooper.idleMainLooper();
            // The state is read back from Realm rather than from the UI.
            assertEquals(muted, ((GroupInfo) realm.n0(GroupInfo.class).k("groupServerId", "g1").n()).getNotificationChannel().isMute());
        }
        realm.close();
    }

    /**
     * Callers open the transaction themselves; the row is returned so a caller can set more on it,
     * as the group test sets the group flag.
     */
    private static LastMessage chat(n0_2 realm, String talkerId, String name, long time) {
        LastMessage entry = realm.h0(LastMessage.class);
        entry.updateTalkerId(talkerId);
        entry.updateTalkerName(name);
        entry.updateLastMessageTime(time);
        return entry;
    }

    private static String names(TabControllerActivity tabs) {
        StringBuilder names = new StringBuilder();
        // models is read as raw Objects, each cast to LastMessage; only names after the first get
        // a leading comma.
        for (Object row : tabs.tabsFragment.conversationsFragment.adapter.models) {
            names.append(names.length() == 0 ? "" : ",").append(((LastMessage) row).getTalkerName());
        }
        return names.toString();
    }
}
