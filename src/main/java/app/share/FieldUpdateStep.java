package app.share;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.chat.android.conversation.UriModel;
import com.chat.android.conversation.attachment.gallery.model.AttachmentModel;

import app.attachment.UploadListener;
import app.chat.conversation.MessageSender;
import app.media3.MediaUtils;

import io.realm.n0_2;

/**
 * Describes a picked or shared attachment for the messages that carry it, and hands the
 * description to the listener at once (onError when the content can't be read). The description
 * holds the stored attachment's id and uri and, for a file, the fields its file record keeps:
 * the name that the chat shows, the MIME type, where the local copy lies and the source uri.
 */
public final class FieldUpdateStep {

    public FieldUpdateStep(AttachmentModel model, n0_2 realm, UploadListener listener) {
        MessageSender result = new MessageSender(0);
        try {
            UriModel uriModel = model.uriModel;
            Uri uri = uriModel.getPreferredUri();
            String name = MediaUtils.getDisplayName(uri);
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(model.mimeType);
            result.attachmentId = model.id;
            result.sourceId = model.id;
            result.uriModel = uriModel;
            result.fileName = name;
            result.extension = name;
            result.filePath = model.mimeType;
            result.displayName = MediaUtils.getFilePathFromUri(uri, model.mimeType, "." + extension);
            result.documentId = uri.toString();
        } catch (Exception e) {
            listener.onError(e);
            return;
        }
        listener.onSuccess(result);
    }
}
