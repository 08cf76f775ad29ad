/*
 * Displays a file attachment in a conversation bubble: the file name, the upper-cased extension, a
 * readable size, a type icon and color, a transfer control, the shared footer and a warning line.
 * setConversationItem reads the message, attachment and file info from the item and binds the
 * transfer control and footer. It then picks the icon and size color from the file type that
 * FileTypeResolver returns. setClickable and setFocusable copy their state onto the name, the icon
 * area and the transfer control. setClickable reads conversationItem, so the item must be bound
 * first. The public fields keep the most recently bound message, attachment, file info and
 * transfer state.
 */
package com.chat.android.conversation.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.model.ConversationItem;
import com.vanniktech.emoji.EmojiTextView;

import app.click.ClickRouter;

import app.model2.Message2;

import attachment.model.Attachment;
import attachment.model.FileAttachment;

import app.attachment.FileTypeResolver;

public class FileView extends RelativeLayout {

    public final AppCompatImageView iconOfFile;
    public final FrameLayout iconView;
    public final TextView typeOfFile;
    public final TextView sizeOfFile;
    public final EmojiTextView fileName;
    public final ConversationItemFooter fileFooter;
    public final TransferControlView transferControlView;
    public final TextView warningUseNewVersion;
    public final View fileShadowIcon;
    public final Context context;
    /**
     * Set from the message's sender flag on each bind.
     */
    public boolean outgoing = false;
    public ConversationItem conversationItem;
    public Message2 message;
    public Attachment attachment;
    public FileAttachment fileInfo;
    public int transferState;
    public String mimeType;

    public FileView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        View.inflate(context, R.layout.conversation_file_view, this);
        this.context = context;

        this.iconOfFile = findViewById(R.id.icon_of_file);
        this.iconView = findViewById(R.id.iconView);
        this.fileShadowIcon = findViewById(R.id.file_shadow_icon);
        this.typeOfFile = findViewById(R.id.type_of_file);
        this.sizeOfFile = findViewById(R.id.size_of_file);
        this.fileName = findViewById(R.id.file_name);
        this.fileFooter = findViewById(R.id.file_footer);
        this.warningUseNewVersion = findViewById(R.id.warning_use_new_version);

        this.transferControlView = findViewById(R.id.transfer_control_view);

    }

    /**
     * When not clickable, taps on the icon, the name and the transfer control go to the item's
     * shared listener, and the method returns. When clickable, the name and icon are enabled and
     * the name routes taps through a ClickRouter; the icon keeps whatever listener
     * setConversationItem gave it.
     */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        this.fileName.setClickable(clickable);
        this.iconView.setClickable(clickable);
        this.transferControlView.setClickable(clickable);

        if (!clickable) {
            this.iconView.setOnClickListener(conversationItem.getItemsClickListener());
            this.fileName.setOnClickListener(conversationItem.getItemsClickListener());
            this.transferControlView.setOnClickListener(conversationItem.getItemsClickListener());
            return;
        }

        this.iconView.setEnabled(true);
        this.fileName.setEnabled(true);

        this.fileName.setOnClickListener(new ClickRouter(this));
    }

    public void setConversationItem(@NonNull ConversationItem conversationItem) {
        this.conversationItem = conversationItem;
        this.message = conversationItem.getMessage();
        this.attachment = this.message.getAttachment();
        // Precondition: the message must carry an attachment, because getAttachment() and
        // getFile() are used without a null check.
        fileInfo = this.attachment.getFile();

        this.transferControlView.bind(conversationItem);

        this.setOnLongClickListener(conversationItem.getItemsClickListener());
        this.fileName.setOnLongClickListener(conversationItem.getItemsClickListener());

        this.outgoing = this.message.isSenderIsMe();
        this.transferState = this.attachment.getTransferState();
        // Both views start hidden on each bind and are turned on only by the checks at the end of
        // this method, so nothing from an earlier message carries over.
        this.fileShadowIcon.setVisibility(GONE);
        this.warningUseNewVersion.setVisibility(GONE);

        this.mimeType = fileInfo.getFilePath();

        String fName = fileInfo.getFileName();
        String fExtension = fileInfo.getFileExtension();
        // A null extension leaves the type label empty.
        this.typeOfFile.setText(fExtension != null ? fExtension.toUpperCase() : null);

        // The attachment's size in bytes; for example, 1500000 is shown as about 1.5 MB.
        String fSize = Formatter.formatShortFileSize(MyApplication.getAppContext(), message.getAttachment().getSize());
        this.sizeOfFile.setText(fSize);

        this.fileName.setText(fName);
        this.fileName.setTextColor(ContextCompat.getColor(getContext(), message.isSenderIsMe() ? R.color.conversation_u_bubble_text_color : R.color.conversation_from_bubble_text_color));

        this.fileFooter.setMessage(this.message);

        // The file type is resolved from the file name, and its ordinal picks the branch. For
        // example, ordinal 19 gives the pdf icon and color, and ordinals 0 to 4 give the doc ones.
        // An ordinal above 24 leaves the icon and size color as they were.
        switch (FileTypeResolver.fromExtension(fileInfo.getFileName()).ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                this.sizeOfFile.setTextColor(getResources().getColor(R.color.doc));
                this.iconOfFile.setImageResource(R.drawable.file_doc);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                this.sizeOfFile.setTextColor(getResources().getColor(R.color.ppt));
                this.iconOfFile.setImageResource(R.drawable.file_ppt);
                break;
            case 14:
            case 15:
            case 16:
            case 17:
                this.sizeOfFile.setTextColor(getResources().getColor(R.color.xls));
                this.iconOfFile.setImageResource(R.drawable.file_xls);
                break;
            case 18:
                this.sizeOfFile.setTextColor(getResources().getColor(R.color.txt));
                this.iconOfFile.setImageResource(R.drawable.file_txt);
                break;
            case 19:
                this.sizeOfFile.setTextColor(getResources().getColor(R.color.pdf));
                this.iconOfFile.setImageResource(R.drawable.file_pdf);
                break;
            case 20:
                this.sizeOfFile.setTextColor(getResources().getColor(R.color.undefined));
                this.iconOfFile.setImageResource(R.drawable.file_undefined);
                break;
            case 21:
                this.sizeOfFile.setTextColor(getResources().getColor(R.color.archive));
                this.iconOfFile.setImageResource(R.drawable.file_archive);
                break;
            case 22:
                this.sizeOfFile.setTextColor(getResources().getColor(R.color.audio));
                this.iconOfFile.setImageResource(R.drawable.file_audio);
                break;
            case 23:
                this.sizeOfFile.setTextColor(getResources().getColor(R.color.video));
                this.iconOfFile.setImageResource(R.drawable.file_video);
                break;
            case 24:
                this.sizeOfFile.setTextColor(getResources().getColor(R.color.image));
                this.iconOfFile.setImageResource(R.drawable.file_image);
                break;
            default:
                break;
        }


        // This check runs after the transfer control was bound above. If the retry view is
        // showing, the shadow icon is shown and the icon area gets no new listener; otherwise icon
        // taps go through a ClickRouter.
        if (this.transferControlView.getRetryTransferView().getVisibility() == VISIBLE) {
            this.fileShadowIcon.setVisibility(VISIBLE);
        } else {
            ClickRouter clickRouter = new ClickRouter(this);
            this.iconView.setOnClickListener(clickRouter);
        }
        // For the user's own messages, the warning appears when the message has a non-empty group
        // server id or its seen status is 4, which the footer draws as read.
        if (this.message.isSenderIsMe()) {
            String groupServerIdOfMessage = this.message.getGroupServerId();
            if ((groupServerIdOfMessage != null && !groupServerIdOfMessage.isEmpty()) ||
                    this.message.getSeenStatus() == 4) {
                this.warningUseNewVersion.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Keeps the three interactive children's focusability in step with the container.
     */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        this.fileName.setFocusable(focusable);
        this.iconView.setFocusable(focusable);
        this.transferControlView.setFocusable(focusable);
    }

}
