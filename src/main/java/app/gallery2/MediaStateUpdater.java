/*
 * Replaces the whole MediaRepositoryState with one built from the list, media, map and flag given
 * at construction. The incoming state is not read, so whatever it held is dropped.
 */
package app.gallery2;

import com.chat.android.conversation.attachment.gallery.model.Media;

import core.ResultMapper;
import app.mediastate.MediaRepositoryState;

import java.util.ArrayList;
import java.util.HashMap;

public final class MediaStateUpdater
implements ResultMapper {
    public final Media media;
    public final boolean selected;
    public final HashMap map;
    public final ArrayList list;

    @Override
    public final Object apply(Object input) {
        MediaRepositoryState state = (MediaRepositoryState)input;
        // The list and map go in as the same objects that were passed to the constructor.
        return new MediaRepositoryState(this.list, this.media, this.map, this.selected);
    }

    public MediaStateUpdater(Media media, ArrayList list, HashMap map, boolean selected) {
        this.media = media;
        this.list = list;
        this.map = map;
        this.selected = selected;
    }
}
