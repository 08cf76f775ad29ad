/*
 * Describes a file attachment as a Realm model with five string properties: name, path, document
 * id, display name and extension. Each has an abstract getter and a written-out setter. All five
 * setters follow the same two-path write, differing only in their column field (h, f, i, g, e),
 * and send null to a separate call from non-null values.
 */
package attachment.model;

import io.realm.ProxyState;
import io.realm.RealmObject;
import io.realm.internal.Row;
import io.realm.attachment_model_FileAttachmentRealmProxy;

/**
 * Every setter casts this to attachment_model_FileAttachmentRealmProxy and writes its own column field of proxy.a. A copied setter must
 * change all four references to that field.
 */
@SuppressWarnings("unused")
public abstract class FileAttachment extends RealmObject {

    /**
     * Attachment.getName returns this name when the attachment has no video file name and this
     * value is non-null.
     */
    public abstract String getFileName();

    // setters write the value through the generated Realm proxy
    public final void setFileName(String fileName) {
        // When flag a is set, the table is touched only if d is also set, using the row's O() key.
        // With a clear, h() on c runs before row b is written. Null takes F or l, anything else G
        // or d.
        attachment_model_FileAttachmentRealmProxy proxy = (attachment_model_FileAttachmentRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (fileName == null) {
                    row.j().F(proxy.a.h, row.O());
                } else {
                    row.j().G(proxy.a.h, row.O(), fileName);
                }
            }
        } else {
            proxyState.c.h();
            if (fileName == null) {
                proxy.b.b.l(proxy.a.h);
            } else {
                proxy.b.b.d(proxy.a.h, fileName);
            }
        }
    }

    public abstract String getFilePath();

    /**
     * Identical to setFileName apart from column f.
     */
    public final void setFilePath(String filePath) {
        attachment_model_FileAttachmentRealmProxy proxy = (attachment_model_FileAttachmentRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (filePath == null) {
                    row.j().F(proxy.a.f, row.O());
                } else {
                    row.j().G(proxy.a.f, row.O(), filePath);
                }
            }
        } else {
            proxyState.c.h();
            if (filePath == null) {
                proxy.b.b.l(proxy.a.f);
            } else {
                proxy.b.b.d(proxy.a.f, filePath);
            }
        }
    }

    public abstract String getDocumentId();

    /**
     * Identical write path, on column i.
     */
    public final void setDocumentId(String documentId) {
        attachment_model_FileAttachmentRealmProxy proxy = (attachment_model_FileAttachmentRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (documentId == null) {
                    row.j().F(proxy.a.i, row.O());
                } else {
                    row.j().G(proxy.a.i, row.O(), documentId);
                }
            }
        } else {
            proxyState.c.h();
            if (documentId == null) {
                proxy.b.b.l(proxy.a.i);
            } else {
                proxy.b.b.d(proxy.a.i, documentId);
            }
        }
    }

    public abstract String getDisplayName();

    /**
     * Column g here. ContactAttachment.setDisplayName transforms its argument first, while this
     * one stores displayName as given.
     */
    public final void setDisplayName(String displayName) {
        attachment_model_FileAttachmentRealmProxy proxy = (attachment_model_FileAttachmentRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (displayName == null) {
                    row.j().F(proxy.a.g, row.O());
                } else {
                    row.j().G(proxy.a.g, row.O(), displayName);
                }
            }
        } else {
            proxyState.c.h();
            if (displayName == null) {
                proxy.b.b.l(proxy.a.g);
            } else {
                proxy.b.b.d(proxy.a.g, displayName);
            }
        }
    }

    public abstract String getFileExtension();

    /**
     * Column e; an empty string is not treated as null and is stored through G or d.
     */
    public final void setFileExtension(String fileExtension) {
        attachment_model_FileAttachmentRealmProxy proxy = (attachment_model_FileAttachmentRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (fileExtension == null) {
                    row.j().F(proxy.a.e, row.O());
                } else {
                    row.j().G(proxy.a.e, row.O(), fileExtension);
                }
            }
        } else {
            proxyState.c.h();
            if (fileExtension == null) {
                proxy.b.b.l(proxy.a.e);
            } else {
                proxy.b.b.d(proxy.a.e, fileExtension);
            }
        }
    }
}
