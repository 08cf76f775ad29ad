package app.core.common.ui.save;

import android.net.Uri;

import attachment.AttachmentType;

/** One file to copy into the device's shared media, with the name, time and type it is filed under. */
public final class SaveRequest {
    public final Uri uri;
    public final String name;
    /** Folder under the type's shared directory; null or empty files it at the top. */
    public final String folder;
    public final long time;
    public final String description;
    public final String mimeType;
    public final AttachmentType type;

    public SaveRequest(Uri uri, String name, String folder, long time, String description, String mimeType, AttachmentType type) {
        this.uri = uri;
        this.name = name;
        this.folder = folder;
        this.time = time;
        this.description = description;
        this.mimeType = mimeType;
        this.type = type;
    }
}
