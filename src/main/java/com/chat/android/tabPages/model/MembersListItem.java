package com.chat.android.tabPages.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.user.member.profile.view.ProfileView;
import com.chat.android.util.view.FromTextView;
import com.vanniktech.emoji.EmojiTextView;

import app.chat.model.ChatUser;
import app.chat.model.GroupRecord;
import app.user.SelectableMember;

import io.realm.RealmQuery;
import io.realm.n0_2;

import java.util.LinkedHashSet;

/**
 * A member's row in the member lists: picture, name and status, highlighted while selected.
 */
public class MembersListItem extends RelativeLayout implements SelectableMember {

    public FromTextView displayNameText;
    public ProfileView profileView;
    public EmojiTextView statusText;
    public GroupRecord member;
    public LinkedHashSet selectedMembers = new LinkedHashSet();

    public MembersListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupRecord getMember() {
        return member;
    }

    /** Shows the member, through its user entry (the default one first). */
    public final void bind(GroupRecord member, LinkedHashSet selectedMembers, boolean clickable) {
        this.member = member;
        this.selectedMembers = selectedMembers;
        n0_2 realm = MyApplication.getInstance().currentActivity.getRealm();
        String memberId = member.getName();
        RealmQuery query = realm.n0(ChatUser.class);
        query.k("member.memberServerId", memberId);
        query.h("isThereDef", Boolean.TRUE);
        ChatUser user = (ChatUser) query.n();
        if (user == null) {
            user = (ChatUser) realm.n0(ChatUser.class).k("member.memberServerId", memberId).n();
        }
        displayNameText.setText(ChatUser.getDisplayNameOrUnknown(user));
        String status = member.getAvatar() != null ? member.getAvatar().getDisplayLabel() : null;
        statusText.setText(status == null || status.isEmpty() ? getContext().getString(R.string.noStatus) : status);
        profileView.setFriendId(memberId);
        profileView.showChatProfile(user, clickable, realm);
        boolean selected = selectedMembers.contains(memberId);
        setBackgroundColor(ContextCompat.getColor(getContext(), selected ? R.color.list_item_long_click_color : R.color.chatin_background_primary));
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        displayNameText = findViewById(R.id.txtDisplayName);
        profileView = findViewById(R.id.profileView);
        statusText = findViewById(R.id.txtStatus);
    }
}
