/*
 * A contact row that shows either a registered chat member or a phone-only contact with an invite
 * button. ensureUserLoaded() reloads user from the activity's Realm by formatted phone number when
 * the cached object is null or invalid. refreshStatus() dereferences user, so ensureUserLoaded()
 * should run first. For a live member, refreshStatus() hides the invite button and shows the
 * member's status and profile; otherwise it shows phoneNumber with the invite button wired to
 * onClick. onClick() sends an invite SMS through the default SMS app, or a plain-text share
 * chooser when no default app is found.
 */
package com.chat.android.tabPages.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.provider.Telephony;
import android.support.v4.media.RealmProvider;
import android.telephony.PhoneNumberUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.tabPages.TabControllerActivity;
import com.chat.android.user.member.profile.view.ProfileView;
import com.chat.android.util.view.FromTextView;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;
import com.vanniktech.emoji.EmojiTextView;

import dialogs.DialogUtils;

import io.realm.RealmObject;

import app.user.UserHolder;

import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.alrinix.ActionHandler;

import background.TaskCallback;

import app.ui.toast.ToastDuration;

import app.chat.model.ChatUser;
import app.chat.model.GroupRecord;

public class UsersListItem extends ConstraintLayout implements UserHolder, View.OnClickListener {
    /**
     * Must be set before refreshStatus or ensureUserLoaded, which both read its Realm.
     */
    public TabControllerActivity activity;
    public FromTextView displayNameText;
    public ProfileView profileView;
    public EmojiTextView statusText;
    public String friendId;
    public ChatUser user;

    /**
     * Serves three uses: the lookup key in ensureUserLoaded, the status text for non-members, and
     * the SMS address in onClick.
     */
    public String phoneNumber;
    /**
     * Only its emptiness is used here: showChatProfile receives true when no rows are selected.
     */
    public LinkedHashSet selectedIds = new LinkedHashSet();
    public TextView inviteButton;

    public UsersListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Asks Telephony for the default SMS package first. If that is null, it reads the
     * sms_default_application secure setting and takes the package of that app's launch intent. A
     * null result makes onClick fall back to the share chooser.
     */
    public String getDefaultSmsAppPackageName(){
        String dfltSmsApp = Telephony.Sms.getDefaultSmsPackage(this.getContext());

        if (dfltSmsApp==null) {
            String defaultSMSApp = Settings.Secure.getString(this.getContext().getContentResolver(), "sms_default_application");

            Intent intent = this.getContext().getPackageManager().getLaunchIntentForPackage(defaultSMSApp);

            if (intent != null) {
                dfltSmsApp = intent.getPackage();
            }
        }
        return dfltSmsApp; // Package name of the default SMS app or null
    }

    @Override
    public ChatUser getUser() {
        return user;
    }

    public final void refreshStatus()
    {
        // A row counts as a member only with a non-null member and no deleted flag; anything else
        // gets the invite layout.
        if (user.getMember() != null && !user.isDeletedMember()) {
            inviteButton.setVisibility(View.GONE);
            GroupRecord groupRecord = user.getMember();
            if (groupRecord != null) {
                // friendId is overwritten with the member's name and passed to profileView just
                // below.
                friendId = groupRecord.getName();
                // Status
                String statusFinal = getContext().getString(R.string.noStatus);
                if (groupRecord.getAvatar() != null) {
                    String statusFromDb = groupRecord.getAvatar().getDisplayLabel();
                    if (statusFromDb != null && !statusFromDb.isEmpty()) {
                        statusFinal = statusFromDb;
                    }
                }
                // Trimmed before display, so a label "  Busy " shows as "Busy".
                statusText.setText(statusFinal.trim());
                profileView.setFriendId(friendId);
                profileView.showChatProfile(this.user, selectedIds.isEmpty(), activity.getRealm());
            }
        } else {
            inviteButton.setVisibility(View.VISIBLE);
            // Setting this view as the listener works because onClick acts only for the inviteView
            // id.
            inviteButton.setOnClickListener(UsersListItem.this);
            statusText.setText(phoneNumber);
            profileView.setUserProfile(false);
        }
    }

    /**
     * Keeps the cached user while it is non-null and passes RealmObject.e. Otherwise it looks the user up
     * again by phoneNumberDisplay, using the phone number as formatted by ActionHandler. It
     * returns whether the result passes the same check.
     */
    public final boolean ensureUserLoaded() {
        if (this.user == null || !RealmObject.isValid(this.user)) {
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
            // Looks up the first ChatUser whose phoneNumberDisplay equals phoneNumber after
            // formatPhoneNumber. The field is overwritten even when nothing matches, so a later
            // call looks it up again.
            this.user = (ChatUser) SharedStaticHelpers.findFirstEqualTo(activity.getRealm(), ChatUser.class, "phoneNumberDisplay",
                    new ActionHandler(12).formatPhoneNumber(phoneNumber));
            if (this.user != null && RealmObject.isValid(this.user)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final void onClick(View view) {
        // Clicks on any other view are ignored.
        if (view.getId() == R.id.inviteView) {
            // A malformed number shows a short message and returns before any intent is built.
            if (!PhoneNumberUtils.isWellFormedSmsAddress(phoneNumber)) {
                DialogUtils.showMessage(
                        MyApplication.getInstance().currentActivity
                        , MyApplication.getAppContext().getString(R.string.notAValidSmsNumber)
                        , ToastDuration.Short
                );
                return;
            }
            String shareText = getContext().getResources().getString(R.string.inviteSms);
            try {
                // Opens an sms: URI for phoneNumber in the default SMS package with the invite
                // text as sms_body. NEW_TASK is needed because the activity is started from the
                // application context, not an activity.
                if (getDefaultSmsAppPackageName() != null) {
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phoneNumber, null));
                    smsIntent.putExtra("sms_body", shareText);
                    smsIntent.setPackage(getDefaultSmsAppPackageName());
                    smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    MyApplication.getAppContext().startActivity(smsIntent);
                } else {
                    // With no default SMS package, the invite text goes out as a plain-text
                    // ACTION_SEND through a chooser titled with the same text.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    sendIntent.setType("text/plain");

                    // Verify that the intent will resolve to an activity
                    if (sendIntent.resolveActivity(MyApplication.getAppContext().getPackageManager()) != null) {
                        Intent chooserIntent = Intent.createChooser(sendIntent, shareText);
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.getAppContext().startActivity(chooserIntent);
                    } else {
                        DialogUtils.showMessage(
                                MyApplication.getInstance().currentActivity
                                , MyApplication.getAppContext().getString(R.string.no_app_to_share_to)
                                , ToastDuration.Long
                        );
                    }
                }
            } catch (Exception e) {
                DialogUtils.showMessage(
                        MyApplication.getInstance().currentActivity
                        , MyApplication.getAppContext().getString(R.string.no_app_to_share_to)
                        , ToastDuration.Long
                );
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        displayNameText = findViewById(R.id.txtDisplayName);
        profileView = findViewById(R.id.profileView);
        statusText = findViewById(R.id.txtStatus);
        // Status text alignment follows the application's layout direction: right for RTL, left
        // otherwise.
        int direction = MyApplication.getAppContext().getResources().getConfiguration().getLayoutDirection();
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            statusText.setGravity(Gravity.RIGHT);
        } else {
            statusText.setGravity(Gravity.LEFT);
        }
        inviteButton = findViewById(R.id.inviteView);
    }

}
