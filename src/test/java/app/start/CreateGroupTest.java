/*
 * Drives group creation and membership changes through the app's activities against a stub chat
 * server, while two contacts with sockets of their own watch the server's events. start signs the
 * app's member in, makes two friends, waits for the RSA key preference and stores both friends as
 * chat users in the realm, so it must run before each test. The tests build activities with
 * Robolectric, click their buttons, and then poll the realm's group record through waitFor, which
 * runs the main looper between short sleeps. frames keeps every frame the stub backend logs, so
 * the first test can check what reached the server.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.group.ui.classes.ChangeGroupInformationActivity;
import com.chat.android.group.ui.classes.CreateGroupActivity;
import com.chat.android.group.ui.classes.SelectGroupMembersActivity;
import com.chat.android.group.ui.model.ShowGroupMembersListItem;
import com.chat.android.tabPages.TabControllerActivity;
import com.chat.android.user.member.profile.ShowProfile;

import app.call6.CallManager;
import app.chat.model.ChatUser;
import app.chat.sync.CallTaskManager;
import app.ddp.ClientHolder;
import app.group4.GroupInfo;
import io.realm.n0_2;
import tasks.BackgroundTasks;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ChatServer;

/**
 * Job 8: a signed-in member picks a contact in the member picker and names the new group, which is
 * prepared and created on the server, then renamed; from the group's profile its owner adds a
 * member and removes one, and the other members (sockets of their own) get the events. In another
 * member's group the app's member list follows that member's changes.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {
    /**
     * A copy-on-write list lets the assertions stream over the frames while the backend's logging
     * callback keeps adding to it.
     */
    private final List<String> frames = new CopyOnWriteArrayList<>();
    @Rule
    public final RunningServer running = new RunningServer();
    /**
     * Taken from the rule's field at construction, so the rule and the test share one ChatServer.
     */
    private final ChatServer server = running.server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One realm instance is opened when the test object is built; each test closes it at its very
     * end.
     */
    private final n0_2 realm = n0_2.getDefaultInstance();
    private String me;
    private ConversationTextTest.Friend bob;
    private ConversationTextTest.Friend carol;

    /** The member signed in with its RSA key uploaded (group keys come encrypted with it), and two contacts. */
    @Before
    public void start() throws Exception {
        // Every logged frame is kept for the later checks on versionTitle and on the absence of
        // the plain new title.
        server.backend.log = frames::add;
        me = SignedIn.store(server, "+4915100000001");
        bob = new ConversationTextTest.Friend(server, "+4915100000002", me);
        carol = new ConversationTextTest.Friend(server, "+4915100000003", me);
        new CallManager(0);
        // Polls until the generatedRsaKeys preference reads 2, giving up quietly after 200 rounds
        // of about 50 ms.
        waitFor(() -> app.getSharedPreferences("prefs", 0).getInt("generatedRsaKeys", 0) == 2);
        // Both contacts are written in a single realm transaction, so the picker can list them by
        // display name.
        realm.beginTransaction();
        new CallTaskManager(5).createChatUser("Bob", "+4915100000002", bob.id, null, true, "", 0, true, realm);
        new CallTaskManager(5).createChatUser("Carol", "+4915100000003", carol.id, null, true, "", 0, true, realm);
        realm.commitTransaction();
    }

    @Test
    public void groupFromThePickerIsRenamedAndItsMembersChange() throws Exception {
        SelectGroupMembersActivity picker = Robolectric.buildActivity(SelectGroupMembersActivity.class, new Intent(app, SelectGroupMembersActivity.class)).setup().get();
        // The client must have resumed before the picker's rows are tapped.
        waitFor(() -> ClientHolder.client.resumed);
        pick(picker, "Bob");
        // The picker's check button started CreateGroupActivity; its intent is taken from the
        // shadow application, and the single listed member is Bob.
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(1, activity.memberList.getAdapter().getItemCount());
        activity.groupNameEdit.setText("Friends");
        activity.checkFab.performClick();
        // The groupCreated event on Bob's socket supplies the server id that is then used to find
        // the group's record in the realm.
        String groupServerId = bob.event("groupCreated").getString("groupServerId");
        GroupInfo group = group(groupServerId);
        assertEquals(1, group.getMemberList().size());

        // the group's name is changed: the server takes the new title encrypted, with its next version
        Intent change = new Intent(app, ChangeGroupInformationActivity.class).putExtra("groupServerId", groupServerId);
        ChangeGroupInformationActivity info = Robolectric.buildActivity(ChangeGroupInformationActivity.class, change).setup().get();
        info.groupNameEdit.setText("Best friends");
        info.checkFab.performClick();
        waitFor(info::isFinishing);
        assertEquals("Best friends", group.getTitle());
        assertEquals("the owner stays the admin", me, group.getAdminId());
        // The frames must carry versionTitle 2 but never the plain new title, which shows that the
        // title went up encrypted.
        assertTrue(frames.stream().anyMatch(f -> f.contains("\"versionTitle\":2")));
        assertTrue(frames.stream().noneMatch(f -> f.contains("Best friends")));

        // the owner adds Carol from the group's profile
        ShowProfile profile = profile(groupServerId);
        // The add control on the owner's own member item starts a new picker, which is built from
        // the next started intent.
        profile.profileInfoFragment.selfMemberItem.findViewById(R.id.add_participants_view).performClick();
        pick(Robolectric.buildActivity(SelectGroupMembersActivity.class, shadowOf(app).getNextStartedActivity()).setup().get(), "Carol");
        // Carol is told of the group as a new member and Bob of the addition; the record's list
        // held only Bob, so a size of 2 means Carol joined.
        carol.event("groupCreated");
        bob.event("groupMemberAdded");
        waitFor(() -> group.getMemberList().size() == 2);
        assertEquals(2, group.getMemberList().size());

        // and removes Bob: his options offer the removal, which is confirmed
        profile = profile(groupServerId);
        RecyclerView members = profile.profileInfoFragment.recyclerView;
        // Measuring and laying out with fixed bounds makes the RecyclerView create its rows;
        // without this getChildCount would return 0 and nothing would be clicked.
        members.measure(0, 0);
        members.layout(0, 0, 1000, 3000);
        for (int i = 0; i < members.getChildCount(); i++) {
            View row = members.getChildAt(i);
            // A row is matched when its member's name equals Bob's id, so the name field holds the
            // id here.
            if (row instanceof ShowGroupMembersListItem && ((ShowGroupMembersListItem) row).getUser().getMember().getName().equals(bob.id)) {
                row.performClick();
            }
        }
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("remove is offered", 5, options.getListView().getAdapter().getCount());
        // Item 4 of Bob's options is the removal; the dialog that follows asks for confirmation,
        // which its positive button gives.
        options.getListView().performItemClick(null, 4, 4);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Bob and Carol both see the removal with versionMember 3, and the realm record must reach
        // the same member version.
        assertEquals(3, bob.event("groupMemberRemoved").getInt("versionMember"));
        assertEquals(3, carol.event("groupMemberRemoved").getInt("versionMember"));
        waitFor(() -> group.getMemberList().size() == 1);
        assertEquals(carol.id, ((ChatUser) group.getMemberList().get(0)).getMember().getName());
        assertEquals(3, group.getVersions().getMemberVersion());
        // a group change that fails leads back to the tabs, in a task of their own as the app context needs
        MyApplication.getInstance().groupTask.reportFailure();
        // Idling runs the work that reportFailure posted, so the tabs intent has been started when
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent tabs = shadowOf(app).getNextStartedActivity();
        assertEquals(TabControllerActivity.class.getName(), tabs.getComponent().getClassName());
        assertTrue((tabs.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        realm.close();
    }

    /** Carol's group: the app's list follows her removing and adding Bob, and then the app. */
    @Test
    public void membersFollowAnotherMembersChanges() throws Exception {
        // Carol gets a fresh RSA key pair whose public half is stored as her client key, so the
        // group key that prepareGroup returns can be decrypted here with the private half.
        KeyPair carolKeys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        server.backend.addMember("+4915100000003").clientRsaPubKey = Base64.getEncoder().encodeToString(carolKeys.getPublic().getEncoded());
        JSONObject prepared = (JSONObject) carol.call("prepareGroup", "carols");
        String groupServerId = prepared.getString("groupServerId");
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, carolKeys.getPrivate());
        // The MIME decoder accepts line breaks inside the Base64 key.
        byte[] groupKey = rsa.doFinal(Base64.getMimeDecoder().decode(prepared.getString("groupEncryptionKey")));
        // The title is encrypted with the group key and the group is made with the app's member
        // and Bob.
        carol.call("createGroup", groupServerId, BackgroundTasks.encryptText("Carol's", groupKey), new JSONArray().put(me).put(bob.id));
        // Opening the profile also waits for the client to resume before the group record is
        // polled.
        profile(groupServerId);
        GroupInfo group = group(groupServerId);
        assertEquals("Carol's", group.getTitle());
        assertEquals(2, group.getMemberList().size());

        // The last argument moves through 1, 2 and 3 with each change, and after this removal and
        // the next addition the record's member version reads 3.
        carol.call("removeGroupMember", groupServerId, new JSONArray().put(bob.id), 1);
        waitFor(() -> group.getMemberList().size() == 1);
        assertEquals(1, group.getMemberList().size());
        carol.call("addGroupMember", groupServerId, new JSONArray().put(bob.id), 2);
        waitFor(() -> group.getMemberList().size() == 2);
        assertEquals(3, group.getVersions().getMemberVersion());
        // Removing the app's own member changes the record's state to 7, not the size of its list.
        carol.call("removeGroupMember", groupServerId, new JSONArray().put(me), 3);
        waitFor(() -> group.getStateValue() == 7);
        assertEquals("the app was removed", 7, group.getStateValue());
        realm.close();
    }

    /**
     * A one-element array lets the lambda store the record it finds; a record without a title does
     * not count yet, and after a timeout this can return null.
     */
    private GroupInfo group(String groupServerId) throws InterruptedException {
        GroupInfo[] group = new GroupInfo[1];
        waitFor(() -> (group[0] = (GroupInfo) realm.n0(GroupInfo.class).k("groupServerId", groupServerId).n()) != null && group[0].getTitle() != null);
        return group[0];
    }

    private ShowProfile profile(String groupServerId) throws InterruptedException {
        // The group's server id goes in as talkerId, and the activity is returned only after the
        // client has resumed.
        ShowProfile profile = Robolectric.buildActivity(ShowProfile.class, new Intent(app, ShowProfile.class).putExtra("talkerId", groupServerId)).setup().get();
        waitFor(() -> ClientHolder.client.resumed);
        return profile;
    }

    /** Taps the contact's row of the picker, which shows its name, then the check button. */
    private static void pick(SelectGroupMembersActivity picker, String name) {
        // Laying out with fixed bounds creates the rows; every row whose display name equals name
        // is clicked, then the check button confirms the choice.
        RecyclerView list = picker.memberFragment.getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.txtDisplayName)).getText())) {
                list.getChildAt(i).performClick();
            }
        }
        picker.fab.performClick();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round; after 200 rounds of idling and 50 ms sleeps,
        // about 10 seconds, it returns without failing, so callers assert afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
