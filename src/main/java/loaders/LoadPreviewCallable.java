/*
 * Opens the default realm, walks the conversation's media-message query in the order it returns
 * rows, and turns each message whose attachment has an available URI into a MediaPreviewModel. The
 * list and the selected index are then wrapped in a MediaPreviewUpdate, and the realm is closed in
 * finally whether or not the work succeeds.
 */
package loaders;

import android.net.Uri;

import app.alrinix.ActionHandler;
import app.media3.MediaUtils;
import app.mediapreview.MediaPreviewModel;
import app.mediapreview.state.MediaPreviewState;
import app.model2.Message2;

import attachment.model.Attachment;

import com.chat.android.conversation.attachment.gallery.classes.preview.InitialMediaPreviewModel;

import io.realm.RealmResults;
import io.realm.n0_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import mediastate.MediaPreviewUpdate;

/**
 * Loads the media preview of a conversation: each media message of conversationId that has a
 * usable URI, and the index of the selected message among them (-1 when it has none), which the
 * update both starts on and shows.
 */
public final class LoadPreviewCallable implements Callable {
    /**
     * Only its messageId is read, to locate the selected message among the loaded items.
     */
    public final InitialMediaPreviewModel selected;
    public final MediaPreviewState state;
    public final String conversationId;

    public LoadPreviewCallable(InitialMediaPreviewModel selected, MediaPreviewState state, String conversationId) {
        this.selected = selected;
        this.state = state;
        this.conversationId = conversationId;
    }

    @Override
    public final Object call() {
        n0_2 realm = n0_2.getDefaultInstance();
        try {
            RealmResults results = ActionHandler.queryMediaAttachments(conversationId, false, realm).l();
            ArrayList<MediaPreviewModel> items = new ArrayList<>();
            int index = -1;
            for (int i = 0; i < results.size(); i++) {
                Message2 message = (Message2) results.get(i);
                Attachment content = message.getAttachment();
                if (content == null || content.getUriModel() == null) {
                    continue;
                }
                // A null URI leaves the message out as well, so skipped messages never take up a
                // place in the list.
                Uri uri = content.getUriModel().getAvailableUri(false);
                if (uri == null) {
                    continue;
                }
                MediaPreviewModel preview = new MediaPreviewModel();
                preview.uri = uri;
                preview.contentType = content.getMimeType();
                preview.messageType = MediaUtils.toMessageTypeFromMime(preview.contentType);
                preview.messageId = message.getMessageId();
                // The index is taken as items.size() before the add, so it counts filtered items,
                // not query rows; with rows 0 and 2 skipped and row 3 matching, the index is 1. A
                // later match would overwrite an earlier one.
                if (preview.messageId == selected.messageId) {
                    index = items.size();
                }
                items.add(preview);
            }
            // The same index is given as both position and count, and stays -1 when the selected
            // message was skipped or is not in the query.
            return new MediaPreviewUpdate(items, index, index, state.keepOrder);
        } finally {
            // Closing here releases the realm even when the query or a getter throws.
            realm.close();
        }
    }
}
