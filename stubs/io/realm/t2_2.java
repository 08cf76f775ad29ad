// Stand-in for Realm's generated proxy of PhoneContact: a managed object of table "Status" whose
// own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.chat.model.PhoneContact;

public class t2_2 extends PhoneContact implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("Status", "id",
            "id", "status", "statusTimestamp", "phone", "contactId", "displayLabel");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public Object id;
    public Object status;
    public Object statusTimestamp;
    public String phone;
    public long contactId;
    public String displayLabel;

    public t2_2() {
        realm$injectObjectContext();
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public long getContactId() {
        return contactId;
    }

    @Override
    public void setContactId(long id) {
        this.contactId = id;
    }

    @Override
    public String getDisplayLabel() {
        return displayLabel;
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
