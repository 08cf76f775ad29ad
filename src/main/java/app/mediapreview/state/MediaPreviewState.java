package app.mediapreview.state;

import java.util.List;

import app.viewstate.ViewState;

/**
 * What the media preview shows: the page to start on (position), the page shown (currentIndex,
 * -1 before any), how far loading got (loadState: 1 items loaded, 2 page changed, 3 shown),
 * the preview items and whether their order is kept as given.
 */
public final class MediaPreviewState implements ViewState {

    public final int position;
    public final int currentIndex;
    public final int loadState;
    public final List items;
    public final boolean keepOrder;

    public MediaPreviewState(int position, int currentIndex, int loadState, List items, boolean keepOrder) {
        this.position = position;
        this.currentIndex = currentIndex;
        this.loadState = loadState;
        this.items = items;
        this.keepOrder = keepOrder;
    }

    /**
     * A copy of state with some parts replaced. Each set bit of keep keeps that part of state,
     * in the order position (1), loadState (2), currentIndex (4), items (8), keepOrder (16); a
     * clear bit takes the new value: loadState for bit 2, currentIndex for bit 4, keepOrder for
     * bit 16. Position and items are always kept.
     */
    public static MediaPreviewState copy(MediaPreviewState state, int loadState, int currentIndex, boolean keepOrder, int keep) {
        return new MediaPreviewState(state.position,
                (keep & 4) != 0 ? state.currentIndex : currentIndex,
                (keep & 2) != 0 ? state.loadState : loadState,
                state.items,
                (keep & 16) != 0 ? state.keepOrder : keepOrder);
    }
}
