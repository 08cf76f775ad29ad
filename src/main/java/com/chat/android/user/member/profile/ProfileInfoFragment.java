/*
 * Fragment inside ShowProfile that shows a talker's details, chiefly those of a group: participant
 * count, the user's own member row, notification sound, exit button and a member list fed by a
 * query. The group is looked up by groupId through findGroup, which also recomputes isOwner.
 * loadData and setupAdapter both stop when no group matches. The list header is the self-member
 * view inflated in onCreateView, which updateParticipantInfo fills and switches between the normal
 * and special-role layout. EventBus messages, received between onStart and onStop, refresh the
 * sound label or, for sticky ChatMessageInfo events whose name matches groupId, the participant
 * block or title.
 */
package com.chat.android.user.member.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.ChatHelpers;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.dh.NtoNActivity;
import com.chat.android.group.ui.model.SelfMemberItem;
import com.chat.android.group.ui.view.AddNewGroupButtonsView;
import com.chat.android.notification.SelectNotificationSoundActivity;
import com.chat.android.user.member.profile.view.ProfileView;
import com.chat.android.util.AppUtil;
import com.chat.android.util.view.FromTextView;
import com.google.android.gms.internal.measurement.MultiRoleHelper;
import com.vanniktech.emoji.EmojiTextView;

import app.base.BaseActivity;
import app.base.BaseListFragment;
import app.chat.media.AppBarOffsetListener;
import app.chat.media2.MultiTypeHolder;
import app.chat.model.ChatUser;
import app.chat.model.ContactProfile;
import app.chat.sync.ChatQueries;
import app.chat.ui.ActionClickListener;
import app.chat.util.ChatActivityUtils;
import app.core.PhenotypeFlagsProvider;
import app.dispatch.RealmQueryHelper;
import app.group4.GroupInfo;
import app.alrinix.ActionHandler;
import app.model3.ChatMessageInfo;
import app.model3.SoundChangedMessage;
import members.adapter.ShowGroupMembersAdapter;

import eventbus.EventBus;
import eventbus.Subscribe;

import io.realm.RealmQuery;
import io.realm.RealmList;
import io.realm.n0_2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * This class is used for profile screen.
 *
 */
public class ProfileInfoFragment extends BaseListFragment<ChatUser> implements View.OnClickListener,
        View.OnLongClickListener {
    public static final int unusedFlag = 0;
    public String groupId;
    public TextView phoneNumberView;
    public TextView statusView;
    public ImageView messageButton;
    public ImageView callButton;
    public ImageView videoCallButton;
    public RelativeLayout statusAndPhoneLayout;
    public RelativeLayout securityLayout;
    public RelativeLayout groupSettingsLayout;
    /**
     * Host activity set in onCreateView; its realm backs findGroup, and it receives the title and
     * app-bar updates.
     */
    public ShowProfile profileActivity;
    public TextView participantsView;
    /**
     * Header row for the current user, inflated in onCreateView without being attached;
     * setupAdapter installs it as the adapter header.
     */
    public SelfMemberItem selfMemberItem;
    public TextView exitGroupButton;
    public RelativeLayout notificationSoundLayout;
    /**
     * Empty from the constructor; this class only reads it, as the display name passed to the
     * sound picker and NtoNActivity.
     */
    public String talkerName;
    public MultiTypeHolder memberHelper;
    /**
     * Recomputed on every findGroup call: true when the group's admin id equals the app's
     * sessionKey. It picks the exit button label and is passed to the leave confirmation.
     */
    public boolean isOwner;
    public ShowGroupMembersAdapter participantsAdapter;
    /**
     * Created with the fragment and given to each ShowGroupMembersAdapter built in setupAdapter.
     */
    public final ActionHandler memberListener = new ActionHandler(this);
    public TextView notificationSoundView;
    /**
     * Kept so the previous app-bar listener can be removed before a new one is added on each
     * avatar event.
     */
    private AppBarOffsetListener offsetListener;

    /**
     * An empty groupId makes findGroup return null, so loadData and setupAdapter do nothing until
     * a group id is set.
     */
    public ProfileInfoFragment() {
        groupId = "";
        talkerName = "";
        isOwner = false;
    }

    /**
     * special is the GroupInfo.isSpecialRole result for the group's state; it hides the member
     * info, add button, exit button and sound row and shows the no-participants text. The count is
     * the member list size plus one for the user, minus one when special: 4 members give 5, or 4
     * if special; a null list counts as 1.
     */
    public final void updateParticipantInfo(boolean special) {
        final GroupInfo rg =findGroup();
        if (rg == null) {
            // Without a group, only the sound row is hidden.
            notificationSoundLayout.setVisibility(View.GONE);
            return;
        }

        final RealmList<ChatUser> memberList = rg.getMemberList();

        int numberOfParticipants = memberList == null ? 1 : memberList.size() + 1;
        if (special) {
            numberOfParticipants--;
        }

        participantsView.setText(ChatHelpers.participantCountText(numberOfParticipants));

        // Same sound-title logic as onEventMain(SoundChangedMessage); a group with no notification
        // channel shows the notSelected text.
        final String notificationSound = rg.getNotificationChannel() != null ? rg.getNotificationChannel().getSoundTitle(profileActivity) : getString(R.string.notSelected);
        notificationSoundView.setText(notificationSound);

        final SelfMemberItem m = selfMemberItem;
        // Any exception inside this block stops the rest of the header fill, but the code after
        // the catch still runs.
        try {
            final FromTextView displayName = m.findViewById(R.id.txtDisplayName);
            final ProfileView profileView = m.findViewById(R.id.profileView);
            final EmojiTextView txtStatus = m.findViewById(R.id.txtStatus);
            final TextView adminView = m.findViewById(R.id.adminView);
            final AddNewGroupButtonsView addNewGroupButtonView = m.findViewById(R.id.add_participants_view);
            final RelativeLayout newParticipantInfo = m.findViewById(R.id.member_info);
            final TextView noParticipantsView = m.findViewById(R.id.noParticipantView);

            final ContactProfile contactProfile = (ContactProfile) m.getRealm().n0(ContactProfile.class).n();

            noParticipantsView.setVisibility(special ? View.VISIBLE : View.GONE);
            newParticipantInfo.setVisibility(special ? View.GONE : View.VISIBLE);
            // The admin badge and add-members button need both fewer than 50 participants and the
            // group admin id equal to the profile email. For example, a count of 49 with a
            // matching email shows them and 50 does not. The add button also stays hidden when
            // special.
            final boolean isAdmin =  numberOfParticipants < 50 && rg.getAdminId().equals(contactProfile.getEmail());
            adminView.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
            addNewGroupButtonView.setVisibility(!special && isAdmin ? View.VISIBLE : View.GONE);
            final Context context = m.getContext();
            // The status falls back to the noStatus text when the profile has no status label or
            // the label is empty; the result is trimmed.
            String statusText = context.getString(R.string.noStatus);

            if (contactProfile.getAvatar() != null) {
                String status = contactProfile.getAvatar().getDisplayLabel();
                if (status != null && !status.isEmpty()) {
                    statusText = status;
                }
            }
            txtStatus.setText(statusText.trim());

            displayName.setText(MyApplication.getAppContext().getString(R.string.you));
            profileView.showUserProfile(contactProfile, true, m.getRealm());

            final List<String> userIds = new ArrayList<>();
            // Collects each member's server id so the add-participants action receives the current
            // members; a null member list throws here and ends the block.
            for (final ChatUser user : (Iterable<ChatUser>) rg.getMemberList()) {
                userIds.add(user.getMember().getServerId());
            }
            addNewGroupButtonView.setOnClickListener(new ActionClickListener(m, userIds, rg, 2));
        } catch (final Exception e) {

        }
        // A new MultiTypeHolder is built on every call; onPause dismisses whichever one is
        // current.
        memberHelper = new MultiTypeHolder(profileActivity);

        exitGroupButton.setVisibility((special) ? View.GONE : View.VISIBLE);
        // isOwner is current here because findGroup ran at the top of this method.
        exitGroupButton.setText((isOwner) ? getString(R.string.exitAndCloseGroup) : getString(R.string.exitGroup));

        notificationSoundLayout.setVisibility((special) ? View.GONE : View.VISIBLE);
    }

    /**
     * Find with groupID.
     */
    public final GroupInfo findGroup() {
        final String groupId = this.groupId;

        final n0_2 realm = profileActivity.getRealm();
        final GroupInfo r;

        // An empty groupId gives null without building any query.
        if (!groupId.equals("")){
            // The same id is also passed with groupClientId before the query result is taken.
            final RealmQuery<GroupInfo> query = RealmQueryHelper.whereEquals(realm, GroupInfo.class, "groupServerId", groupId);
            query.k("groupClientId", groupId);
            r = query.n();
        } else {
            r = null;
        }

        if (r != null) {
            // With no group found, isOwner keeps its previous value.
            isOwner = r.getAdminId().equals(MyApplication.getInstance().sessionKey);
        }

        return r;
    }

    /**
     * The self-member header is hidden whatever the argument; the security row and the message,
     * call and video buttons follow visible.
     */
    public final void setMemberViewsVisible(boolean visible) {
        selfMemberItem.setVisibility(View.GONE);
        securityLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        messageButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        callButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        videoCallButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.show_profile_preference_fragment, container, false);
        // The list loads as soon as its view is made, before ShowProfile binds the profile.
        profileActivity = (ShowProfile) requireActivity();

        phoneNumberView = rootView.findViewById(R.id.phoneNumber);

        statusView = rootView.findViewById(R.id.status);
        messageButton = rootView.findViewById(R.id.messageView);
        callButton = rootView.findViewById(R.id.callView);
        videoCallButton = rootView.findViewById(R.id.videoCallView);
        securityLayout = rootView.findViewById(R.id.securityLayout);
        statusAndPhoneLayout = rootView.findViewById(R.id.statusAndPhone);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        groupSettingsLayout = rootView.findViewById(R.id.groupSettingsLayout);
        participantsView = rootView.findViewById(R.id.participantsTextView);
        selfMemberItem = (SelfMemberItem) inflater.inflate(R.layout.show_self_member_ui, container, false);
        exitGroupButton = rootView.findViewById(R.id.exitFromGroupButton);
        notificationSoundLayout = rootView.findViewById(R.id.notificationSound);
        notificationSoundView = rootView.findViewById(R.id.selectedNotificationSound);

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // ShowProfile binds the talker (groupId) in its own onResume, before this one: a group's
        // participants and settings (read again, as a picked sound may have changed) load now.
        loadData();
        // Runs even when loadData returned early because no group matched.
        refreshList();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // memberHelper stays null until the first updateParticipantInfo call, hence the check.
        if (memberHelper != null) memberHelper.dismiss();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registers on every onStart, balanced by the unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void loadData() {
        final GroupInfo group = findGroup();
        if (group == null) {
            return;
        }

        // The stored state value decides the header layout before the member query, keyed by
        // groupId, is loaded.
        final boolean isSpecial = GroupInfo.isSpecialRole(group.getStateValue());

        updateParticipantInfo(isSpecial);
        loadQuery(new MultiRoleHelper(8, new ChatQueries(8), groupId), false);
    }

    @Override
    public final void setupAdapter() {
        // fill fragment with GroupInfo information
        if (findGroup() == null) {
            return;
        }

        // findGroup runs again here, so isOwner is recomputed once more; realmAdapter is assigned
        // the same object, so the inherited field refers to this adapter.
        participantsAdapter = new ShowGroupMembersAdapter(this, findGroup().getAdminId(), memberListener);
        participantsAdapter.setHeaderView(selfMemberItem);
        recyclerView.setAdapter(participantsAdapter);
        realmAdapter = participantsAdapter;
    }

    @Override
    public final void refreshEmptyState() {
        refreshList();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.exitFromGroupButton:
                // Passes ownership, the group's member version and its title to the leave
                // confirmation.
                ChatHelpers.confirmLeaveGroup(profileActivity, isOwner, groupId, findGroup().getVersions().getMemberVersion(), findGroup().getTitle());
                break;
            case R.id.notificationSound: {
                BaseActivity currentActivity = MyApplication.getInstance().currentActivity;
                Intent intent = new Intent(currentActivity, SelectNotificationSoundActivity.class);
                // groupId and talkerName tell the sound picker whose sound is being chosen.
                intent.putExtra("talkerId", groupId);
                intent.putExtra("talkerName", talkerName);
                startActivity(intent);
                break;
            }
            case R.id.callView:
                // callView passes false and videoCallView passes true as the last argument;
                // otherwise the two requests are identical.
                new PhenotypeFlagsProvider(3).requestCallPermission(profileActivity, groupId, false);
                break;
            case R.id.videoCallView:
                new PhenotypeFlagsProvider(3).requestCallPermission(profileActivity, groupId, true);
                break;
            case R.id.messageView:
                ChatActivityUtils.openConversation(groupId);
                break;
            case R.id.securityLayout: {
                // The member shown: its id (groupId) and display name (talkerName).
                Intent intent = new Intent(profileActivity, NtoNActivity.class);
                intent.putExtra("friendMemberServerId", groupId);
                intent.putExtra("friendDisplayName", talkerName);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventMain(SoundChangedMessage event) {
        final GroupInfo rg = findGroup();
        if (rg == null) {
            return;
        }
        final String notificationSound = rg.getNotificationChannel() != null ? rg.getNotificationChannel().getSoundTitle(profileActivity) : getString(R.string.notSelected);
        notificationSoundView.setText(notificationSound);
    }

    @Override
    public final boolean onLongClick(View v) {

        // Only the phone number view copies its text to the clipboard; returning false reports the
        // long click as not consumed.
        if (v.getId() == R.id.phoneNumber) {
            String title = phoneNumberView.getText().toString();
            AppUtil.copyToClipboard(MyApplication.getAppContext(), title);
        }
        return false;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onStickyEvent(final ChatMessageInfo event) {
        if (event.name.equals(groupId)) {
            if (event.id == 3 ) {
                final GroupInfo rg =findGroup();
                if (rg == null) {
                    return;
                }

                final boolean isSpecial = GroupInfo.isSpecialRole(rg.getStateValue());

                updateParticipantInfo(isSpecial);
                participantsAdapter.notifyDataSetChanged();
            } else if (event.id == 1) {
                updateParticipantInfo(true);
                participantsAdapter.notifyDataSetChanged();
            } else if (event.id == 2) {
                final String avatarUrl = event.avatarUrl;
                // The title comes from the activity's talkerName, not from the event.
                profileActivity.titleText.setText(profileActivity.talkerName);
                if (offsetListener != null) {
                    // Removing the old listener first keeps a single offset listener on the app
                    // bar.
                    profileActivity.appBarLayout.removeOnOffsetChangedListener(offsetListener);
                }
                offsetListener = new AppBarOffsetListener(profileActivity, avatarUrl);
                profileActivity.appBarLayout.addOnOffsetChangedListener(offsetListener);
            }
        }
    }
}
