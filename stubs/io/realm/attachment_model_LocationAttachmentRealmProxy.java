// Stand-in for Realm's generated proxy of LocationAttachment: a managed object of table "Location"
// whose own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import attachment.model.LocationAttachment;

public class attachment_model_LocationAttachmentRealmProxy extends LocationAttachment implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("Location", "id",
            "latitude", "longitude", "formattedAddress", "locationThumbnailImageBase64",
            "bigThumbBase64", "id", "title");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public double latitude;
    public double longitude;
    public String formattedAddress;
    public String title;
    public String locationThumbnailImageBase64;
    public String bigThumbBase64;
    public Object id;

    public attachment_model_LocationAttachmentRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public String getId() {
        return locationThumbnailImageBase64;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public String getFormattedAddress() {
        return formattedAddress;
    }

    @Override
    public String getLocationThumbnailImageBase64() {
        return bigThumbBase64;
    }

    @Override
    public String getBigThumbBase64() {
        return bigThumbBase64;
    }

    @Override
    public void setBigThumbBase64(String bigThumbBase64) {
        this.bigThumbBase64 = bigThumbBase64;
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

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
