package com.chat.android.tabPages.model;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.user.member.profile.view.ProfileView;
import com.chat.android.util.AppUtil;
import com.chat.android.util.view.FromTextView;

import app.chat.model.ChatUser;
import app.chat.sync.ChatQueries;
import app.chat.task2.TimeFormatter;
import app.group4.GroupInfo;
import app.model2.LastMessage;
import app.model2.Message2;
import app.user.SelectableMessage;
import attachment.model.Attachment;

import io.realm.RealmQuery;
import io.realm.n0_2;

import java.util.LinkedHashSet;

/**
 * A row of the chats tab: the chat's picture and name, its last message with the time, and the
 * count of unread messages. The adapter sets the last message and the selection, then binds.
 */
public class LastMessageItem extends RelativeLayout implements SelectableMessage {

    public FromTextView displayNameText;
    public ProfileView profileView;
    public TextView messageText;
    public TextView timeText;
    public TextView unreadCountText;
    public ImageView checkBox;

    public LastMessage lastMessage;
    public LinkedHashSet selectedMessages = new LinkedHashSet();
    public String talkerId;
    public boolean isGroup;
    public Message2 message;
    public String displayName;
    public GroupInfo groupInfo;
    public ChatUser user;

    public LastMessageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTalkerId() {
        return talkerId;
    }

    public LastMessage getLastMessage() {
        return lastMessage;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public ChatUser getUser() {
        return user;
    }

    public n0_2 getRealm() {
        return MyApplication.getInstance().currentActivity.getRealm();
    }

    /**
     * Finds the chat's group, or for a one-to-one chat its user (the default entry first). False
     * when neither is stored.
     */
    public final boolean loadChatInfo() {
        groupInfo = null;
        user = null;
        n0_2 realm = getRealm();
        if (isGroup) {
            groupInfo = ChatQueries.findGroupByServerId(talkerId, realm);
            return groupInfo != null;
        }
        RealmQuery query = realm.n0(ChatUser.class);
        query.k("member.memberServerId", talkerId);
        query.h("isThereDef", Boolean.TRUE);
        user = (ChatUser) query.n();
        if (user == null) {
            user = (ChatUser) realm.n0(ChatUser.class).k("member.memberServerId", talkerId).n();
        }
        return user != null;
    }

    public final void bindName() {
        displayNameText.setText(displayName);
        profileView.setFriendId(talkerId);
        if (isGroup) {
            profileView.showGroupIcon(talkerId, selectedMessages.isEmpty());
        } else {
            profileView.showChatProfile(user, selectedMessages.isEmpty(), getRealm());
        }
    }

    /** The last message's text, or what kind of attachment it is; its time; the unread count. */
    public final void bindMessage() {
        Context context = getContext();
        String text = message != null ? message.getMessageText() : null;
        if ((text == null || text.isEmpty()) && message != null && message.getAttachment() != null) {
            text = context.getString(attachmentLabel(message.getAttachment()));
        }
        messageText.setText(text != null ? text : "");
        long time = lastMessage.getLastMessageTimeStamp();
        if (time <= 0) {
            timeText.setText("");
        } else if (DateUtils.isToday(time)) {
            timeText.setText(TimeFormatter.formatTimeOfDay(context, time));
        } else {
            timeText.setText(TimeFormatter.formatDateSection(context, time));
        }
        int unread = lastMessage.getUnReadMessageCount();
        unreadCountText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        unreadCountText.setText(AppUtil.formatCount(unread));
    }

    private static int attachmentLabel(Attachment attachment) {
        if (attachment.getImage() != null) {
            return R.string.image;
        } else if (attachment.getVideo() != null) {
            return R.string.video;
        } else if (attachment.getVoice() != null) {
            return R.string.audio;
        } else if (attachment.getContact() != null) {
            return R.string.contact;
        } else if (attachment.getLocation() != null) {
            return R.string.location;
        }
        return R.string.file;
    }

    /** Highlights the row and shows the check icon while its last message is selected. */
    public final void bindSelection() {
        if (!selectedMessages.isEmpty() && selectedMessages.contains(lastMessage)) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.list_item_long_click_color));
            checkBox.setImageResource(R.drawable.ic_check_circle_black_24dp);
        } else {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.chatin_background_primary));
            checkBox.setImageDrawable(null);
        }
    }

    /** Empties the row, for a chat whose talker or details are missing. */
    public final void clear() {
        groupInfo = null;
        user = null;
        displayNameText.setText("");
        messageText.setText("");
        timeText.setText("");
        unreadCountText.setVisibility(View.GONE);
        checkBox.setImageDrawable(null);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        displayNameText = findViewById(R.id.txtDisplayName);
        profileView = findViewById(R.id.profileView);
        messageText = findViewById(R.id.txtLastMessage);
        timeText = findViewById(R.id.txtTime);
        unreadCountText = findViewById(R.id.txtUnreadCount);
        checkBox = findViewById(R.id.checkBox);
    }
}
