/*
 * Base holder for square media grid cells: it sets the cell's aspect ratio to 1 and looks up the
 * four child views once, so subclasses bind them without searching again.
 */
package app.gallery2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.holder.ItemViewHolder;
import com.chat.android.R;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

public abstract class MediaViewHolder extends ItemViewHolder {
    public final ImageView thumbnail;
    public final View selectOverlay;
    public final ImageView playOverlay;
    public final TextView titleView;

    public MediaViewHolder(View itemView) {
        super(itemView);
        // itemView is an AspectRatioFrameLayout
         ((AspectRatioFrameLayout)
                itemView)
                .setAspectRatio(1);
        // findViewById returns null when the inflated layout lacks an id, and the binds that later
        // use these fields would then fail.
        thumbnail = itemView.findViewById(R.id.media_gallery_image);
        selectOverlay = itemView.findViewById(R.id.mediapicker_select_overlay);
        playOverlay = itemView.findViewById(R.id.media_gallery_play_overlay);
        titleView = itemView.findViewById(R.id.media_gallery_title);
    }
}
