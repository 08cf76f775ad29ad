// Stand-in for Realm's generated proxy of AudioAttachment: a managed object of table "Audio" whose
// own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import attachment.model.AudioAttachment;

public class attachment_model_AudioAttachmentRealmProxy extends AudioAttachment implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("Audio", "id",
            "duration", "id");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public long duration;
    public String id;

    public attachment_model_AudioAttachmentRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public String getId() {
        return id;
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
