package com.chat.android.tabPages.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.tabPages.NewCallActivity;
import com.chat.android.user.member.profile.view.ProfileView;
import com.chat.android.util.view.FromTextView;

import app.chat.model.ChatUser;
import app.core.PhenotypeFlagsProvider;
import app.user.SelectableNewCall;

/**
 * A contact's row in the new call picker: picture and name, and a button each for a voice and a
 * video call.
 */
public class NewCallItem extends RelativeLayout implements SelectableNewCall {

    public FromTextView nameView;
    public ProfileView profileView;
    public ImageView audioCallButton;
    public ImageView videoCallButton;
    public ChatUser user;
    public NewCallActivity activity;

    public NewCallItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the user's picture and makes the buttons call the user. */
    public final void refresh() {
        String memberId = user.getMember().getServerId();
        profileView.setFriendId(memberId);
        profileView.showChatProfile(user, true, MyApplication.getInstance().currentActivity.getRealm());
        audioCallButton.setOnClickListener(v -> new PhenotypeFlagsProvider(3).requestCallPermission(activity, memberId, false));
        videoCallButton.setOnClickListener(v -> new PhenotypeFlagsProvider(3).requestCallPermission(activity, memberId, true));
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        nameView = findViewById(R.id.txtDisplayName);
        profileView = findViewById(R.id.profileView);
        audioCallButton = findViewById(R.id.audioCallButton);
        videoCallButton = findViewById(R.id.videoCallButton);
    }
}
