package com.chat.android.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.chat.model.ChatUser;
import app.chat.sync.CallTaskManager;
import app.group4.GroupInfo;
import app.group4.GroupVersions;
import io.realm.n0_2;
import app.group2.MemberAction;
import members.MemberSync;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's member changes of a group (GroupCallback modes 1 and 2) as the app stores them. */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {
    @Test
    public void memberChangesTakeTheServersVersion() {
        n0_2 realm = n0_2.getDefaultInstance();
        realm.beginTransaction();
        ChatUser bob = new CallTaskManager(5).createChatUser("Bob", "+4915100000002", "bob", null, true, "", 0, true, realm);
        GroupInfo group = realm.createObject(GroupInfo.class);
        group.setGroupServerId("g1");
        group.setVersions(realm.createObject(GroupVersions.class));
        realm.commitTransaction();

        MemberSync.applyMemberChange(2, MemberAction.ADD, null, "g1", new ArrayList<>(Arrays.asList("bob")));
        assertEquals(1, group.getMemberList().size());
        assertTrue(group.getMemberList().contains(bob));
        assertEquals(2, group.getVersions().getMemberVersion());

        // an id the app has no record of is skipped on removal
        MemberSync.applyMemberChange(3, MemberAction.DELETE, null, "g1", new ArrayList<>(Arrays.asList("nobody", "bob")));
        assertEquals(0, group.getMemberList().size());
        assertEquals(3, group.getVersions().getMemberVersion());

        // a group the app does not know changes nothing
        MemberSync.applyMemberChange(4, MemberAction.ADD, null, "g2", new ArrayList<>(Arrays.asList("bob")));
        assertEquals(3, group.getVersions().getMemberVersion());
        realm.close();
    }
}
