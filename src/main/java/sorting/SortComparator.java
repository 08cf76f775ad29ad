package sorting;

import java.util.Comparator;

import com.chat.android.conversation.attachment.gallery.model.Media;

import app.mediapreview.MediaPreviewModel;
import app.model2.Message2;

/**
 * Puts a chat's media in message order, oldest first: kind 3 orders messages by id, kind 4
 * media previews by the id of their message. Kind 1 puts a gallery folder's media newest first.
 */
public final class SortComparator implements Comparator<Object> {

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (this.kind == 1) {
            return Long.compare(((Media) b).timestamp, ((Media) a).timestamp);
        }
        if (this.kind == 3) {
            return Integer.compare(((Message2) a).getMessageId(), ((Message2) b).getMessageId());
        }
        return Integer.compare(((MediaPreviewModel) a).messageId, ((MediaPreviewModel) b).messageId);
    }
}
