// Stand-in for Realm's generated proxy of TextAttachment: a managed object of table "FileStorage"
// whose own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import attachment.model.TextAttachment;

public class attachment_model_TextAttachmentRealmProxy extends TextAttachment implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("FileStorage", null,
            "path", "text");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public Object path;
    public String text;

    public attachment_model_TextAttachmentRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public String getText() {
        return text;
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
