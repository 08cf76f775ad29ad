package app.gallery.state;

import java.util.ArrayList;
import java.util.List;

/**
 * What the media gallery shows: with no folder, the list of folders; with a folder (its bucket
 * id and title), the media in it, each selectable.
 */
public final class GalleryState {

    public final String folder;
    public final String title;
    public final List items;

    public GalleryState(String folder, String title, List items) {
        this.folder = folder;
        this.title = title;
        this.items = items == null ? new ArrayList() : items;
    }
}
