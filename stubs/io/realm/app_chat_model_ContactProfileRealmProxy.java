// Stand-in for Realm's generated proxy of ContactProfile: a managed object of table "SelfMember"
// whose own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.chat.model.ContactProfile;
import app.chat.model.PhoneContact;
import app.chat.model.UserProfile;

public class app_chat_model_ContactProfileRealmProxy extends ContactProfile implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("SelfMember", null,
            "nickName", "token", "memberServerId", "isMyAccountDeletedStatus", "status",
            "profileImage", "verified", "hashState", "phone", "email", "avatar");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public Object nickName;
    public Object token;
    public Object memberServerId;
    public Object isMyAccountDeletedStatus;
    public Object status;
    public Object profileImage;
    public boolean verified;
    public UserProfile hashState;
    public String phone;
    public String email;
    public PhoneContact avatar;

    public app_chat_model_ContactProfileRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public boolean isVerified() {
        return verified;
    }

    /**
     * Setters here only assign the field, whereas in Realm's generated proxy a managed object
     * throws outside a write transaction and writes through to its row.
     */
    @Override
    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    @Override
    public UserProfile getHashState() {
        return hashState;
    }

    @Override
    public void setHashState(UserProfile hash) {
        this.hashState = hash;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getNote() {
        return (String) nickName;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public PhoneContact getAvatar() {
        return avatar;
    }

    @Override
    public void setAvatar(PhoneContact nameExtra) {
        this.avatar = nameExtra;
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
