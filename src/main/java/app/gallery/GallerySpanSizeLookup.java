/*
 * Gives span sizes for the gallery's four-column grid from the adapter's current AsyncListDiffer
 * list, so a row holds two folders or four files.
 */
package app.gallery;

import app.gallery2.FolderItem;

import com.chat.android.util.DiffItem;

import java.util.List;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.GridLayoutManager;

public final class GallerySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final MediaGalleryFragment host;

    public GallerySpanSizeLookup(MediaGalleryFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final int getSpanSize(int pos) {
        List items = ((AsyncListDiffer) this.host.adapter.e).getCurrentList();
        DiffItem item;
        // A position outside the current list gets one column instead of throwing.
        if (pos >= 0 && pos < items.size()) {
            item = (DiffItem) items.get(pos);
        } else {
            item = null;
        }

        // Folder entries take two columns, media files one
        byte spanSize;
        if (item != null && item instanceof FolderItem) {
            spanSize = 2;
        } else {
            spanSize = 1;
        }

        return spanSize;
    }
}
