package app.gallery2;

import com.chat.android.conversation.attachment.gallery.model.Media;

import com.chat.android.util.DiffItem;

public final class SelectableMedia
implements DiffItem {
    public final Media media;
    public final boolean selected;

    /**
     * Two items are the same only when they hold the same Media object by reference. An equal but
     * separate Media counts as a different item.
     */
    @Override
    public final boolean isSameItem(DiffItem other) {
        SelectableMedia otherSelectableMedia = (SelectableMedia)other;
        return this.media == otherSelectableMedia.media;
    }

    /**
     * A change in the selection flag alone still counts as changed content.
     */
    @Override
    public final boolean isSameContent(DiffItem other) {
        SelectableMedia otherSelectableMedia = (SelectableMedia)other;
        return this.media == otherSelectableMedia.media && this.selected == otherSelectableMedia.selected;
    }

    public SelectableMedia(Media media, boolean selected) {
        this.media = media;
        this.selected = selected;
    }
}
