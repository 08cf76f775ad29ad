// Stand-in for Realm's generated proxy of GroupRecord: a managed object of table "Member" whose own
// fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.chat.model.GroupRecord;
import app.chat.model.PhoneContact;
import app.chat.model.SyncState;
import app.chat.model.UserProfile;

public class app_chat_model_GroupRecordRealmProxy extends GroupRecord implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("Member", "memberServerId",
            "memberServerId", "status", "profileImage", "lastSeen", "isForeign", "active",
            "syncState", "hashState", "name", "avatar");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public Object memberServerId;
    public Object status;
    public Object profileImage;
    public Object lastSeen;
    public Object isForeign;
    public boolean active;
    public SyncState syncState;
    public UserProfile hashState;
    public String name;
    public PhoneContact avatar;

    public app_chat_model_GroupRecordRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setSyncState(SyncState syncState) {
        this.syncState = syncState;
    }

    @Override
    public SyncState getSyncState() {
        return syncState;
    }

    @Override
    public void setHashState(UserProfile name) {
        this.hashState = name;
    }

    @Override
    public UserProfile getHashState() {
        return hashState;
    }

    /** The member's server id (the column "name" went at schema 83; callers read the id here). */
    @Override
    public String getName() {
        return (String) memberServerId;
    }

    @Override
    public void setAvatar(PhoneContact avatar) {
        this.avatar = avatar;
    }

    @Override
    public PhoneContact getAvatar() {
        return avatar;
    }

    @Override
    public final ProxyState a() {
        return b;
    }

    @Override
    public final void realm$injectObjectContext() {
        if (b == null) {
            b = new ProxyState();
        }
    }
}
