/*
 * Realm model holding three media URL strings for a message (original, preview, thumbnail) and
 * turning them into Android Uris. resolveUri picks the one to display, toUriModel packs them into
 * a UriModel, and setUriModel spreads an incoming UriModel back over the three fields. An original
 * URL is only stored when it is null or a blob URI.
 */
package app.model2;

import android.net.Uri;

import com.chat.android.conversation.UriModel;

import app.media3.MediaUtils;
import app.support.CompatUtils;
import io.realm.RealmObject;
import blob.ContentUriHelper;
import types.MessageType;

public abstract class MessageUris extends RealmObject {
    public abstract String getPreviewUrl();

    public abstract void setPreviewUrl(String previewUrl);

    public abstract String getThumbnailUrl();

    public abstract void setThumbnailUrl(String thumbnailUrl);

    public abstract String getOriginalUrl();

    public abstract void setOriginalUrl(String originalUrl);

    /**
     * Null and empty strings both map to a null Uri, so callers need only a null check.
     */
    public final Uri getPreviewUri() {
        return (getPreviewUrl() == null || getPreviewUrl().isEmpty()) ? null : Uri.parse(getPreviewUrl());
    }

    public final Uri getThumbnailUri() {
        return (getThumbnailUrl() == null || getThumbnailUrl().isEmpty()) ? null : Uri.parse(getThumbnailUrl());
    }

    public final Uri getOriginalUri() {
        return (getOriginalUrl() == null || getOriginalUrl().isEmpty()) ? null : Uri.parse(getOriginalUrl());
    }

    /**
     * The original wins if CompatUtils finds it resolvable. Otherwise the preview is the default,
     * swapped for the thumbnail when a thumbnail URL exists and either scheme is "file" or both
     * the original URL and the preview are null. Without that swap, the preview becomes null when
     * canReadUri rejects it. scheme must be non-null once a thumbnail URL exists.
     */
    public final Uri resolveUri(String scheme, MessageType messageType) {
        Uri uri = null;
        if(CompatUtils.isUriResolvable(getOriginalUri())) {
            uri = getOriginalUri();
        }else {
            uri = getPreviewUri();
            if(getThumbnailUrl() != null && (scheme.equals("file") || (getOriginalUrl() == null && uri == null))) {
                uri = getThumbnailUri();
            }else if(!CompatUtils.canReadUri(uri, messageType)) {
                uri = null;
            }
        }
        return uri;
    }

    /**
     * The preview takes precedence over the thumbnail as the second Uri. With neither, only the
     * original, possibly null, is passed.
     */
    public final UriModel toUriModel() {
        Uri original = getOriginalUri();
        Uri preview = getPreviewUri();
        Uri thumbnail = getThumbnailUri();
        if(preview != null) {
            return new UriModel(original, preview);
        }else if(thumbnail != null) {
            return new UriModel(original, thumbnail);
        }else {
            return new UriModel(original);
        }
    }

    /**
     * Null clears the original URL; a non-blob URI is ignored and the previous value stays.
     */
    public final void setValidatedUrl(String uri) {
        if(uri == null) {
            setOriginalUrl(null);
        }else {
            if(ContentUriHelper.isBlobUri(Uri.parse(uri))) {
                setOriginalUrl(uri);
            }
        }
    }

    /**
     * The local Uri goes to the original URL through setValidatedUrl. model must not be null.
     */
    public final void setUriModel(UriModel model, String mimeType) {
        Uri local = model.localUri;
        Uri uri = model.uri;
        setValidatedUrl(local == null ? null : String.valueOf(local));
        // A non-blob remote Uri with scheme "content" becomes the preview. Any other non-blob
        // scheme becomes the thumbnail, and the preview is set to findMediaStoreUri's result, or
        // "" when it returns null.
        if(!ContentUriHelper.isBlobUri(uri) && uri != null) {
            if("content".equals(uri.getScheme())) {
                setPreviewUrl(String.valueOf(uri));
            }else {
                setThumbnailUrl(String.valueOf(uri));
                Uri source = MediaUtils.findMediaStoreUri(uri.getPath(), mimeType);
                setPreviewUrl((source == null ? "" : String.valueOf(source)));
            }
        }else {
            // A blob or null remote Uri is stored as the original only when there is no local Uri,
            // so a local Uri is never overwritten.
            if(local == null) {
                setValidatedUrl(uri == null ? null : String.valueOf(uri));
            }
        }
    }

}
