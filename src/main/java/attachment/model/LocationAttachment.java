/*
 * Stores a shared location as a Realm model: coordinates as doubles, plus string fields for id,
 * formatted address and a Base64 thumbnail, with title and a larger thumbnail left to the
 * generated proxy. The written-out setters all use the same two-path write against one column
 * field each. The double setters reach the table through Table.nativeSetDouble on one path and L
 * on the other.
 */
package attachment.model;

import io.realm.ProxyState;
import io.realm.RealmObject;
import io.realm.attachment_model_LocationAttachmentRealmProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

/**
 * Setters cast this to attachment_model_LocationAttachmentRealmProxy. Each string setter sends null to F or l, never to G or d.
 */
@SuppressWarnings("unused")
public abstract class LocationAttachment extends RealmObject {

    public abstract double getLatitude();

    // setters write the value through the generated Realm proxy
    public final void setLatitude(double latitude) {
        // On the table path, the column key (e) and the row key O() are fetched first, d() runs on
        // the table, and nativeSetDouble is called with the table's a handle and a final true
        // argument.
        attachment_model_LocationAttachmentRealmProxy proxy = (attachment_model_LocationAttachmentRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                Table table = row.j();
                long columnKey = proxy.a.e;
                long objectKey = row.O();
                table.d();
                Table.nativeSetDouble(table.a, columnKey, objectKey, latitude, true);
            }
        } else {
            // On the other path, h() on c runs before L writes the double into row b.
            proxyState.c.h();
            proxy.b.b.L(proxy.a.e, latitude);
        }
    }

    public abstract String getId();

    /**
     * Id column h, written with the same null split as the other string setters.
     */
    public final void setId(String id) {
        attachment_model_LocationAttachmentRealmProxy proxy = (attachment_model_LocationAttachmentRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (id == null) {
                    row.j().F(proxy.a.h, row.O());
                } else {
                    row.j().G(proxy.a.h, row.O(), id);
                }
            }
        } else {
            proxyState.c.h();
            if (id == null) {
                proxy.b.b.l(proxy.a.h);
            } else {
                proxy.b.b.d(proxy.a.h, id);
            }
        }
    }

    public abstract double getLongitude();

    /**
     * Mirror of setLatitude on column f. Latitude and longitude are stored independently, so
     * moving a point takes both calls.
     */
    public final void setLongitude(double longitude) {
        attachment_model_LocationAttachmentRealmProxy proxy = (attachment_model_LocationAttachmentRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                Table table = row.j();
                long columnKey = proxy.a.f;
                long objectKey = row.O();
                table.d();
                Table.nativeSetDouble(table.a, columnKey, objectKey, longitude, true);
            }
        } else {
            proxyState.c.h();
            proxy.b.b.L(proxy.a.f, longitude);
        }
    }

    public abstract String getFormattedAddress();

    /** The place's name, shown above its address. */
    public abstract void setTitle(String title);

    public abstract String getTitle();

    /**
     * Column g; a blank address is written as given, not as null.
     */
    public final void setFormattedAddress(String formattedAddress) {
        attachment_model_LocationAttachmentRealmProxy proxy = (attachment_model_LocationAttachmentRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (formattedAddress == null) {
                    row.j().F(proxy.a.g, row.O());
                } else {
                    row.j().G(proxy.a.g, row.O(), formattedAddress);
                }
            }
        } else {
            proxyState.c.h();
            if (formattedAddress == null) {
                proxy.b.b.l(proxy.a.g);
            } else {
                proxy.b.b.d(proxy.a.g, formattedAddress);
            }
        }
    }

    public abstract String getLocationThumbnailImageBase64();

    /**
     * Base64 text is stored unparsed in column i; the setter checks only for null, not for valid
     * Base64.
     */
    public final void setLocationThumbnailImageBase64(String byteBase) {
        attachment_model_LocationAttachmentRealmProxy proxy = (attachment_model_LocationAttachmentRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (byteBase == null) {
                    row.j().F(proxy.a.i, row.O());
                } else {
                    row.j().G(proxy.a.i, row.O(), byteBase);
                }
            }
        } else {
            proxyState.c.h();
            if (byteBase == null) {
                proxy.b.b.l(proxy.a.i);
            } else {
                proxy.b.b.d(proxy.a.i, byteBase);
            }
        }
    }

    public abstract String getBigThumbBase64();

    /** The larger map picture (Base64 JPEG) taken when the place was picked on the map. */
    public abstract void setBigThumbBase64(String bigThumbBase64);

    @Override
    public final String toString() {
        // Both Base64 thumbnails are printed in full, so the string can be long; the title is not
        // included.
        return "Location{" +
                "latitude=" + getLatitude() +
                ", longitude=" + getLongitude() +
                ", formattedAddress='" + getFormattedAddress() + '\'' +
                ", locationThumbnailImageBase64='" + getLocationThumbnailImageBase64() + '\'' +
                ", bigThumbBase64='" + getBigThumbBase64() + '\'' +
                ", id='" + getId() + '\'' +
                '}';
    }

}
