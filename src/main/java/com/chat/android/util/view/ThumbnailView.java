/*
 * Shows a media message's picture as stacked layers. From the bottom up they are the cropped
 * image, a hidden dimming overlay, a centred play icon, a duration label at the bottom end and a
 * centred transfer control. loadImage fills the image from a Uri through Glide and shows the play
 * icon only for video. showPlaceholder instead clears any Glide load, shows a fixed icon and binds
 * the transfer control to a conversation item. Clicks on the frame are handed to a ClickRouter
 * built on this view.
 */
package com.chat.android.util.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.chat.android.R;
import com.chat.android.conversation.model.ConversationItem;
import com.chat.android.conversation.view.TransferControlView;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.messageModel.VideoMessageModel;

import app.click.ClickRouter;
import thumbnails.ThumbnailClickHandler;

/**
 * A media message's picture: the image, a play icon for a video, and the transfer control that
 * shows download or upload progress. A click goes to the bound conversation item, or else to the
 * thumbnail click handler.
 */
public class ThumbnailView extends FrameLayout {

    public final ImageView image;
    public final View overlayView;
    public final ImageView playIcon;
    public final TextView durationView;
    public final TransferControlView transferControl;
    /**
     * Only showPlaceholder sets this. loadImage leaves it as it was.
     */
    public ConversationItem conversationItem;
    public ThumbnailClickHandler clickHandler;

    public ThumbnailView(Context context) {
        this(context, null);
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children are added in drawing order, so every later layer is drawn over the image.
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlayView = new View(context);
        // 0x33000000 is black with an alpha of 0x33, about 20%, so it tints the image rather than
        // hiding it.
        overlayView.setBackgroundColor(0x33000000);
        overlayView.setVisibility(GONE);
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playIcon = new ImageView(context);
        playIcon.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
        playIcon.setVisibility(GONE);
        addView(playIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        durationView = new TextView(context);
        durationView.setTextColor(Color.WHITE);
        durationView.setVisibility(GONE);
        addView(durationView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        transferControl = new TransferControlView(context, null);
        addView(transferControl, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The frame's own clicks go to a ClickRouter that is given this view.
        super.setOnClickListener(new ClickRouter(this));
    }

    public TransferControlView getTransferControlView() {
        return transferControl;
    }

    public void setThumbnailClickListener(ThumbnailClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    /**
     * Loads the media's picture. showControls shows the transfer control; a width and height above
     * zero load the picture at that size.
     */
    public void loadImage(RequestManager glide, boolean showControls, AttachmentMessageModel model, Uri uri, int width, int height) {
        // The scale type is set back because showPlaceholder switches it to CENTER for its icon. A
        // reused view would otherwise keep the placeholder's scaling for a real picture.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        transferControl.setVisibility(showControls ? VISIBLE : GONE);
        // The play icon shows only for a VideoMessageModel. Any other model, and null, hides it.
        playIcon.setVisibility(model instanceof VideoMessageModel ? VISIBLE : GONE);
        RequestBuilder<?> request = glide.load(uri).centerCrop();
        // Both sizes must be positive for the override. With a width of 0, Glide sizes the load
        // from the target view as usual.
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        request.into(image);
    }

    /** Shows the placeholder picture, for media that can't be read (no permission) yet. */
    public void showPlaceholder(ConversationItem item, RequestManager glide) {
        conversationItem = item;
        // Cancels any pending load into the image first, so a request that finishes late can't
        // replace the placeholder.
        glide.clear(image);
        image.setScaleType(ImageView.ScaleType.CENTER);
        image.setImageResource(R.drawable.ic_image_white_24dp);
        playIcon.setVisibility(GONE);
        // The transfer control's visibility is left as it was; only its bound item changes.
        transferControl.bind(item);
    }
}
