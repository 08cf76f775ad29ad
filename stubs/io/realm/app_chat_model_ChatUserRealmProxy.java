// Stand-in for Realm's generated proxy of ChatUser: a managed object of table "User" whose own
// fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.chat.model.ChatUser;

public class app_chat_model_ChatUserRealmProxy extends ChatUser implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("User", null,
            "phoneNumber", "phoneNumberDisplay", "displayNameIndex", "displayName",
            "displayNameLowerCase", "markedDisplayName", "member", "isDeletedMember",
            "availableUser", "isThereDef", "color");

    public static final OsObjectSchemaInfo p = c;

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public app_chat_model_ChatUserRealmProxy() {
        realm$injectObjectContext();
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
