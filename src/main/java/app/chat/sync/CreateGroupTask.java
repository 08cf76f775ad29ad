package app.chat.sync;

import app.attachment5.GroupTask;
import app.chat.model.ChatUser;
import app.chat.util.ChatActivityUtils;
import app.group3.GroupInfoData;
import app.group4.GroupInfo;
import app.group4.GroupVersions;
import background.BackgroundTask;
import dialogs.DialogUtils;

import io.realm.n0_2;

import java.util.List;

/**
 * Creates a group from the new-group screen: the group is stored with a new client id, its title,
 * its admin (the own user) and the chosen members, then its preparation is requested from the
 * server, as GroupSyncTask does for a group that is not prepared yet.
 */
public final class CreateGroupTask extends BackgroundTask {

    public final GroupTask groupTask;
    public final String title;
    public final String adminId;
    public final List memberIds;

    public CreateGroupTask(GroupTask groupTask, String title, String adminId, List memberIds) {
        this.groupTask = groupTask;
        this.title = title;
        this.adminId = adminId;
        this.memberIds = memberIds;
    }

    @Override
    public final void run() {
        n0_2 realm = this.realm;
        realm.beginTransaction();
        GroupInfo group = realm.createObject(GroupInfo.class);
        group.setGroupClientId(ChatActivityUtils.generateToken());
        group.setTitle(title);
        group.setAdminId(adminId);
        group.setCreatedTime(System.currentTimeMillis());
        group.setVersions(realm.createObject(GroupVersions.class));
        // State 4: created here, not yet known to the server
        group.setState(4);
        for (Object memberId : memberIds) {
            ChatUser user = (ChatUser) realm.n0(ChatUser.class).k("member.memberServerId", (String) memberId).n();
            if (user != null) {
                group.getMemberList().add(user);
            }
        }
        realm.commitTransaction();
        GroupInfoData data = GroupInfoData.create(group);
        data.privateKey = DialogUtils.toKey(com.bumptech.glide.MiscHelpers.findPrivateKeyBytes(realm));
        groupTask.prepareGroupRequest(data);
    }
}
