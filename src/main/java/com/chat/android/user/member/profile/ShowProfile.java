/*
 * Shows a profile screen for one of three subjects: the signed-in user (intent extra
 * "selfProfile"), a group, or a single chat member (intent extra "talkerId"). On each resume the
 * subject's data is read from Realm. setupViews then finds the views, sets up the toolbar and
 * fills a rail of up to eight recent media messages. bindProfile then fills the header, avatar,
 * subtitle and the embedded ProfileInfoFragment. loadTalker takes the group or member path
 * depending on whether a group exists for talkerId, and sets the shared talkerName field before
 * both steps read it. A sticky EventBus subscription, registered in onStart and dropped in onStop,
 * reloads the profile when a matching ContactInfo event arrives.
 */
package com.chat.android.user.member.profile;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.user.member.profile.view.BigProfileView;
import com.chat.android.util.view.SentMediasRailView;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.chat.sync.ChatQueries;

import app.base.BaseActivity;
import app.base.AppConfig;

import app.alrinix.ActionHandler;

import dialogs.DialogUtils;

import app.chat.model.ChatUser;
import app.chat.model.GroupRecord;
import app.chat.model.ContactProfile;

import io.realm.RealmList;
import io.realm.OrderedRealmCollectionImpl;
import io.realm.n0_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.model2.Message2;

import app.dispatch.RealmQueryHelper;

import app.group4.GroupInfo;

import app.model3.ContactInfo;

import org.greenrobot.eventbus.ThreadMode;

import types.MessageType;

import app.permission.NetworkUtils;
import app.permission.PermissionChecker;

import ui.net.ViewUtils;

import app.media3.MediaUtils;

import mediasupport.MediaSupportChecker;

import app.chat.ui.ClickActionListener;
import app.chat.ui.MultiTypeAdapter;

import app.chat.task2.TimeFormatter;

import background.TaskCallback;

import app.chat.media.ClickHandler;
import app.chat.media.AppBarOffsetListener;

public class ShowProfile extends BaseActivity {

    public CollapsingToolbarLayout collapsingToolbar;
    public SentMediasRailView recentMediaRail;
    public TextView noPermissionText;
    public TextView railLabel;

    public NestedScrollView scrollView;
    public BigProfileView bigProfileView;
    public ProfileInfoFragment profileInfoFragment;
    public TextView titleText;
    public TextView subTitleText;

    public AppBarLayout appBarLayout;
    /**
     * Kept so bindProfile can remove the previous listener before adding a new one.
     */
    private AppBarOffsetListener appBarOffsetListener;

    /**
     * Empty means there is no talker, as on the self profile; setupViews then hides the recent
     * media rail, and queryGroup returns null.
     */
    public String talkerId = "";
    /**
     * Set by loadTalker from the group title or the member name; setupViews hands it to the media
     * rail, and bindProfile uses it as the header title.
     */
    public String talkerName;

    public boolean isForeground = false;

    /**
     * Passed to ClickHandler as its flag argument when the avatar click listener is built.
     */
    public static final int FLAG_NONE = 0;

    @Override
    public final void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.show_profile);
    }

    /**
     * Returns null without querying when talkerId is empty. Otherwise it runs a fresh Realm query
     * for a GroupInfo keyed on talkerId through groupServerId and groupClientId, so every call
     * hits the database again.
     */
    public final GroupInfo queryGroup() {
        GroupInfo group = null;
        String groupId = talkerId;
        n0_2 group_realm = getRealm();
        if (!groupId.equals(""))
            group = (GroupInfo) RealmQueryHelper.whereEqual(group_realm, GroupInfo.class, "groupServerId", groupId)
                    .k("groupClientId", groupId)
                    .n();

        return group;
    }

    /**
     * Must run before bindProfile, which uses the views and the fragment assigned here, and after
     * talkerId and talkerName are set.
     */
    public final void setupViews() {

        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        recentMediaRail = findViewById(R.id.recent_photos);
        noPermissionText = findViewById(R.id.noMediaPermission);
        noPermissionText.setText(NetworkUtils.getLabel(MessageType.image_and_video));
        railLabel = findViewById(R.id.rail_label);

        scrollView = findViewById(R.id.scroll_view);
        appBarLayout = findViewById(R.id.app_bar_layout);

        profileInfoFragment = (ProfileInfoFragment) getSupportFragmentManager().findFragmentById(R.id.profile_info_fragment);

        bigProfileView = findViewById(R.id.big_profile_view);

        titleText = findViewById(R.id.profile_title);
        subTitleText = findViewById(R.id.profile_sub_title);
        // Starts with the big profile view hidden and the app bar and scroll view shown.
        setProfileVisible(false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //RECENT MEDIA
        if (talkerId.isEmpty()) {
            // With no talker, the media rail and its label are hidden; the no-permission notice
            // still shows if the media permission is missing.
            updateMediaVisibility(false);
            return;
        }

        OrderedRealmCollectionImpl mediaResults = ActionHandler
                .queryMediaAttachments(talkerId, false, getRealm())
                .l();

        RealmList recentMediaList = new RealmList();

        int i = 0;
        // Show at most 8 recent media items
        int mediaCount = 8;
        // mediaCount is the number of items still wanted, capped at 8, or at the result size when
        // that is smaller.
        if (8 > mediaResults.size())
            mediaCount = mediaResults.size();

        // Scans in result order, counts only messages that isMediaAvailable accepts, and stops
        // when mediaCount reaches zero or the results run out. Example: 5 results with 2
        // unavailable give mediaCount 5; all 5 are scanned, 3 are added, and the loop ends with
        // mediaCount 2.
        while (mediaCount != 0 && i < mediaResults.size()) {
            Message2 mediaMsgInfo = (Message2) mediaResults.get(i);

            if (ActionHandler.isMediaAvailable(mediaMsgInfo)) {
                mediaCount--;
                recentMediaList.add(mediaMsgInfo);
            }
            i++;
        }

        // The rail gets its list, talker id and name before the adapter is attached; with no
        // usable media the rail is hidden.
        if (recentMediaList.size() > 0) {
            updateMediaVisibility(true);
            recentMediaRail.mediaList = recentMediaList;
            recentMediaRail.talkerId = talkerId;
            recentMediaRail.talkerName = talkerName;
            recentMediaRail.recyclerView.setAdapter(new MultiTypeAdapter(recentMediaRail, 0));
        } else {
            updateMediaVisibility(false);
        }
    }

    /**
     * true shows only the big profile view; false hides it and shows the app bar and scroll view.
     */
    public final void setProfileVisible(boolean isProfile) {
        bigProfileView.setVisibility(isProfile ? View.VISIBLE : View.GONE);
        appBarLayout.setVisibility(isProfile ? View.GONE : View.VISIBLE);
        scrollView.setVisibility(isProfile ? View.GONE : View.VISIBLE);
    }

    /**
     * The first argument goes to the app bar listener, the avatar click handler and the fragment's
     * talkerName, while the header title comes from the talkerName field. isMemberDisplay selects
     * the group layout. An empty groupId skips the fragment's member controls and listeners, and
     * isDeleted hides those controls.
     */
    public final void bindProfile(String imgUrl, String thumbnailUrl, String photoUrl, byte[] thumbnailBlob, String phoneNumber, String statusContent, String groupId, boolean isAdminDisplay, boolean isMemberDisplay, boolean isDeleted) {

        ImageView avatar = findViewById(R.id.avatar);
        View contentView = findViewById(android.R.id.content).getRootView();

        ImageView editContactName = findViewById(R.id.edit_name);
        // The edit-name button shows only when both the admin flag and the group flag are set.
        editContactName.setVisibility(isAdminDisplay && isMemberDisplay ? View.VISIBLE : View.GONE);
        editContactName.setOnClickListener(new ClickActionListener(14, this, groupId));

        int width = MediaSupportChecker.getScreenWidth(MyApplication.getAppContext());

        collapsingToolbar.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.chatin_colorOnToolbar));
        collapsingToolbar.setContentScrimColor(androidx.core.content.ContextCompat.getColor(this, R.color.chatin_colorOnToolbar));
        collapsingToolbar.setCollapsedTitleTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.chatin_text_toolbar_title));
        collapsingToolbar.setExpandedTitleColor(androidx.core.content.ContextCompat.getColor(this, R.color.chatin_text_toolbar_title));
        String statusContentTemp = statusContent;
        if (isMemberDisplay) {
            avatar.setImageResource(R.drawable.ic_group_icon_svg);
            // The avatar is sized to a third of the screen width by half the root view height.
            ViewUtils.setSize(avatar, width / 3, contentView.getHeight() / 2);
            // If no group is found, the method returns here and leaves the title, the app bar
            // listener and the fragment untouched. Each queryGroup call runs a new query, so the
            // next line queries three more times.
            if (queryGroup() == null) {
                return;
            }
            // The subtitle combines the admin's display name with the group's creation date and
            // time of day, joined by a space.
            subTitleText.setText(getString(R.string.createdGroupTime, GroupInfo.getAdminDisplayName(queryGroup(), getRealm()), String.format("%s %s", TimeFormatter.formatDateSection(this, queryGroup().getCreatedTime()), TimeFormatter.formatTimeOfDay(this, queryGroup().getCreatedTime()))));
        } else {
            subTitleText.setText("");

            avatar.setImageResource(R.drawable.baseline_person_24);
            ViewUtils.setSize(avatar, width / 3, contentView.getHeight() / 2);

            // Prefers thumbnailUrl, then photoUrl. If neither has text, the avatar loads from
            // thumbnailBlob, and if that is null the default person icon stays. The click handler
            // receives the chosen URL, which may be empty.
            String imgEffectiveUrl = "";
            if (MediaUtils.hasText(thumbnailUrl))
                imgEffectiveUrl = thumbnailUrl;
            else if (MediaUtils.hasText(photoUrl))
                imgEffectiveUrl = photoUrl;

            if (MediaUtils.hasText(imgEffectiveUrl))
                Glide.with(MyApplication.getAppContext()).as(Drawable.class).load(imgEffectiveUrl).transition(DrawableTransitionOptions.withCrossFade()).into(avatar);
            else if (thumbnailBlob != null) {
                Glide.with(MyApplication.getAppContext()).as(Drawable.class).load(thumbnailBlob).transition(DrawableTransitionOptions.withCrossFade()).into(avatar);
            }
            avatar.setOnClickListener(new ClickHandler(this, imgEffectiveUrl, imgUrl, thumbnailBlob, FLAG_NONE));

            // An empty status shows as the noStatus string; the group branch keeps statusContent
            // exactly as given.
            String sc_4 = getString(R.string.noStatus);
            if (!statusContent.isEmpty())
                sc_4 = statusContent;
            statusContentTemp = sc_4;
        }

        titleText.setText(talkerName);

        // Removing the old listener first stops repeated binds, from each resume or event, from
        // stacking listeners on the app bar.
        if (appBarOffsetListener != null)
            appBarLayout.removeOnOffsetChangedListener(appBarOffsetListener);
        appBarOffsetListener = new AppBarOffsetListener(this, imgUrl);
        appBarLayout.addOnOffsetChangedListener(appBarOffsetListener);

        ProfileInfoFragment fragment = profileInfoFragment;
        fragment.profileActivity = this;
        fragment.phoneNumberView.setText(new ActionHandler(12).formatPhoneNumber(phoneNumber));
        fragment.statusView.setText(statusContentTemp);
        fragment.groupId = groupId;
        fragment.talkerName = imgUrl;
        // An empty groupId, as on the self profile, hides the member views and sets no click
        // listeners.
        if (groupId.isEmpty()) {
            fragment.setMemberViewsVisible(false);
        } else {
            // A deleted member gets hidden member views but still receives the click listeners
            // below.
            if (isDeleted) {
                fragment.setMemberViewsVisible(false);
            } else if (!isMemberDisplay) {
                fragment.setMemberViewsVisible(true);
                fragment.messageButton.setVisibility(View.VISIBLE);
                fragment.groupSettingsLayout.setVisibility(View.GONE);
                fragment.statusAndPhoneLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.messageButton.setVisibility(View.VISIBLE);
                fragment.groupSettingsLayout.setVisibility(View.VISIBLE);
                fragment.statusAndPhoneLayout.setVisibility(View.GONE);
                fragment.callButton.setColorFilter(androidx.core.content.ContextCompat.getColor(MyApplication.getAppContext(), R.color.grey_300), PorterDuff.Mode.MULTIPLY);
                fragment.setupRecyclerView(true, false, false);
            }
            fragment.callButton.setOnClickListener(fragment);
            fragment.videoCallButton.setOnClickListener(fragment);
            fragment.notificationSoundLayout.setOnClickListener(fragment);
            fragment.messageButton.setOnClickListener(fragment);
            fragment.securityLayout.setOnClickListener(fragment);
            fragment.exitGroupButton.setOnClickListener(fragment);
            fragment.phoneNumberView.setOnLongClickListener(fragment);
        }
    }

    /**
     * The parameter becomes groupId, while the group checks read the talkerId field; onResume
     * passes the field, so the two match. Either path may return early when its record is missing,
     * and then setupViews and bindProfile are not run.
     */
    public final void loadTalker(String talkerId) {

        String thumbnailUrl = "";
        String photoUrl = "";
        byte[] thumbnailBlob = null;
        String phoneNumber = "";
        String statusContent = "";
        String groupId = talkerId;
        boolean isAdminDisplay = false;
        boolean isDeleted = false;

        if (ChatQueries.findGroupByServerId(this.talkerId, getRealm()) != null) {

            n0_2 group_realm = getRealm();
            GroupInfo group = null;
            if (!groupId.equals(""))
                group = (GroupInfo) RealmQueryHelper.whereEqual(group_realm, GroupInfo.class, "groupServerId", groupId)
                        .k("groupClientId", groupId)
                        .n();

            if (group == null) return;

            // isAdminDisplay is true only when the group's admin id equals the session key and the
            // group state is not a special role.
            boolean isCreator = GroupInfo.isSpecialRole(group.getStateValue());

            isAdminDisplay = group.getAdminId().equals(MyApplication.getInstance().sessionKey) && !isCreator;

            talkerName = group.getTitle();

        } else {

            ExecutorService service = Executors.newSingleThreadExecutor();
            android.support.v4.media.RealmProvider messageHandlerThread = new android.support.v4.media.RealmProvider(0);
            messageHandlerThread.b = new Object();
            messageHandlerThread.c = new AtomicReference<>();
            messageHandlerThread.d = new AtomicReference<>();
            messageHandlerThread.e = new AtomicInteger(0);
            messageHandlerThread.f = new ThreadLocal<>();
            messageHandlerThread.g = new TaskCallback(messageHandlerThread, 0);
            messageHandlerThread.h = new AtomicBoolean(false);
            messageHandlerThread.a = service;

            n0_2 groupUserRealm = getRealm();

            // Prefers a ChatUser for this member id that is flagged isThereDef, and falls back to
            // any ChatUser with that member id.
            ChatUser chatUser = (ChatUser) groupUserRealm.n0(ChatUser.class)
                    .k("member.memberServerId", groupId)
                    .h("isThereDef", Boolean.TRUE)
                    .n();

            if (chatUser == null)
                chatUser = (ChatUser) SharedStaticHelpers.findFirstEqualTo(groupUserRealm, ChatUser.class, "member.memberServerId", groupId);

            if (chatUser == null || chatUser.getMember() == null) return;

            GroupRecord groupRecord = chatUser.getMember();
            phoneNumber = chatUser.getPhoneNumber();

            // A deleted member's name is shown wrapped in the deletedTalkerName string.
            talkerName = chatUser.isDeletedMember() ? MyApplication.getAppContext().getString(R.string.deletedTalkerName, ChatUser.getDisplayNameOrUnknown(chatUser)) : ChatUser.getDisplayNameOrUnknown(chatUser);

            // The status defaults to noStatus and is replaced by the avatar's display label when
            // an avatar exists.
            statusContent = MyApplication.getAppContext().getString(R.string.noStatus);
            if (groupRecord.getAvatar() != null)
                statusContent = groupRecord.getAvatar().getDisplayLabel();

            // thumbnailUrl and photoUrl stay empty unless the hash state exists and the field has
            // text, in which case bindProfile falls back to thumbnailBlob.
            if (groupRecord.getHashState() != null && MediaUtils.hasText(groupRecord.getHashState().getName()))
                thumbnailUrl = groupRecord.getHashState().getName();

            if (groupRecord.getHashState() != null && MediaUtils.hasText(groupRecord.getHashState().getDisplayNameAlt()))
                photoUrl = groupRecord.getHashState().getDisplayNameAlt();

            thumbnailBlob = GroupRecord.getAvatarBytes(groupRecord);

            isDeleted = chatUser.isDeletedMember();
        }

        // Runs after talkerName is set, so the media rail gets the current name.
        setupViews();

        // Group status is looked up again here rather than carried over from the branch above.
        boolean isGroup = ChatQueries.findGroupByServerId(this.talkerId, getRealm()) != null;
        bindProfile(talkerName, thumbnailUrl, photoUrl, thumbnailBlob, phoneNumber, statusContent, groupId, isAdminDisplay, isGroup, isDeleted);
    }

    /**
     * The notice depends only on the image and video permission, the rail needs both the
     * permission and media, and the label follows media alone. Example: media present with the
     * permission missing shows the notice and the label and hides the rail.
     */
    public final void updateMediaVisibility(boolean isMediaAvailable) {
        boolean isGranted = PermissionChecker.hasPermissions(this, NetworkUtils.getPermissions(MessageType.image_and_video));
        noPermissionText.setVisibility(isGranted ? View.GONE : View.VISIBLE);
        recentMediaRail.setVisibility((isGranted && isMediaAvailable) ? View.VISIBLE : View.GONE);
        railLabel.setVisibility(isMediaAvailable ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sticky and delivered on the main thread, so an event posted before onStart registers is
     * still received. Only version 0 events whose label equals the current talkerId reload the
     * profile.
     */
    @eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMain(ContactInfo contactInfo) {

        if (contactInfo.version == 0 && contactInfo.label.equals(talkerId))
            loadTalker(talkerId);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Returns true only for the home (up) button, which acts as back; other items return false
        // whatever the superclass returned.
        super.onOptionsItemSelected(item);

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionChecker after the superclass has handled it.
        PermissionChecker.onPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        // Rebinds on every resume; with no intent extras, nothing is loaded.
        super.onResume();

        if (getIntent().getExtras() != null) {

            if (getIntent().hasExtra("selfProfile")) {

                // Clearing talkerId makes setupViews hide the media rail.
                talkerId = "";

                ContactProfile contactProfile = (ContactProfile) getRealm().n0(ContactProfile.class).n();

                // A missing or empty note falls back to the nickName string, and missing URLs and
                // status fall back to empty strings.
                String displayName = contactProfile.getNote() == null || contactProfile.getNote().isEmpty() ? MyApplication.getAppContext().getString(R.string.nickName) : contactProfile.getNote();
                String thumbnailUrl = contactProfile.getHashState() != null && MediaUtils.hasText(contactProfile.getHashState().getName()) ? contactProfile.getHashState().getName() : "";
                String imageUrl = contactProfile.getHashState() != null && MediaUtils.hasText(contactProfile.getHashState().getDisplayNameAlt()) ? contactProfile.getHashState().getDisplayNameAlt() : "";
                byte[] thumbnailBlob = ContactProfile.getAvatarBytes(contactProfile);
                String statusContent = contactProfile.getAvatar() != null ? contactProfile.getAvatar().getDisplayLabel() : "";

                setupViews();

                new AppConfig();
                // The phone number comes from the "prefs" shared preferences under "pN". An empty
                // groupId and false flags give the single-profile layout with the member controls
                // hidden.
                bindProfile(displayName, thumbnailUrl, imageUrl, thumbnailBlob, getApplicationContext().getSharedPreferences("prefs", 0).getString("pN", ""), statusContent, "", false, false, false);
            } else {
                talkerId = getIntent().getStringExtra("talkerId");
                loadTalker(talkerId);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Checked first so that coming back to the activity never registers it twice.
        if (!eventbus.EventBus.getDefault().isRegistered(this)) {
            eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so no events are delivered while the activity is
        // stopped.
        eventbus.EventBus.getDefault().unregister(this);
        isForeground = false;
    }
}
