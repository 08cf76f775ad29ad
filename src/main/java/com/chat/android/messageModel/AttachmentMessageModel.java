/*
 * Shared base for attachment messages: holds the caption, file name, MIME type, transfer state and
 * three URIs for the content, and each subclass adds its own fields. setUris fills the URIs from a
 * UriModel, looking file paths up in the media store. getPreviewUri and getBestUri then choose
 * among those URIs, and buildDownloadUrl joins the API configuration with the file name.
 */
package com.chat.android.messageModel;

import android.net.Uri;
import android.os.Parcelable;

import com.chat.android.conversation.UriModel;
import com.chat.android.util.view.ThumbnailView;

import app.click.ClickRouter;

import app.base.AttachmentApiKey;
import app.base.ApiConfig;

import app.support.CompatUtils;

import app.media3.MediaUtils;

import app.message.model.MessageModel;

public abstract class AttachmentMessageModel extends MessageModel implements Parcelable{

    public boolean isFlagged = false;
    public byte[] thumbnailBytes = null;
    public Uri contentUri;
    public Uri localUri;
    public Uri sourceUri;
    public String caption;
    public String fileName;
    public String mimeType;
    public int index;
    public String text;
    /** The server's attachment url path and the transfer state (MessageTypeParser). */
    public String requestAttachmentId;
    public int transferState;
    /** Of a received attachment: its id and its size in bytes. */
    public String attachmentId;
    public long size;

    public final String buildDownloadUrl(){
        ApiConfig config = ApiConfig.getInstance();
        // The base address comes from the ApiConfig singleton, and each segment is encoded on its
        // own. With path segment p and file name a.jpg, the result is protocol + host + basePath +
        // "/p/a.jpg".
        String url = config.protocol+config.host+ config.basePath+"/"+ApiConfig.encodeSegment((String) config.paths.get(AttachmentApiKey.GET_ATTACHMENT_URL))+"/";
        return url+ApiConfig.encodeSegment(this.fileName);
    }

    public final Uri getPreviewUri(){
        // The local URI is used only when neither a source nor a content URI exists. Otherwise a
        // resolvable content URI wins, and the source URI is the fallback, which may be null.
        return localUri != null && sourceUri == null && contentUri == null? localUri :
                CompatUtils.isUriResolvable(contentUri) ? contentUri : sourceUri;
    }

    public final Uri getBestUri(){
        // Precedence is source, then local, then content; the result is null only when all three
        // are null.
        return sourceUri != null? sourceUri: localUri != null? localUri: contentUri;
    }

    public final void setTransferState(int transferState) {
        this.transferState = transferState;
    }

    public final void setIndex(int index) {
        this.index = index;
        if (metadata != null){
            // When the inherited metadata is set, it is cast to a ThumbnailView and given a
            // ClickRouter listener, which replaces any listener it had.
            ThumbnailView attachmentThumbnailView = (ThumbnailView) (Object) metadata;
            attachmentThumbnailView.setOnClickListener(new ClickRouter(attachmentThumbnailView));
        }
    }

    // A "file" URI is kept as the local URI and looked up in the media store;
    // when no content URI results, the model's local URI is used instead.
    public final void setUris(UriModel model, String mimeType, String outFileName){
        Uri localUri = model.localUri;
        Uri contentUri = model.uri;
        // sourceUri always takes the model's local URI, whichever branch follows.
        sourceUri = localUri;
        if (contentUri != null && contentUri.getScheme() != null) {
            String scheme = contentUri.getScheme();
            if (scheme.equals("file")) {
                this.localUri = contentUri;
                contentUri = MediaUtils.findMediaStoreUri(MediaUtils.getFilePathFromUri(contentUri, mimeType,outFileName), mimeType);
            }
            // Reached only after a file URI found no media store entry, since contentUri was
            // non-null on entry; the model's local URI then decides the result.
            if (contentUri == null) {
                if (localUri == null || localUri.getScheme() == null) {
                    this.contentUri = contentUri;
                    return;
                } else if ("content".equals(localUri.getScheme())) {
                    this.contentUri = localUri;
                    return;
                } else {
                    this.localUri = localUri;
                    this.contentUri = MediaUtils.findMediaStoreUri(localUri.getPath(), mimeType);
                    return;
                }
            }
            this.contentUri = contentUri;
            return;
        }
        // With no usable model URI, a content-scheme local URI is used directly and any other
        // scheme is looked up by its path. A null or schemeless local URI leaves localUri and
        // contentUri unchanged.
        if (localUri != null && localUri.getScheme() != null) {
            if ("content".equals(localUri.getScheme())) {
                this.contentUri = localUri;
                return;
            }
            this.localUri = localUri;
            this.contentUri = MediaUtils.findMediaStoreUri(localUri.getPath(), mimeType);
        }
    }
}
