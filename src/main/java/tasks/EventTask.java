package tasks;

import com.chat.android.conversation.attachment.gallery.model.Media;

import java.util.List;

import app.mediastate.MediaRepositoryState;
import core.ResultMapper;
import reviewstate.MediaReviewEvent;

/**
 * Kind 10: the review's selection becomes the event's media; the media shown stays when it is
 * still selected, else the first one is shown.
 */
public final class EventTask implements ResultMapper {
    public final MediaReviewEvent event;
    public final int kind;

    public EventTask(MediaReviewEvent event, int kind) {
        this.event = event;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object previous) {
        MediaRepositoryState state = (MediaRepositoryState) previous;
        List<Media> selected = event.mediaChanges;
        Media focused = state.focusedMedia != null && selected.contains(state.focusedMedia)
                ? state.focusedMedia : selected.isEmpty() ? null : selected.get(0);
        return state.copy(focused, selected, state.touchEnabled);
    }
}
