package app.gallery2;

import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.util.DiffItem;

public final class SelectableMedia implements DiffItem {

    public final Media media;
    public final boolean selected;

    public SelectableMedia(Media media, boolean selected) {
        this.media = media;
        this.selected = selected;
    }

    /**
     * Two items are the same when they hold the same Media object, or media that are equal.
     * Content also compares selected, so a toggled selection alone counts as changed content. Both
     * sides must be SelectableMedia.
     */
    @Override
    public boolean isSameAs(DiffItem diffItem) {
        SelectableMedia other = (SelectableMedia) diffItem;
        return this.media == other.media || other.media.equals(media);
    }

    /**
     * A change in the selection flag alone still counts as changed content.
     */
    @Override
    public boolean hasSameContentAs(DiffItem diffItem) {
        SelectableMedia other = (SelectableMedia) diffItem;
        return isSameAs(other) && selected == other.selected;
    }
}
