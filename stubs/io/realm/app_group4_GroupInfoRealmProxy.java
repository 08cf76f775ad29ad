// Stand-in for Realm's generated proxy of GroupInfo: a managed object of table "GroupInfo" whose
// own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.group4.GroupInfo;
import attachment.model.ImageAttachment;
import app.group4.GroupVersions;
import app.group4.NotificationChannel2;

public class app_group4_GroupInfoRealmProxy extends GroupInfo implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("GroupInfo", null,
            "groupClientId", "groupServerId", "adminId", "title", "image", "memberList", "versions",
            "groupKey", "createdTime", "color", "state", "notificationChannel");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public String groupClientId;
    public String groupServerId;
    public String adminId;
    public String title;
    public ImageAttachment image;
    public RealmList memberList;
    public GroupVersions versions;
    public byte[] groupKey;
    public long createdTime;
    public int color;
    public String state;
    public NotificationChannel2 notificationChannel;

    public app_group4_GroupInfoRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public void setVersions(GroupVersions versions) {
        this.versions = versions;
    }

    /**
     * Sets the field directly, unlike Realm's managed setter, which throws IllegalStateException
     * unless a write transaction is open.
     */
    @Override
    public void setGroupServerId(String groupServerId) {
        this.groupServerId = groupServerId;
    }

    @Override
    public void setNotificationChannel(NotificationChannel2 notificationChannel) {
        this.notificationChannel = notificationChannel;
    }

    /**
     * Returns the field, while Realm's proxy first checks that its Realm is still open and then
     * reads the live row.
     */
    @Override
    public String getGroupClientId() {
        return groupClientId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public ImageAttachment getImage() {
        return image;
    }

    @Override
    public String getGroupServerId() {
        return groupServerId;
    }

    @Override
    public RealmList getMemberList() {
        memberList = b.list(memberList);
        return memberList;
    }

    @Override
    public GroupVersions getVersions() {
        return versions;
    }

    @Override
    public byte[] getGroupKey() {
        return groupKey;
    }

    @Override
    public long getCreatedTime() {
        return createdTime;
    }

    @Override
    public String getAdminId() {
        return adminId;
    }

    @Override
    public void setGroupClientId(String groupClientId) {
        this.groupClientId = groupClientId;
    }

    @Override
    public String getState() {
        return state;
    }

    @Override
    public NotificationChannel2 getNotificationChannel() {
        return notificationChannel;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public final ProxyState a() {
        return b;
    }

    @Override
    public final void realm$injectObjectContext() {
        // Leaves ProxyState empty; Realm's generated code also sets its Realm, row and column info
        // here.
        if (b == null) {
            b = new ProxyState();
        }
    }
}
