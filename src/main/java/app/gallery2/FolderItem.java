/*
 * Wraps a MediaFolder for a list differ: rows match by bucketId, and a row counts as changed when
 * its thumbnailUri differs.
 */
package app.gallery2;

import com.chat.android.util.DiffItem;

public final class FolderItem implements DiffItem {
    public final MediaFolder folder;

    public FolderItem(MediaFolder folder) {
        this.folder = folder;
    }

    @Override
    public boolean isSameAs(DiffItem diffItem) {
        FolderItem other = (FolderItem) diffItem;
        return folder.bucketId.equals(other.folder.bucketId);
    }

    @Override
    public boolean hasSameContentAs(DiffItem diffItem) {
        FolderItem other = (FolderItem) diffItem;
        // Title and itemCount are not compared, so a change to only those leaves the row as it
        // was.
        return folder.bucketId.equals(other.folder.bucketId)
                && folder.thumbnailUri.equals(other.folder.thumbnailUri);
    }
}
