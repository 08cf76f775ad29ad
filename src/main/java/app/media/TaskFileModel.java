/*
 * Holds one file for MediaSaveTask: bytes or a Uri, a name, an extension, an attachment type and a
 * content type. The content type is required. All fields are final and are set only by the
 * constructor.
 */
package app.media;

import android.net.Uri;

import attachment.AttachmentType;

public final class TaskFileModel {

    @SuppressWarnings("deprecation")
    public TaskFileModel(Uri uri, String contentType, byte[] data,
                     long count, String name,
                     AttachmentType mediaType, String extension) throws Exception {
        // A missing content type is filled in from the attachment type: image/jpeg, video/mp4 or
        // audio/aac. Any other type, null included, makes the constructor throw.
        if (contentType == null) {
            if (mediaType == AttachmentType.IMAGE) {
                contentType = "image/jpeg";
            } else if (mediaType == AttachmentType.VIDEO) {
                contentType = "video/mp4";
            } else if (mediaType == AttachmentType.AUDIO) {
                contentType = "audio/aac";
            } else {
                contentType = null;
            }
        }
        if (contentType == null) {
            throw new Exception("uri, content type must all be specified");
        }
        this.extension = extension;

        this.data = data;
        this.uri = uri;
        this.name = name;
        this.contentType = contentType;
        if (count < 0) {
            count = System.currentTimeMillis();
        } else if (count == 0) {
            count = System.currentTimeMillis();
        }
        this.mediaType = mediaType;
    }
    public final String contentType;
    public final String name;
    /**
     * When non-null, MediaSaveTask writes these bytes to a new file; when null, it only creates a
     * file Uri.
     */
    public final byte[] data;

    public final String extension;

    public final AttachmentType mediaType;
    public final Uri uri;
}
