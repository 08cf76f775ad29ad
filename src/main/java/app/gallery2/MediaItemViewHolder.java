/*
 * Binds one grid cell as either a selectable media thumbnail or a folder tile, depending on the
 * viewType fixed in the constructor. The child views come from MediaViewHolder. Glide loads images
 * into the thumbnail view. Clicks go to a ClickActionListener built from an action code, this
 * holder and the bound item.
 */
package app.gallery2;

import android.view.View;

import app.chat.ui.ClickActionListener;
import com.bumptech.glide.Glide;
import app.gallery.GallerySelectionUpdater;
import app.media3.MediaUtils;
import com.chat.android.util.DiffItem;

public final class MediaItemViewHolder extends MediaViewHolder {
    public final int viewType;
    public final Object listener;

    public MediaItemViewHolder(int viewType, View itemView, GallerySelectionUpdater selectionUpdater) {
        super(itemView);
        this.viewType = viewType;
        this.listener = selectionUpdater;
    }

    @Override
    public final void bind(Object item) {
        // Passes the untyped base-class bind on to the DiffItem overload; an item that is not a
        // DiffItem throws ClassCastException.
        bind((DiffItem) item);
    }

    public final void bind(DiffItem item) {
        // A viewType of 0 expects SelectableMedia. Every other value is treated as a folder and
        // expects FolderItem, so a mismatched item throws on the cast.
        switch (viewType) {
            case 0:
                SelectableMedia selectableItem = (SelectableMedia) item;
                Glide.with(thumbnail).load(selectableItem.media.uriModel.getUri()).into(thumbnail);
                // The overlay follows the selected flag, so a new SelectableMedia with the flag
                // toggled redraws the cell.
                selectOverlay.setVisibility(selectableItem.selected ? View.VISIBLE : View.GONE);
                playOverlay.setVisibility(MediaUtils.isVideoType(selectableItem.media.displayName) ? View.VISIBLE : View.GONE);
                itemView.setOnClickListener(new ClickActionListener(3, this, selectableItem));
                break;
            default:
                Glide.with(thumbnail)
                        .load(((FolderItem) item).folder.thumbnailUri)
                        .into(thumbnail);
                itemView.setOnClickListener(new ClickActionListener(4, this, item));
                titleView.setText(((FolderItem) item).folder.title);
                titleView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
