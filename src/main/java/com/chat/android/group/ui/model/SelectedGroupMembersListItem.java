/*
 * A selectable row for the group member list that, after inflation, looks up its name, profile,
 * status and check icon views by id. Callers fill the public fields: memberSelectionCheck names
 * the row's member and selectedMembers holds the chosen names. updateSelectionState compares the
 * two and either highlights the row with a check icon or restores the plain look. onFinishInflate
 * must run before updateSelectionState, because checkBox is dereferenced there.
 */
package com.chat.android.group.ui.model;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chat.android.R;
import com.chat.android.user.member.profile.view.ProfileView;
import com.chat.android.util.view.FromTextView;
import com.vanniktech.emoji.EmojiTextView;

import app.chat.model.ChatUser;
import app.chat.model.GroupRecord;

import app.user.SelectableMember;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class SelectedGroupMembersListItem extends RelativeLayout implements SelectableMember {

    // The member represented in the row.
    public GroupRecord memberSelectionCheck;
    // The view for the user's profile icon.
    public ProfileView profileView;
    public EmojiTextView statusView;
    public FromTextView displayNameView;
    public ImageView checkBox;
    public ChatUser user;
    public SelectedGroupMembersListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Chosen member names, matched against GroupRecord.getName(). The set rejects duplicates and
     * keeps insertion order.
     */
    public LinkedHashSet<String> selectedMembers = new LinkedHashSet<>();
    public ArrayList memberList = new ArrayList();


    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        displayNameView = findViewById(R.id.txtDisplayName);

        profileView = findViewById(R.id.profileView);
        statusView = findViewById(R.id.txtStatus);
        checkBox = findViewById(R.id.checkBox);
    }
    /**
     * Updates the view to match the current selection state.
     */
    public final void updateSelectionState() {

        // The isEmpty test short-circuits, so with an empty set getName() is never called and a
        // null memberSelectionCheck falls through to the unselected branch. With a non-empty set
        // the member must be non-null.
        if (!selectedMembers.isEmpty() && selectedMembers.contains(memberSelectionCheck.getName())) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.list_item_long_click_color));
            checkBox.setImageResource(R.drawable.ic_check_circle_black_24dp);
        } else {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.chatin_background_primary));
            // Clearing the drawable matters when the row is recycled, so a stale check icon from
            // an earlier member does not stay visible.
            checkBox.setImageDrawable(null);
        }
    }

    public GroupRecord getMember() {
        return memberSelectionCheck;
    }

    public ChatUser getUser() {
        return this.user;
    }
}
