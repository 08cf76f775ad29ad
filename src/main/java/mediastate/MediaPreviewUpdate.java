package mediastate;

import java.util.List;

/**
 * A loaded page of the media preview, which MediaStateReducer merges into the screen's state: the
 * preview items, the page to start on (position), the page to show (count) and whether the items
 * keep their order.
 */
public final class MediaPreviewUpdate {
    public final List items;
    public final int position;
    public final int count;
    public final boolean keepOrder;

    public MediaPreviewUpdate(List items, int position, int count, boolean keepOrder) {
        this.items = items;
        this.position = position;
        this.count = count;
        this.keepOrder = keepOrder;
    }
}
