/*
 * A read-only row for showing a group member, with name, profile, status and admin views bound by
 * id once inflation finishes. The public user field is set by callers and returned by getUser.
 * getRealm reaches the database through whatever activity the application reports as current.
 */
package com.chat.android.group.ui.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.user.member.profile.view.ProfileView;
import com.chat.android.util.view.FromTextView;
import com.vanniktech.emoji.EmojiTextView;

import app.chat.model.ChatUser;

import io.realm.Realm;

import app.user.SelectableMember;

public class ShowGroupMembersListItem extends RelativeLayout implements SelectableMember {

    // The user represented in the row.
    public ChatUser user;
    // The view for the user's profile icon.
    public ProfileView profileView;
    public EmojiTextView statusView;
    public FromTextView displayNameView;
    public TextView adminView;

    public ShowGroupMembersListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resolved on every call, so the result follows the current activity, not the one that
     * inflated this row.
     */
    public Realm getRealm() {
        return (Realm) MyApplication.getInstance().currentActivity.getRealm();
    }

    /**
     * The child lookups need the inflated children, so they run only after
     * super.onFinishInflate().
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        displayNameView = findViewById(R.id.txtDisplayName);
        profileView = findViewById(R.id.profileView);
        statusView = findViewById(R.id.txtStatus);
        adminView = findViewById(R.id.adminView);
    }

    public ChatUser getUser() {
        return this.user;
    }
}
