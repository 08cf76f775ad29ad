package mediastate;

import com.chat.android.conversation.attachment.gallery.model.Media;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.alrinix.ActionHandler;
import app.gallery.state.KeyEventHost;
import app.media3.MediaUtils;
import reviewstate.MediaReviewEvent;
import types.MessageType;

/**
 * Kind 0: checks the media picked for the review (off the main thread). Only pictures and videos
 * can be sent (UNSUPPORTED_ITEMS otherwise), and at most MediaUtils.maxCount of them
 * (TOO_MANY_ITEMS, the first ones are kept).
 */
public final class MediaStoreCall implements Callable {
    public final int kind;
    public final ActionHandler store;
    public final List selection;

    public MediaStoreCall(int kind, ActionHandler store, List selection) {
        this.kind = kind;
        this.store = store;
        this.selection = selection;
    }

    @Override
    public final Object call() {
        KeyEventHost error = null;
        List<Media> kept = new ArrayList<>();
        for (Object item : selection) {
            Media media = (Media) item;
            if (media.mediaType == MessageType.image || media.mediaType == MessageType.video) {
                kept.add(media);
            } else {
                error = KeyEventHost.UNSUPPORTED_ITEMS;
            }
        }
        if (kept.size() > MediaUtils.maxCount) {
            kept = new ArrayList<>(kept.subList(0, MediaUtils.maxCount));
            error = KeyEventHost.TOO_MANY_ITEMS;
        }
        return new MediaReviewEvent(kept, error);
    }
}
