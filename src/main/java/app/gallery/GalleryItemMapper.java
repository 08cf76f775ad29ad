package app.gallery;

import app.gallery.state.GalleryState;

import ph.l_2;

/**
 * Mode 0 reads items from a GalleryState. Any other mode reads items from a MediaListHolder. Any
 * other input type throws ClassCastException.
 */
public final class GalleryItemMapper implements l_2 {
    public final int mode;

    public GalleryItemMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object b(Object value) {
        switch (this.mode) {
            case 0:
                return ((GalleryState) value).items;
            default:
                MediaListHolder holder = (MediaListHolder) value;
                return holder.items;
        }
    }
}
