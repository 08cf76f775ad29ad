/*
 * A selectable share-list row that shows either a contact or a group for the id held in friendId.
 * refresh() first looks friendId up as a group in the current activity's Realm. When none is found
 * it shows the member's profile, status and name. Otherwise it shows the group icon, the title,
 * and either a participant count or a not-a-participant notice. updateSelection() colors the row
 * and sets the check icon from whether selectedIds holds friendId, so friendId must be set before
 * either method runs. onFinishInflate() binds the child views that both methods dereference.
 */
package com.chat.android.tabPages.model;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.media.RealmProvider;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.user.member.profile.view.ProfileView;
import com.chat.android.util.view.FromTextView;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;
import com.vanniktech.emoji.EmojiTextView;

import app.chat.sync.ChatQueries;

import app.dispatch.RealmQueryHelper;

import app.group4.GroupInfo;

import io.realm.RealmQuery;
import io.realm.n0_2;

import app.user.Selectable;

import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import share.ContactIndex;

import background.TaskCallback;

import app.chat.model.ChatUser;
import app.chat.model.GroupRecord;

/**
 * Implements Selectable; getShare() hands out the contact field as is, and this class never
 * assigns it.
 */
public class ShareListItem extends RelativeLayout implements Selectable {
    public FromTextView displayNameText;
    public ProfileView profileView;
    public EmojiTextView statusText;
    public String friendId;
    public ImageView checkBox;
    /**
     * Raw set tested with contains(friendId), so it must hold the same String ids; while it is
     * empty every row shows the unselected look.
     */
    public LinkedHashSet selectedIds = new LinkedHashSet();
    public ContactIndex contact;

    public ShareListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Selected means the set is non-empty and contains friendId: highlight color plus check icon.
     * Any other case restores the primary background and clears the icon, so calling it again
     * after the set changes updates the row.
     */
    public final void updateSelection() {
        if (!selectedIds.isEmpty() && selectedIds.contains(this.friendId)) {
            this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.list_item_long_click_color));
            this.checkBox.setImageResource(R.drawable.ic_check_circle_black_24dp);
        } else {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.chatin_background_primary));
            this.checkBox.setImageDrawable(null);
        }
    }

    /**
     * Chooses the contact or group rendering by whether friendId matches a group server id, then
     * fills the profile view, status text and name text.
     */
    public final void refresh() {
        // A non-null result sends control to the group branch below; null means friendId is
        // treated as a member server id.
        GroupInfo groupInfo = ChatQueries.findGroupByServerId(friendId, getRealm());
        if (groupInfo == null) {
            ExecutorService service = Executors.newSingleThreadExecutor();
            RealmProvider executorHolder = new RealmProvider(0);
            executorHolder.b = new Object();
            executorHolder.c = new AtomicReference<>();
            executorHolder.d = new AtomicReference<>();
            executorHolder.e = new AtomicInteger(0);
            executorHolder.f = new ThreadLocal<>();
            executorHolder.g = new TaskCallback(executorHolder, 0);
            executorHolder.h = new AtomicBoolean(false);
            executorHolder.a = service;
            // Prefer the user entry marked as default, else any entry for this member
            n0_2 realm = getRealm();
            RealmQuery query = realm.n0(ChatUser.class);
            query.k("member.memberServerId", friendId);
            query.h("isThereDef", Boolean.TRUE);
            ChatUser user = (ChatUser) query.n();
            // If the first query finds nothing, the first ChatUser whose member.memberServerId
            // equals friendId is used instead, without the isThereDef condition.
            if (user == null) {
                user = (ChatUser) SharedStaticHelpers.findFirstEqualTo(realm, ChatUser.class, "member.memberServerId", friendId);
            }
            profileView.setFriendId(friendId);
            profileView.showChatProfile(user, false, getRealm());
            // Status
            GroupRecord groupRecord = user.getMember();
            // The status falls back to the noStatus string when the member has no avatar or its
            // label is null or empty; a label "" gives the noStatus text.
            String statusFinal = getContext().getString(R.string.noStatus);
            if (groupRecord.getAvatar() != null) {
                String statusFromDb = groupRecord.getAvatar().getDisplayLabel();
                if (statusFromDb != null && !statusFromDb.isEmpty()) {
                    statusFinal = statusFromDb;
                }
            }
            statusText.setText(statusFinal);
            displayNameText.setText(ChatUser.getDisplayNameOrUnknown(user));
            // Style and colors are set explicitly because the group branch can leave the same
            // views italic and grey.
            statusText.setTypeface(Typeface.create(statusText.getTypeface(), Typeface.NORMAL));
            statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.chatin_text_secondary));

            // Name Color
            displayNameText.setTextColor(ContextCompat.getColor(getContext(), R.color.chatin_text_primary));
        } else {
            // Group branch: the icon is shown from friendId even if the lookup below finds
            // nothing.
            profileView.showGroupIcon(friendId, false);
            n0_2 realm = getRealm();
            GroupInfo group;
            // With an empty friendId no query runs; group stays null and the text views keep
            // whatever they showed before.
            if (!friendId.equals("")) {
                RealmQuery query = RealmQueryHelper.whereEqualTo(realm, GroupInfo.class, "groupServerId", friendId);
                query.k("groupClientId", friendId);
                group = (GroupInfo) query.n();
            } else {
                group = null;
            }
            if (group != null) {
                // isSpecialRole on the group's state picks the styling: true gives the
                // not-participant text in italic core_grey_56 with the name in core_grey_32; false
                // gives the participant-count text, normal style, and the secondary and primary
                // colors.
                boolean isYouNotParticipant = GroupInfo.isSpecialRole(group.getStateValue());
                statusText.setText(isYouNotParticipant ? getContext().getString(R.string.youAreNotParticipantTheGroup) : com.bumptech.glide.ChatHelpers.participantCountText(group.getMemberCount()));
                statusText.setTypeface(statusText.getTypeface(), isYouNotParticipant ? Typeface.ITALIC : Typeface.NORMAL);
                statusText.setTextColor(isYouNotParticipant ? ContextCompat.getColor(getContext(), R.color.core_grey_56) : ContextCompat.getColor(getContext(), R.color.chatin_text_secondary));
                displayNameText.setText(group.getTitle());
                displayNameText.setTextColor(ContextCompat.getColor(getContext(), isYouNotParticipant ? R.color.core_grey_32 : R.color.chatin_text_primary));
            }
        }
    }

    /**
     * Read from the application's current activity on every call, so refresh needs a current
     * activity with a Realm.
     */
    public n0_2 getRealm() {
        return MyApplication.getInstance().currentActivity.getRealm();
    }

    public ContactIndex getShare() {
        return contact;
    }

    /**
     * Binds the child views that updateSelection and refresh dereference, so neither may run
     * before inflation finishes.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        displayNameText = findViewById(R.id.txtDisplayName);
        profileView = findViewById(R.id.profileView);
        statusText = findViewById(R.id.txtStatus);
        checkBox = findViewById(R.id.checkBox);
        // Installs the forwarder with no caller listener, so a click works even if no one calls
        // setOnClickListener.
        setOnClickListener(new j.RowClickForwarder(3, this, null));
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // A listener from a caller is never installed directly. It is passed to j.RowClickForwarder together
        // with this item.
        super.setOnClickListener(new j.RowClickForwarder(3, this, listener));
    }
}
