// Stand-in for Realm's generated proxy of MessageUris: a managed object of table "UriInfo" whose
// own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.model2.MessageUris;

public class l4_2 extends MessageUris implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("UriInfo", null,
            "fileUri", "contentUri", "localUri", "previewUrl", "thumbnailUrl", "originalUrl");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public Object fileUri;
    public Object contentUri;
    public Object localUri;
    public String previewUrl;
    public String thumbnailUrl;
    public String originalUrl;

    public l4_2() {
        realm$injectObjectContext();
    }

    @Override
    public String getPreviewUrl() {
        return previewUrl;
    }

    @Override
    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public String getOriginalUrl() {
        return originalUrl;
    }

    @Override
    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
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
