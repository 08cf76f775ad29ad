/*
 * Shows one SelectableMedia in the selected-media rail. The constructor looks up the three
 * ImageViews once. Each bind loads the media Uri through Glide center-cropped, shows the play
 * overlay for video names, picks the outline by selection and sets a ClickActionListener of kind 5
 * carrying the item.
 */
package app.gallery2;

import android.view.View;
import android.widget.ImageView;

import com.chat.android.MyApplication;
import com.chat.android.R;

import app.chat.ui.ClickActionListener;
import base.BaseViewHolder;
import app.media3.MediaUtils;
import app.alrinix.AlriNixHolder;
import com.bumptech.glide.Glide;

public final class SelectedMediaViewHolder
extends BaseViewHolder {
    public final AlriNixHolder itemListener;
    public final ImageView selectedImage;
    public static final int VIEW_TYPE;
    public final ImageView playOverlay;
    public final ImageView overlay;

    static {
        VIEW_TYPE = 0;
    }

    @Override
    public final void bind(Object data) {
        SelectableMedia item = (SelectableMedia)data;
        Glide.with(MyApplication.getAppContext()).load(item.media.uriModel.getUri()).centerCrop().into(this.selectedImage);
        // 0 and 8 are View.VISIBLE and View.GONE, so the play icon appears only when
        // MediaUtils.isVideoType accepts the displayName.
        int playOverlayVisibility = MediaUtils.isVideoType(item.media.displayName) ? 0 : 8;
        this.playOverlay.setVisibility(playOverlayVisibility);
        // The outline is chosen only here, so a change of selection shows only after the item is
        // bound again.
        int overlayResId = item.selected ? R.drawable.mediarail_media_outline : R.drawable.mediarail_media_outline_unselected;
        this.overlay.setImageResource(overlayResId);
        this.itemView.setOnClickListener(new ClickActionListener(5, this, item));
    }

    public SelectedMediaViewHolder(View itemView, AlriNixHolder itemListener) {
        super(itemView);
        this.itemListener = itemListener;
        this.selectedImage = (ImageView)itemView.findViewById(R.id.media_review_selected_image);
        this.playOverlay = (ImageView)itemView.findViewById(R.id.media_review_play_overlay);
        this.overlay = (ImageView)itemView.findViewById(R.id.media_review_overlay);
    }
}
