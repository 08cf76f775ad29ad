/*
 * Binds a video message to a thumbnail. setConversationItem stores message data, sizes the
 * thumbnail from the screen width, and picks a URI for the preview image. With a URI, the
 * thumbnail is given the item, its transfer control is bound and the image is loaded. Without one,
 * loadThumbnail either shows a placeholder or only binds the transfer control. Tap and long-press
 * listeners are attached after loading.
 */
package com.chat.android.conversation.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.model2.Message2;
import app.message.parse.GlideRequestManager;
import app.sync3.ConversationMenuHandler;

import attachment.model.Attachment;
import attachment.model.VideoAttachment;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.model.ConversationItem;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.util.view.ThumbnailView;

import app.permission.NetworkUtils;
import app.permission.PermissionChecker;

import types.MessageType;

import ui.net.ViewUtils;

import mediasupport.MediaSupportChecker;

public class VideoView extends FrameLayout {

    public final ThumbnailView thumbnailView;


    public String recipient;
    public String filePath;
    public boolean isPlayable;
    public boolean isLocal = false;
    public Uri mediaUri;
    public int attachmentType;
    public int messageFlags;
    public ConversationItem conversationItem;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.conversation_video_view, this);
        thumbnailView = findViewById(R.id.thumbnail);
    }

    public final void loadThumbnail() {
        // The pending placeholder is shown only when the permission check fails; if allowed and
        // there is no URI, nothing is loaded, but the transfer control is bound, so a received
        // video offers its download.
        final ConversationItem cit = conversationItem;
        if (!PermissionChecker.isAllowed(getContext(), NetworkUtils.forType(MessageType.image_and_video))) {
            final GlideRequestManager glide = cit.getGlideRequests();
            thumbnailView.showPlaceholder(cit, glide);
        } else {
            thumbnailView.conversationItem = cit;
            thumbnailView.transferControl.bind(cit);
        }
    }

    public void setConversationItem(ConversationItem item) {
        conversationItem = item;
        final Message2 message = item.getMessage();
        // messageFlags receives the message id, and attachmentType receives the attachment's
        // transfer state.
        messageFlags = message.getMessageId();
        final Attachment attachment = message.getAttachment();
        final VideoAttachment video = attachment.getVideo();
        attachmentType = attachment.getTransferState();
        // Status 1 or 3 marks the video as not playable. Any other status counts as playable.
        isPlayable = video.getStatus() != 1 && video.getStatus() != 3;
        final double screenSize = MediaSupportChecker.getScreenWidth(MyApplication.getAppContext());
        // The thumbnail is screen width / 1.4 wide and screen width / 1.5 tall, e.g. 771 × 720 px
        // on a 1080 px screen. This runs before the try, so it applies even if binding fails
        // later.
        ViewUtils.setSize(thumbnailView, (int) (screenSize / 1.4), (int) (screenSize / 1.5));
        try {
            filePath = Message2.getConversationId(message);
            recipient = item.getMessageTo();
            mediaUri = video.getUri();
            isLocal = video.isComplete();
            Uri uri = conversationItem.attachment.getPreferredUri(MessageType.video);
            Uri uriImage;
            // A complete video with a URI uses its own file. Otherwise the preferred video URI
            // wins and mediaUri is the fallback, so an incomplete video with no preferred URI
            // still uses its mediaUri.
            if (isLocal && mediaUri != null) uriImage = mediaUri;
            else uriImage = uri != null ? uri : mediaUri;
            if (uriImage != null) {
                final GlideRequestManager glide = conversationItem.getGlideRequests();
                final ConversationItem current = conversationItem;
                // The item is set and the transfer control bound before the image load, in the
                // same order as the permitted branch of loadThumbnail.
                thumbnailView.conversationItem = current;
                thumbnailView.transferControl.bind(current);
                thumbnailView.loadImage(glide, true, (AttachmentMessageModel) current.getMessageModel(), uriImage, 0, 0);
            }else loadThumbnail();
            // An exception earlier in the try skips these listeners, leaving any previous ones in
            // place.
            thumbnailView.setThumbnailClickListener(new ConversationMenuHandler(this));
            thumbnailView.setOnLongClickListener(item.getItemsClickListener());
            setOnLongClickListener(item.getItemsClickListener());
        } catch (Exception e) {
        }
    }

}
