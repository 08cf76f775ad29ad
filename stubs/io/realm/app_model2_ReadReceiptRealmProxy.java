// Stand-in for Realm's generated proxy of ReadReceipt: a managed object of table "Date" whose own
// fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.model2.ReadReceipt;

public class app_model2_ReadReceiptRealmProxy extends ReadReceipt implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("Date", null,
            "hashCode", "timeStamp", "talkerId", "receiptTime", "talkerName");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public Object hashCode;
    public Object timeStamp;
    public String talkerId;
    public long receiptTime;
    public String talkerName;

    public app_model2_ReadReceiptRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public String getTalkerId() {
        return talkerId;
    }

    @Override
    public long getReceiptTime() {
        return receiptTime;
    }

    @Override
    public String getTalkerName() {
        return talkerName;
    }

    @Override
    public void setTalkerName(String talkerName) {
        this.talkerName = talkerName;
    }

    @Override
    public String getHashCode() {
        return (String) hashCode;
    }

    @Override
    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    @Override
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public void setTalkerId(String talkerId) {
        this.talkerId = talkerId;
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
