/*
 * Data holder for a chat group, filled from a GroupInfo by create and printed by toString. create
 * copies ids, title, key, creation time, state and image, turns the member list into server ids
 * with the admin appended, and copies the three version counters into a new GroupVersionsData.
 * privateKey is never set by create and stays null unless assigned elsewhere.
 */
package app.group3;

import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import app.chat.model.ChatUser;

import io.realm.RealmList;

import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import attachment.model.ImageAttachment;
import app.group4.GroupInfo;
import app.group4.GroupVersions;

public final class GroupInfoData {
    public String adminId;
    public PrivateKey privateKey;
    public String groupClientId;
    public String groupServerId;
    /**
     * Server id strings in member-list order, then the admin id; the admin can appear twice if
     * also in the member list.
     */
    public List memberServerIdList;
    public byte[] groupKey;
    public int state;
    public String title;
    public GroupVersionsData versions;
    public ImageAttachment image;
    public long createdTime;

    public static GroupInfoData create(GroupInfo group) {
        GroupInfoData data = new GroupInfoData();
        data.adminId = group.getAdminId();
        data.groupClientId = group.getGroupClientId();
        data.groupServerId = group.getGroupServerId();
        RealmList members = group.getMemberList();
        List serverIds = new ArrayList();
        for (ChatUser member : (Iterable<ChatUser>) members) {
            serverIds.add(member.getMember().getServerId());
        }
        // The admin is listed as a member too
        serverIds.add(group.getAdminId());
        data.memberServerIdList = serverIds;
        data.title = group.getTitle();
        GroupVersions v = group.getVersions();
        // Variant 0 makes GroupVersionsData.toString print the three counters.
        GroupVersionsData versionsData = new GroupVersionsData(0);
        versionsData.imageVersion = v.getImageVersion();
        versionsData.memberVersion = v.getMemberVersion();
        versionsData.titleVersion = v.getTitleVersion();
        data.versions = versionsData;
        data.groupKey = group.getGroupKey();
        data.createdTime = group.getCreatedTime();
        data.state = group.getStateValue();
        data.image = group.getImage();
        return data;
    }

    @Override
    public String toString() {
        // groupKey goes through Arrays.toString so the byte values print instead of the array's
        // identity; state is printed via a helper rather than as the raw int.
        return "GroupInfoData{groupClientId='" + this.groupClientId + "', groupServerId='" + this.groupServerId + "', adminId='" + this.adminId + "', title='" + this.title + "', image=" + this.image + ", memberServerIdList=" + this.memberServerIdList + ", versions=" + this.versions + ", privateKey=" + this.privateKey + ", groupKey=" + Arrays.toString(this.groupKey) + ", createdTime=" + this.createdTime + ", state=" + SharedStaticHelpers.groupStateToString(this.state) + '}';
    }
}
