package app.mediastate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.chat.android.conversation.attachment.gallery.model.Media;

/**
 * The media picked for sending: the list in order, the one shown in the editor, and each item's
 * edit state (by media).
 */
public final class MediaRepositoryState {

    public final List<Media> selectedMedia;
    public final Media focusedMedia;
    public final HashMap editorStates;
    /** Whether the pager may be swiped; off while an item is being edited. */
    public final boolean touchEnabled;

    public MediaRepositoryState(List<Media> selectedMedia, Media focusedMedia, HashMap editorStates, boolean touchEnabled) {
        this.selectedMedia = selectedMedia == null ? new ArrayList<>() : selectedMedia;
        this.focusedMedia = focusedMedia;
        this.editorStates = editorStates == null ? new HashMap() : editorStates;
        this.touchEnabled = touchEnabled;
    }

    /** The same edit states with another focused media, list and touch flag. */
    public final MediaRepositoryState copy(Media focusedMedia, List<Media> selectedMedia, boolean touchEnabled) {
        return new MediaRepositoryState(selectedMedia, focusedMedia, this.editorStates, touchEnabled);
    }
}
