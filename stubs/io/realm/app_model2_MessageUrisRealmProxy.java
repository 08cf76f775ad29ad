// Stand-in for Realm's generated proxy of MessageUris: a managed object of table "UriInfo" whose
// own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.model2.MessageUris;

public class app_model2_MessageUrisRealmProxy extends MessageUris implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("UriInfo", null,
            "fileUri", "contentUri", "localUri");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    // the preview (a content uri), thumbnail (a file uri) and original (the app's own copy), under
    // the column names that queries name (MediaRecordBase, ActionHandler.queryMediaAttachments)
    public String fileUri;
    public String contentUri;
    public String localUri;

    public app_model2_MessageUrisRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public String getPreviewUrl() {
        return contentUri;
    }

    @Override
    public void setPreviewUrl(String previewUrl) {
        this.contentUri = previewUrl;
    }

    @Override
    public String getThumbnailUrl() {
        return fileUri;
    }

    @Override
    public void setThumbnailUrl(String thumbnailUrl) {
        this.fileUri = thumbnailUrl;
    }

    @Override
    public String getOriginalUrl() {
        return localUri;
    }

    @Override
    public void setOriginalUrl(String originalUrl) {
        this.localUri = originalUrl;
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
