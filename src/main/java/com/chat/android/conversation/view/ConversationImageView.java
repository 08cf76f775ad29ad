/*
 * Shows an image message as a thumbnail sized from the screen width. It loads the image through
 * Glide when a preferred uri, a thumbnail file or thumbnail bytes exist, and otherwise shows a
 * placeholder or the transfer control. setConversationItem stores the message, attachment and
 * image data on public fields, then sets an ActionHandler built from this view as the thumbnail
 * click listener.
 */
package com.chat.android.conversation.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import attachment.model.Attachment;
import attachment.model.ImageAttachment;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.model.ConversationItem;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.util.view.ThumbnailView;

import mediasupport.MediaSupportChecker;

import app.alrinix.ActionHandler;

import app.message.parse.GlideRequestManager;

import app.media3.MediaUtils;

import app.model2.Message2;

import app.permission.NetworkUtils;
import app.permission.PermissionChecker;

import app.chat.sync.AttachmentDataManager;

import types.MessageType;

import ui.net.ViewUtils;

public class ConversationImageView extends FrameLayout {
    public @Nullable
    Message2 message;

    @Nullable public ImageAttachment imageData;

    @Nullable
    public String imageUrl;

    public final @NonNull
    ThumbnailView thumbnailView;

    public ConversationItem conversationItem;
    public int messageType;

    public String recipient;

    public @Nullable
    Attachment attachment;

    public ConversationImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.conversation_image_view, this);
        thumbnailView = findViewById(R.id.thumbnail);
    }

    public void setConversationItem(final @NonNull ConversationItem conversationItem) {
        this.conversationItem = conversationItem;
        this.message = conversationItem.getMessage();
        this.attachment = message.getAttachment();
        this.imageData = attachment.getImage();

        // The thumbnail is width / 1.4 by width / 1.5, so a 1080 px screen gives 771 by 720.
        final double size = MediaSupportChecker.getScreenWidth(MyApplication.getAppContext());
        ViewUtils.setSize(this.thumbnailView, (int) (size / 1.4), (int) (size / 1.5));

        this.thumbnailView.setOnLongClickListener(conversationItem.getItemsClickListener());
        this.setOnLongClickListener(conversationItem.getItemsClickListener());

        try {
            // imageUrl receives the conversation id, and messageType receives the attachment's
            // transfer state.
            this.imageUrl = Message2.getConversationId(message);
            this.recipient = this.conversationItem.getMessageTo();
            this.messageType = this.attachment.getTransferState();

            final Uri imageUri = this.conversationItem.attachment.getPreferredUri(MessageType.image);
            if (imageUri == null
                    && !MediaUtils.fileExists(this.imageData.getThumbnailImagePath())
                    && this.imageData.getThumbByteArray() == null) {
                // no local image or thumbnail: show the placeholder when the media permission is missing,
                // else bind the transfer control, so a received picture offers its download
                if (!PermissionChecker.hasPermission(this.getContext(), NetworkUtils.permissionFor(MessageType.image_and_video))) {
                    this.thumbnailView.showPlaceholder(this.conversationItem, this.conversationItem.getGlideRequests());
                } else {
                    this.thumbnailView.conversationItem = this.conversationItem;
                    this.thumbnailView.transferControl.bind(this.conversationItem);
                }
            } else {
                // As with audio, a received image with a uri but a transfer state other than 7
                // starts an AttachmentDataManager task with state 7 in the background.
                if (imageUri != null && !message.isSenderIsMe() && conversationItem.attachment.getTransferState() != 7) {
                    AttachmentDataManager manager = new AttachmentDataManager();
                    manager.runAttachmentTaskAsync(conversationItem.getAttachmentMessageModel(), 7);
                }

                final GlideRequestManager glideRequests = this.conversationItem.getGlideRequests();
                // The thumbnail needs the item before its transfer control is bound and the image
                // is loaded.
                this.thumbnailView.conversationItem = this.conversationItem;
                this.thumbnailView.transferControl.bind(this.conversationItem);
                this.thumbnailView.loadImage(glideRequests, true, (AttachmentMessageModel) this.conversationItem.getMessageModel(), imageUri, 0, 0);
            }
        } catch (Exception ex) {
        }

        // This sits outside the try, so the click listener is attached even when binding throws.
        this.thumbnailView.setThumbnailClickListener(new ActionHandler(this));
    }
}
