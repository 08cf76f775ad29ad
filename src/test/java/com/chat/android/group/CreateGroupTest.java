package com.chat.android.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.chat.android.group.ui.classes.ChangeGroupInformationActivity;
import com.chat.android.group.ui.classes.CreateGroupActivity;

import app.call6.CallManager;
import app.chat.sync.CallTaskManager;
import app.group4.GroupInfo;
import app.start.RunningServer;
import app.start.SignedIn;
import io.realm.n0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ChatServer;

/**
 * Job 8: a signed-in member names a new group with a contact picked before; the group is prepared
 * and created on the server with both members, then renamed.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {
    private final List<String> frames = new CopyOnWriteArrayList<>();
    @Rule
    public final RunningServer running = new RunningServer();
    private final ChatServer server = running.server;

    @Before
    public void start() throws Exception {
        server.backend.log = frames::add;
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void namedGroupIsCreatedWithPickedMember() throws Exception {
        SignedIn.store(server, "+4915100000001");
        String bob = server.backend.addMember("+4915100000002").id;
        Context app = RuntimeEnvironment.getApplication();
        // the group key comes encrypted with the client's RSA key, which the app makes and uploads
        new CallManager(0);
        waitFor(() -> app.getSharedPreferences("prefs", 0).getInt("generatedRsaKeys", 0) == 2);
        n0_2 realm = n0_2.getDefaultInstance();
        realm.beginTransaction();
        new CallTaskManager(5).createChatUser("Bob", "+4915100000002", bob, null, true, "", 0, true, realm);
        realm.commitTransaction();

        ArrayList<String> picked = new ArrayList<>();
        picked.add(bob);
        Intent intent = new Intent(app, CreateGroupActivity.class).putStringArrayListExtra("selectedMemberServerIds", picked);
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class, intent).setup().get();
        assertEquals(1, activity.memberList.getAdapter().getItemCount());
        activity.groupNameEdit.setText("Friends");
        activity.checkFab.performClick();
        waitFor(() -> frames.stream().anyMatch(f -> f.contains("\"members\":[") && f.contains(bob)));

        GroupInfo group = (GroupInfo) realm.n0(GroupInfo.class).k("title", "Friends").n();
        assertTrue("the server's group has the picked member", frames.stream().anyMatch(f -> f.contains("\"members\":[") && f.contains(bob)));
        assertEquals(1, group.getMemberList().size());
        assertTrue(frames.stream().anyMatch(f -> f.contains("\"groupServerId\":\"" + group.getGroupServerId() + "\"")));

        // the group's name is changed: the server takes the new title encrypted, with its next version
        Intent change = new Intent(app, ChangeGroupInformationActivity.class).putExtra("groupServerId", group.getGroupServerId());
        ChangeGroupInformationActivity info = Robolectric.buildActivity(ChangeGroupInformationActivity.class, change).setup().get();
        info.groupNameEdit.setText("Best friends");
        info.checkFab.performClick();
        waitFor(info::isFinishing);
        assertEquals("Best friends", group.getTitle());
        assertTrue(frames.stream().anyMatch(f -> f.contains("\"versionTitle\":2")));
        assertTrue(info.isFinishing());
        assertTrue(frames.stream().noneMatch(f -> f.contains("Best friends")));
        realm.close();
    }
}
