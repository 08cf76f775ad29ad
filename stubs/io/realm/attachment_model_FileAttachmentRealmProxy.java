// Stand-in for Realm's generated proxy of FileAttachment: a managed object of table "File" whose
// own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import attachment.model.FileAttachment;

public class attachment_model_FileAttachmentRealmProxy extends FileAttachment implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("File", null,
            "name", "size", "extension", "path", "mimeType");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public String name;
    public String size;
    public String extension;
    public String path;
    public String mimeType;

    public attachment_model_FileAttachmentRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public String getFileName() {
        return path;
    }

    @Override
    public String getFilePath() {
        return size;
    }

    @Override
    public String getDocumentId() {
        return mimeType;
    }

    @Override
    public String getDisplayName() {
        return extension;
    }

    @Override
    public String getFileExtension() {
        return name;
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
