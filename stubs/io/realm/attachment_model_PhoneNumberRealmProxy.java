// Stand-in for Realm's generated proxy of PhoneNumber: a managed object of table "AttachmentPhone"
// whose own fields hold its row. Column keys in a index the column names in c. As the app's readers
// take them, getDisplayName is the phone number and getNumber the member's server id.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import attachment.model.PhoneNumber;

public class attachment_model_PhoneNumberRealmProxy extends PhoneNumber implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("AttachmentPhone", null,
            "number", "type", "memberServerId");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public String number;
    public int type;
    public String memberServerId;

    public attachment_model_PhoneNumberRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public String getDisplayName() {
        return number;
    }

    @Override
    public String getNumber() {
        return memberServerId;
    }

    @Override
    public int getType() {
        return type;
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
