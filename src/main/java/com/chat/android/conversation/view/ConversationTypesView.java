/*
 * Hosts one view for each message kind in a conversation row (text, audio, video, image, location,
 * contact and file). Each view sits behind a ContactSyncStep wrapper that reports whether it is
 * inflated, and only the view that fits the current message is shown. setConversationItem stores
 * the item and wraps the seven stub views in new wrappers, so it must run before any show method
 * or getter. Each show method first hides the inflated siblings, then gets its own view, binds the
 * item to it and finally sets its click, long-click and focus state. Type codes map to views the
 * same way throughout: 1 image, 2 audio, 3 video, 4 location, 6 contact, 8 text and 10 file.
 */
package com.chat.android.conversation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chat.android.R;
import com.chat.android.conversation.model.ConversationItem;

import app.model2.Message2;

import attachment.model.Attachment;

import app.chat.media2.ContactSyncStep;

public class ConversationTypesView extends LinearLayout {
    /**
     * These wrappers stay null until setConversationItem runs, and each call to it replaces them
     * with new ones.
     */
    public ContactSyncStep<ConversationImageView> imageViewStub;
    public ContactSyncStep<AudioView> audioViewStub;
    public ContactSyncStep<VideoView> videoViewStub;
    public ContactSyncStep<ConversationTextView> textViewStub;
    public ContactSyncStep<LocationView> locationViewStub;
    public ContactSyncStep<ContactView> contactViewStub;
    public ContactSyncStep<FileView> fileViewStub;

    /**
     * The item is shared with the child views. Its selectedMessages set decides whether they
     * respond to taps and long presses.
     */
    public ConversationItem conversationItem;

    public ConversationTypesView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        View.inflate(context, R.layout.conversation_views, this);
    }

    /**
     * Applies listeners and click and focus flags for one type code, but only when that type's
     * view is already inflated. A code with no matching branch, or a view not yet inflated,
     * changes nothing, and each branch returns so that only one view is touched.
     */
    private void setClickable(int type) {
        if (type == 8 && this.textViewStub.isInflated()) {

            final Message2 message = conversationItem.getMessage();
            Attachment attachment = message.getAttachment();

            // This is the same test ConversationTextView uses for longPressEnabled. For plain
            // text, taps and long presses on the wrapper go to the item listener and the wrapper
            // is made unclickable. ConversationTextView.setClickable(false) then also sends the
            // inner text's taps to the item listener.
            if (attachment == null && message.getMessageText() != null && message.isResolved()) {
                this.textViewStub.get().setOnClickListener(conversationItem.getItemsClickListener());
                this.textViewStub.get().setOnLongClickListener(conversationItem.getItemsClickListener());
                this.textViewStub.get().setFocusable(false);
                this.textViewStub.get().setClickable(false);
            } else {
                // Any other text message is focusable and clickable only while nothing is
                // selected, and it is never long-clickable.
                this.textViewStub.get().setFocusable(conversationItem.selectedMessages.isEmpty());
                this.textViewStub.get().setClickable(conversationItem.selectedMessages.isEmpty());
                this.textViewStub.get().setLongClickable(false);
                this.textViewStub.get().setOnLongClickListener(null);
            }
            return;
        }

        // The audio, location, video, contact, file and image branches all follow one pattern.
        // Taps and long presses go to the item listener, and the view takes them only while the
        // selection is empty, so starting a selection turns off all three flags.
        if (type == 2 && this.audioViewStub.isInflated()) {
            this.audioViewStub.get().setOnClickListener(conversationItem.getItemsClickListener());
            this.audioViewStub.get().setOnLongClickListener(conversationItem.getItemsClickListener());
            this.audioViewStub.get().setFocusable(conversationItem.selectedMessages.isEmpty());
            this.audioViewStub.get().setClickable(conversationItem.selectedMessages.isEmpty());
            this.audioViewStub.get().setLongClickable(conversationItem.selectedMessages.isEmpty());
            return;
        }

        if (type == 4 && this.locationViewStub.isInflated()) {
            this.locationViewStub.get().setOnClickListener(conversationItem.getItemsClickListener());
            this.locationViewStub.get().setOnLongClickListener(conversationItem.getItemsClickListener());
            this.locationViewStub.get().setFocusable(conversationItem.selectedMessages.isEmpty());
            this.locationViewStub.get().setClickable(conversationItem.selectedMessages.isEmpty());
            this.locationViewStub.get().setLongClickable(conversationItem.selectedMessages.isEmpty());
            return;
        }

        if (type == 3 && this.videoViewStub.isInflated()) {
            this.videoViewStub.get().setOnClickListener(conversationItem.getItemsClickListener());
            this.videoViewStub.get().setOnLongClickListener(conversationItem.getItemsClickListener());
            this.videoViewStub.get().setFocusable(conversationItem.selectedMessages.isEmpty());
            this.videoViewStub.get().setClickable(conversationItem.selectedMessages.isEmpty());
            this.videoViewStub.get().setLongClickable(conversationItem.selectedMessages.isEmpty());
            return;
        }

        if (type == 6 && this.contactViewStub.isInflated()) {
            this.contactViewStub.get().setOnClickListener(conversationItem.getItemsClickListener());
            this.contactViewStub.get().setOnLongClickListener(conversationItem.getItemsClickListener());
            this.contactViewStub.get().setFocusable(conversationItem.selectedMessages.isEmpty());
            this.contactViewStub.get().setClickable(conversationItem.selectedMessages.isEmpty());
            this.contactViewStub.get().setLongClickable(conversationItem.selectedMessages.isEmpty());
            return;
        }
        if (type == 10 && this.fileViewStub.isInflated()) {
            this.fileViewStub.get().setOnClickListener(conversationItem.getItemsClickListener());
            this.fileViewStub.get().setOnLongClickListener(conversationItem.getItemsClickListener());
            this.fileViewStub.get().setFocusable(conversationItem.selectedMessages.isEmpty());
            this.fileViewStub.get().setClickable(conversationItem.selectedMessages.isEmpty());
            this.fileViewStub.get().setLongClickable(conversationItem.selectedMessages.isEmpty());
            return;
        }

        if (type == 1 && this.imageViewStub.isInflated()) {
            this.imageViewStub.get().setOnClickListener(conversationItem.getItemsClickListener());
            this.imageViewStub.get().setOnLongClickListener(conversationItem.getItemsClickListener());
            this.imageViewStub.get().setFocusable(conversationItem.selectedMessages.isEmpty());
            this.imageViewStub.get().setClickable(conversationItem.selectedMessages.isEmpty());
            this.imageViewStub.get().setLongClickable(conversationItem.selectedMessages.isEmpty());
        }
    }

    /**
     * Shows the view whose code equals i and hides every other inflated view. For example, i = 3
     * makes the video view visible and sets any of the other six that are inflated to GONE. Stubs
     * that are not inflated are left alone.
     */
    private void setViewVisibility(int i) {
        if (this.textViewStub.isInflated())
            this.textViewStub.get().setVisibility(i == 8 ? VISIBLE : GONE);
        if (this.audioViewStub.isInflated())
            this.audioViewStub.get().setVisibility(i == 2 ? VISIBLE : GONE);
        if (this.videoViewStub.isInflated())
            this.videoViewStub.get().setVisibility(i == 3 ? VISIBLE : GONE);
        if (this.imageViewStub.isInflated())
            this.imageViewStub.get().setVisibility(i == 1 ? VISIBLE : GONE);
        if (this.locationViewStub.isInflated())
            this.locationViewStub.get().setVisibility(i == 4 ? VISIBLE : GONE);
        if (this.contactViewStub.isInflated())
            this.contactViewStub.get().setVisibility(i == 6 ? VISIBLE : GONE);
        if (this.fileViewStub.isInflated())
            this.fileViewStub.get().setVisibility(i == 10 ? VISIBLE : GONE);
    }

    /**
     * The order matters: hide the siblings, bind the item, then set the click state. The child
     * views' setClickable reads the conversation item bound just before it.
     */
    public final void showAudioView() {
        setViewVisibility(2);
        audioViewStub.get().setConversationItem(this.conversationItem);
        setClickable(2);
    }

    public final void showContactView() {
        setViewVisibility(6);
        contactViewStub.get().setConversationItem(this.conversationItem);
        setClickable(6);
    }

    public final void showFileView() {
        setViewVisibility(10);
        fileViewStub.get().setConversationItem(this.conversationItem);
        setClickable(10);
    }

    public final void showImageView() {
        setViewVisibility(1);
        imageViewStub.get().setConversationItem(this.conversationItem);
        setClickable(1);
    }

    public final void showLocationView() {
        setViewVisibility(4);
        locationViewStub.get().setConversationItem(this.conversationItem);
        setClickable(4);
    }

    public final void showTextView() {
        setViewVisibility(8);
        textViewStub.get().setConversationItem(this.conversationItem);
        setClickable(8);
    }

    public final void showVideoView() {
        setViewVisibility(3);
        videoViewStub.get().setConversationItem(this.conversationItem);
        setClickable(3);
    }

    /** The row takes long clicks, which start a selection, only while no message is selected. */
    public final boolean isLongClickEnabled() {
        return conversationItem.selectedMessages.isEmpty();
    }

    /**
     * Each getter calls get() on its wrapper, so setConversationItem must already have run.
     */
    @Nullable
    public AudioView getAudioView() {
        return audioViewStub.get();
    }

    @Nullable
    public ContactView getContactView() {
        return contactViewStub.get();
    }

    @Nullable
    public ConversationImageView getImageView() {
        return imageViewStub.get();
    }

    @Nullable
    public LocationView getLocationView() {
        return locationViewStub.get();
    }

    @Nullable
    public VideoView getVideoView() {
        return videoViewStub.get();
    }

    /**
     * Stores the item and builds a new wrapper around each of the seven stub views found by id.
     * Calling it again drops the earlier wrappers.
     */
    public void setConversationItem(@NonNull ConversationItem conversationItem) {
        this.conversationItem = conversationItem;
        this.imageViewStub = new ContactSyncStep(findViewById(R.id.image_view_stub));
        this.videoViewStub = new ContactSyncStep(findViewById(R.id.video_view_stub));
        this.audioViewStub = new ContactSyncStep(findViewById(R.id.audio_view_stub));
        this.contactViewStub = new ContactSyncStep(findViewById(R.id.contact_view_stub));
        this.locationViewStub = new ContactSyncStep(findViewById(R.id.location_view_stub));
        this.fileViewStub = new ContactSyncStep(findViewById(R.id.file_view_stub));
        this.textViewStub = new ContactSyncStep(findViewById(R.id.text_view_stub));
    }
}
