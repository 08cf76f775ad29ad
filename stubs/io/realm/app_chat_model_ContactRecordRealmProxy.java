// Stand-in for Realm's generated proxy of ContactRecord: a managed object of table "MeteorPending"
// whose own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.chat.model.ContactRecord;

public class app_chat_model_ContactRecordRealmProxy extends ContactRecord implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("MeteorPending", "methodId",
            "methodName", "params", "talkerId", "methodId", "firstName", "lastName", "phone",
            "count");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public Object methodName;
    public Object params;
    public Object talkerId;
    public Object methodId;
    public String firstName;
    public String lastName;
    public String phone;
    public int count;

    public app_chat_model_ContactRecordRealmProxy() {
        realm$injectObjectContext();
    }

    /**
     * Getters here return the field without checking the realm, whereas Realm's generated proxy
     * throws when its realm is closed or its row was deleted.
     */
    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getMethodName() {
        return (String) methodName;
    }

    @Override
    public String getParams() {
        return (String) params;
    }

    @Override
    public String getTalkerId() {
        return (String) talkerId;
    }

    @Override
    public int getMethodId() {
        return methodId == null ? 0 : ((Number) methodId).intValue();
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public int getCount() {
        return count;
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
