/*
 * Holds one previewable media item, its Uri, content type, message type and message id, and prints
 * all four in toString.
 */
package app.mediapreview;

import android.net.Uri;

import types.MessageType;

public final class MediaPreviewModel {
    public Uri uri;
    public String contentType;
    public MessageType messageType;
    public int messageId;

    @Override
    public final String toString() {
        return "MediaPreviewModel{uri=" + this.uri + ", contentType='" + this.contentType + "', messageType=" + this.messageType + ", messageId=" + this.messageId + '}';
    }
}
