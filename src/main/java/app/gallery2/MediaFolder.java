/*
 * An immutable value holding one folder's display data: thumbnail Uri, title, item count, bucket
 * id and the isVideo flag.
 */
package app.gallery2;

import android.net.Uri;

public final class MediaFolder {

    public final Uri thumbnailUri;
    public final String title;
    public final int itemCount;
    public final String bucketId;
    public final boolean isVideo;

    public MediaFolder(Uri thumbnailUri, String title, int itemCount, String bucketId, boolean isVideo) {
        this.thumbnailUri = thumbnailUri;
        this.title = title;
        this.itemCount = itemCount;
        this.bucketId = bucketId;
        this.isVideo = isVideo;
    }

    @Override
    public String toString() {
        // Prints all five fields on one line, with title and bucketId in quotes; null fields print
        // as the text null.
        return "MediaFolder{thumbnailUri=" + thumbnailUri + ", title='" + title + "', itemCount=" + itemCount + ", bucketId='" + bucketId + "', isVideo=" + isVideo + "}";
    }
}
