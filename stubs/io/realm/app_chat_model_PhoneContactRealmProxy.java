// Stand-in for Realm's generated proxy of PhoneContact: a managed object of table "Status" whose
// own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.chat.model.PhoneContact;

public class app_chat_model_PhoneContactRealmProxy extends PhoneContact implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("Status", "id",
            "id", "status", "statusTimestamp");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public Object id;
    public String status;
    public long statusTimestamp;

    public app_chat_model_PhoneContactRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public String getPhone() {
        return status;
    }

    @Override
    public void setPhone(String phone) {
        this.status = phone;
    }

    @Override
    public long getContactId() {
        return statusTimestamp;
    }

    @Override
    public void setContactId(long id) {
        this.statusTimestamp = id;
    }

    @Override
    public String getDisplayLabel() {
        return status;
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
