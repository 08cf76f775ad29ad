/*
 * Holds the selection list that GalleryItemMapper mode 1 reads.
 */
package app.gallery;

import java.util.List;

public final class MediaListHolder {
    public List items;
}
