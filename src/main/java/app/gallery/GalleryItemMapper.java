/*
 * Mapping function for MiscHelpers.mapLiveData: mode 0 reads items from a GalleryState and any
 * other mode from a MediaListHolder; an input of the wrong type throws ClassCastException.
 */
package app.gallery;

import app.gallery.state.GalleryState;

public final class GalleryItemMapper {
    public final int mode;

    public GalleryItemMapper(int mode) {
        this.mode = mode;
    }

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
