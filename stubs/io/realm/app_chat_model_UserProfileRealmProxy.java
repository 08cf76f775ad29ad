// Stand-in for Realm's generated proxy of UserProfile: a managed object of table "ProfileImage"
// whose own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.chat.model.UserProfile;

public class app_chat_model_UserProfileRealmProxy extends UserProfile implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("ProfileImage", "id",
            "id", "bigImagePath", "thumbByteArray", "thumbnailImagePath", "profileImageTimestamp",
            "talkerId", "userId", "name", "displayNameAlt", "nickname", "avatar", "account");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public Object id;
    public Object bigImagePath;
    public Object thumbByteArray;
    public Object thumbnailImagePath;
    public Object profileImageTimestamp;
    public Object talkerId;
    public long userId;
    public String name;
    public String displayNameAlt;
    public String nickname;
    public byte[] avatar;
    public String account;

    public app_chat_model_UserProfileRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public void setUserId(long group) {
        this.userId = group;
    }

    @Override
    public void setName(String appId) {
        this.name = appId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayNameAlt() {
        return displayNameAlt;
    }

    @Override
    public void setDisplayNameAlt(String path) {
        this.displayNameAlt = path;
    }

    @Override
    public void setNickname(String nick) {
        this.nickname = nick;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    /**
     * Assigns the field with no checks, unlike Realm's managed setter, which writes the row and
     * throws IllegalStateException outside a write transaction.
     */
    @Override
    public void setAvatar(byte[] data) {
        this.avatar = data;
    }

    @Override
    public byte[] getAvatar() {
        return avatar;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public final ProxyState a() {
        return b;
    }

    @Override
    public final void realm$injectObjectContext() {
        // Makes a bare ProxyState, whereas Realm binds the proxy to its Realm and row at this
        // call.
        if (b == null) {
            b = new ProxyState();
        }
    }
}
