/*
 * Displays one chat message row. bind looks up the message by its uniqueId through the current
 * activity's getRealm handle, styles the bubble for the sender and layout direction, then updates
 * the header, the selection highlight and which child of typesView shows the attachment.
 * onFinishInflate must run first, because it finds every child view that bind and the update
 * methods use. typesView gets a reference to this row, and its attachment views read the bound
 * message, attachment, click state and listeners through the public getters. Row clicks always
 * pass through DelegatingClickListener.
 */
package com.chat.android.conversation.model;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.view.AudioView;
import com.chat.android.conversation.view.ContactView;
import com.chat.android.conversation.view.ConversationImageView;
import com.chat.android.conversation.view.ConversationItemFooter;
import com.chat.android.conversation.view.ConversationTypesView;
import com.chat.android.conversation.view.LocationView;
import com.chat.android.conversation.view.VideoView;
import com.chat.android.messageModel.AttachmentMessageModel;

import app.message.parse.GlideRequestManager;
import app.message.parse.MessageParsers;
import h.app.core.conversation.adapter.BindableConversationItem;
import app.call6.ContactLookup;
import app.call6.ItemLookup;
import app.chat.model.ChatUser;
import app.chat.sync.AttachmentDataManager;
import app.chat.sync.ChatQueries;
import app.group4.GroupInfo;
import app.model2.Message2;
import attachment.model.Attachment;
import ratchet.MessageDhParameters;
import app.chat.media2.MultiTypeHolder;
import app.base.BaseActivity;
import app.message.model.MessageModel;
import app.ui.toast.ToastDuration;
import dialogs.DialogUtils;
import ui.net.ViewUtils;
import types.MessageType;

import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import java.util.LinkedHashSet;

import org.apmem.tools.layouts.FlowLayout;

public class ConversationItem extends RelativeLayout implements BindableConversationItem {
    public static final int DEFAULT_FLAG = 0;
    public Message2 message;
    public Attachment attachment;
    public MessageDhParameters messageDHParameters;
    public View bodyBubble;
    public ConversationTypesView typesView;
    public FlowLayout flowLayout;
    public TextView fromTextView;
    public boolean isShowingMessageInfo;
    public ItemClickListener itemsClickListener = new ItemClickListener();
    public MultiTypeHolder groupMembersClickDialog;
    public boolean senderIsMe;
    public String talkerId;
    public String groupServerId;
    public String uniqueId;
    public long messageTime = 0;
    public GlideRequestManager glideRequests;
    /**
     * Holds the attachment type for attachment messages and the text ordinal otherwise; bind
     * recomputes it before updateAttachmentView reads it.
     */
    public int messageType = MessageType.text.ordinal();
    public String talkerName;
    public String groupName;
    public int talkerColor;
    /**
     * The group's colour, used by getTalkerColor only when the contact colour is 0.
     */
    public int defaultTalkerColor = 0;
    public ConversationItemFooter footer;
    @NonNull
    public LinkedHashSet<Message2> selectedMessages = new LinkedHashSet<>();

    public ConversationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(final String uniqueId, @NonNull final LinkedHashSet<Message2> selectedMessages, @NonNull final GlideRequestManager glideRequests) {
        try {
            this.uniqueId = uniqueId;
            this.glideRequests = glideRequests;
            // Everything after this line reads from the message found here.
            message = (Message2) SharedStaticHelpers.findFirstEqualTo(getRealm(), Message2.class, "uniqueId", uniqueId);
            messageDHParameters = ItemLookup.findByItem(message, getRealm());
            senderIsMe = message.isSenderIsMe();

            talkerId = message.getTalkerId();

            this.selectedMessages = selectedMessages;

            isShowingMessageInfo = false;
            senderIsMe = message.isSenderIsMe();
            groupServerId = message.getGroupServerId();
            groupMembersClickDialog = new MultiTypeHolder(getCurrentActivity());

            // The drawable choice is mirrored in right-to-left layouts: own messages get
            // received_bubble there and sent_bubble otherwise, and other people's messages the
            // reverse. The tint is multiplied over the drawable.
            if (senderIsMe) {
                bodyBubble.setBackgroundResource(ViewUtils.isRtl(getContext()) ? R.drawable.received_bubble: R.drawable.sent_bubble);
                bodyBubble.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.bg_msg_from), PorterDuff.Mode.MULTIPLY);
            } else {
                bodyBubble.setBackgroundResource(ViewUtils.isRtl(getContext()) ? R.drawable.sent_bubble: R.drawable.received_bubble);
                bodyBubble.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
            }

            flowLayout.setLayoutDirection(ViewUtils.isRtl(getContext()) ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);
            messageTime = message.getMessageTime();
            // messageType must be set before updateAttachmentView, which picks the view from it.
            // updateHeader runs before it, so the name and colour are resolved before the layout
            // shows them.
            messageType = getMessageType();
            updateHeader();
            updateSelection();
            updateAttachmentView();
            footer.setMessage(message);
            // The sender name cannot be tapped while any message is selected.
            fromTextView.setClickable(isSelectionEmpty());
        } catch (Exception exception) {
        }

    }

    public static void showDeletedMediaToast() {
        DialogUtils.showToast(MyApplication.getInstance().getCurrentActivity(), ToastDuration.Short, MyApplication.getAppContext().getString(R.string.deletedMediaFromPhone));
    }

    public boolean isSelectionEmpty() {
        return selectedMessages.isEmpty();
    }

    /** The row's attachment views act on clicks only while no message is selected. */
    public boolean isClickEnabled() {
        return isSelectionEmpty();
    }

    public static void notifyFileUnavailable() {
        showDeletedMediaToast();
    }

    /**
     * Returns true when there is no current activity or it is not a ConversationActivity. Only a
     * ConversationActivity's controller can report not ready.
     */
    public boolean isActivityReady() {
        if (getCurrentActivity() != null) {
            if (getCurrentActivity() instanceof ConversationActivity) {
                ConversationActivity conversationActivity = (ConversationActivity) getCurrentActivity();
                return conversationActivity.getController().isReady();
            }
        }
        return true;
    }

    public boolean isSenderMe() {
        return senderIsMe;
    }

    public Attachment getAttachment() {
        return attachment;
    }


    public AudioView getAudioView() {
        return typesView.getAudioView();
    }

    public ContactView getContactView() {
        return typesView.getContactView();
    }

    public BaseActivity getCurrentActivity() {
        return MyApplication.getInstance().getCurrentActivity();
    }

    public GlideRequestManager getGlideRequests() {
        return glideRequests;
    }

    public GroupInfo getGroupInfo() {
        return ChatQueries.findGroupByServerId(groupServerId, getRealm());
    }

    public String getGroupName() {
        return groupName;
    }

    public ConversationImageView getImageView() {
        return typesView.getImageView();
    }

    public ItemClickListener getItemsClickListener() {
        return itemsClickListener;
    }

    public LocationView getLocationView() {
        return typesView.getLocationView();
    }

    @Override
    public Message2 getMessage() {
        return message;
    }

    public MessageDhParameters getMessageDHParameters() {
        return messageDHParameters;
    }

    public MessageModel getMessageModel() {
        // Builds a new model from the message and its parameters on every call, so callers do not
        // share one instance.
        return MessageParsers.buildMessage(message, messageDHParameters);
    }

    public long getMessageTime() {
        return messageTime;
    }

    /**
     * A non-null, non-empty group name wins. Otherwise the talker name is returned, which is null
     * when updateSenderName found no contact.
     */
    public String getMessageTo() {
        if (getGroupName() != null && !getGroupName().isEmpty()) {
            return getGroupName();
        } else {
            return getTalkerName();
        }
    }

    public int getMessageType() {
        return (message.getAttachment() != null) ? message.getAttachment().getAttachmentType() : MessageType.text.ordinal();
    }

    public io.realm.n0_2 getRealm() {
        return getCurrentActivity().getRealm();
    }

    /**
     * For other people's messages this returns an empty string, not null, when the message has no
     * sender or no contact matches the talker id. updateSenderName leaves talkerName null in the
     * same case.
     */
    public String getSenderName() {
        if (senderIsMe) {
            return MyApplication.getAppContext().getString(R.string.you);
        } else {
            String talkerName = "";
            if (message.hasSender(message)) {
                String senderId = message.getTalkerId();
                ChatUser sender = ContactLookup.findContactByMemberId(senderId, getRealm());
                if (sender != null)
                    talkerName = ChatUser.getDisplayNameOrDefault(sender);
            }
            return talkerName;
        }

    }

    public int getTalkerColor() {
        return (talkerColor != 0) ? talkerColor : defaultTalkerColor;
    }

    public String getTalkerName() {
        return talkerName;
    }

    public VideoView getVideoView() {
        return typesView.getVideoView();
    }

    public final void updateAttachmentView() {
        try {
            // Own messages always qualify, and others only when canShowAttachment is true. In the
            // hidden case attachment becomes null and typesView is left as it is.
            int visibility = (senderIsMe || message.canShowAttachment()) ? VISIBLE : GONE;
            // The footer is made visible again on every call, because the branch below hides it
            // for some types and a reused row would otherwise keep it hidden.
            footer.setVisibility(VISIBLE);
            if (visibility == GONE) {
                attachment = null;
            } else {
                attachment = message.getAttachment();
                if (attachment == null) {
                    typesView.showTextView();
                    return;
                }
                // Only image and video keep the footer. For example, an audio message hides the
                // footer and shows the audio view, while an image message shows the image view
                // with its footer.
                if (messageType == MessageType.image.ordinal()) {
                    typesView.showImageView();
                } else if (messageType == MessageType.video.ordinal()) {
                    typesView.showVideoView();
                } else {
                    footer.setVisibility(GONE);
                    if (messageType == MessageType.file.ordinal()) {
                        typesView.showFileView();
                    } else if (messageType == MessageType.contact.ordinal()) {
                        typesView.showContactView();
                    } else if (messageType == MessageType.location.ordinal()) {
                        typesView.showLocationView();
                    } else if (messageType == MessageType.audio.ordinal()) {
                        typesView.showAudioView();
                    }
                }
            }

        } catch (Exception exception) {
        }
    }

    public void reset() {
    }

    /** The message as an attachment model; the row's attachment views hand it to transfers. */
    public AttachmentMessageModel getAttachmentMessageModel() {
        // The cast throws ClassCastException when MessageParsers returns a different MessageModel
        // subtype.
        return (AttachmentMessageModel) getMessageModel();
    }

    public void retryAttachment() {
        // The task is started with the same value 7 that is checked here, so a retry while the
        // transfer state is already 7 does nothing.
        if (attachment.getTransferState() != 7) {
            new AttachmentDataManager().runAttachmentTaskAsync((AttachmentMessageModel) getMessageModel(), 7);
        }
    }

    /**
     * Does nothing when no group matches groupServerId, so the name hidden by updateSenderName
     * stays hidden.
     */
    public final void updateGroupInfo() {
        GroupInfo group = getGroupInfo();
        if (group != null) {

            groupName = group.getTitle();
            defaultTalkerColor = group.getColor();

            // The member options dialog gets this flag, which is true only when the current user
            // id equals the group's admin id.
            boolean isChannelClickable = group.getAdminId().equals(MyApplication.getInstance().userId);
            if (!senderIsMe && talkerName != null) {
                fromTextView.setVisibility(VISIBLE);
                fromTextView.setText(talkerName);
                fromTextView.setTextColor(getTalkerColor());
                // The lambda captures this bind's group, talker id and name, and builds the dialog
                // arguments from them on each click.
                fromTextView.setOnClickListener(talkerInfoClick -> {
                    // The group's member version is read at click time, not at bind time.
                    int talkerMembershipState = group.getVersions().getMemberVersion();
                    groupMembersClickDialog.showMemberOptions(groupServerId, talkerId, GroupInfo.isSpecialRole(group.getStateValue()),
                            com.bumptech.glide.ChatHelpers.bidiWrap(talkerName), talkerMembershipState, isChannelClickable);
                });
            }
        }
    }

    public final void updateSelection() {
        // While message info is being shown, the selection state and background are left
        // untouched.
        if (!isShowingMessageInfo) {
            try {
                // Selection is a set lookup, so it depends on how Message2 defines equals and
                // hashCode.
                boolean selected = selectedMessages.contains(message);
                setSelected(selected);
                // translucent highlight for selected items
                setBackgroundColor(selected ? 0x99A7DFE8 : 0x00000000);
            } catch (Exception exception) {
            }
        }
    }

    public final void updateHeader() {
        // This order matters, because updateGroupInfo reads talkerName and the colour that
        // updateSenderName sets.
        updateSenderName();
        updateGroupInfo();
    }

    /**
     * updateSenderName hides the name, and updateGroupInfo shows it again for others' messages in
     * groups. If the user is not found, talkerName is null and the name stays hidden.
     */
    public final void updateSenderName() {
        ChatUser sender = ContactLookup.findContactByMemberId(talkerId, getRealm());
        fromTextView.setVisibility(GONE);
        talkerName = null;
        if (sender != null) {
            talkerName = ChatUser.getDisplayNameOrDefault(sender);
            talkerColor = sender.getColor();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Every child view that bind and the update methods use is found here, so binding before
        // inflation finishes fails on null views.
        footer = findViewById(R.id.conversationItemFooter);
        bodyBubble = findViewById(R.id.body_bubble);
        typesView = findViewById(R.id.conversation_types_view);
        flowLayout = findViewById(R.id.flowLayout);
        fromTextView = findViewById(R.id.fromTextView);
        // Gives the attachment views their way back to this row's getters.
        typesView.setConversationItem(this);
        // This call goes through the override below, so the row's listener is a delegating
        // listener that wraps one with no delegate. Taps are accepted but do nothing until another
        // listener is set.
        setOnClickListener(new DelegatingClickListener(null));
        itemsClickListener = new ItemClickListener();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Every listener is wrapped, including null, so the parent view always holds a non-null
        // listener and a null delegate turns clicks into no-ops.
        super.setOnClickListener(new DelegatingClickListener(l));
    }

    @Override
    public String toString() {
        return "ConversationItem{" +
                "message=" + message +
                ", attachment=" + attachment +
                ", messageDHParameters=" + messageDHParameters +
                ", bodyBubble=" + bodyBubble +
                ", conversationTypesView=" + typesView +
                ", fromTextView=" + fromTextView +
                ", isShowingMessageInfo=" + isShowingMessageInfo +
                ", itemsClickListener=" + itemsClickListener +
                ", groupMembersClickDialog=" + groupMembersClickDialog +
                ", senderIsMe=" + senderIsMe +
                ", talkerId='" + talkerId + '\'' +
                ", groupServerId='" + groupServerId + '\'' +
                ", uniqueId=" + uniqueId +
                ", messageTime=" + messageTime +
                ", glideRequests=" + glideRequests +
                ", messageType=" + messageType +
                ", talkerName='" + talkerName + '\'' +
                ", groupName='" + groupName + '\'' +

                '}';
    }

    /**
     * Given to child attachment views so their taps and long presses act on the whole row.
     */
    public class ItemClickListener implements View.OnLongClickListener, View.OnClickListener {

        public ItemClickListener() {
        }

        @Override
        public void onClick(View v) {
            performClick();
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false when typesView disables long clicks leaves the event unconsumed, and
            // the row's long-click listener is not triggered.
            if (typesView.isLongClickEnabled()) {
                performLongClick();
                return true;
            }
            return false;
        }
    }

    public class DelegatingClickListener implements View.OnClickListener {

        public View.OnClickListener delegate;

        public DelegatingClickListener(@Nullable View.OnClickListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onClick(View v) {
            if (delegate != null) delegate.onClick(v);
        }
    }
}
