/*
 * Builds the next MediaRepositoryState after a removal. newMedia fills the second constructor
 * slot, while selectedMedia and touchEnabled carry over.
 */
package app.gallery2;

import com.chat.android.conversation.attachment.gallery.model.Media;

import core.ResultMapper;
import app.mediastate.MediaRepositoryState;

import java.util.HashMap;

public final class MediaRemovalMapper
implements ResultMapper {
    public final int kind;
    public final Media media;
    public final Media newMedia;

    public MediaRemovalMapper(Media media, Media newMedia, int kind) {
        this.kind = kind;
        this.media = media;
        this.newMedia = newMedia;
    }

    @Override
    public final Object apply(Object prev) {
        MediaRepositoryState state = (MediaRepositoryState)prev;
        HashMap uriInfo = state.editorStates;
        if (uriInfo != null) {
            // The removed media's Uri key is removed from the same HashMap object the previous
            // state holds. A null map is passed on as null.
            uriInfo.remove((Object)this.media.uriModel.getUri());
        }
        return new MediaRepositoryState(state.selectedMedia, this.newMedia, uriInfo, state.touchEnabled);
    }
}
