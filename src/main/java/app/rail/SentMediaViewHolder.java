package app.rail;

import android.view.View;
import android.widget.ImageView;

import app.recycler.RowHolder;

import com.chat.android.util.view.ThumbnailView;

/** A cell of the sent-media rail: the media's thumbnail, or the "more" mark on the last cell. */
public final class SentMediaViewHolder extends RowHolder {
    public ThumbnailView thumbnail;
    public ImageView moreView;

    public SentMediaViewHolder(View itemView) {
        super(itemView);
    }
}
