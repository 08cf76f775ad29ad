/*
 * Header bar of a conversation screen, showing the partner's or group's name, avatar and status
 * line, plus voice call, video call and options buttons. onFinishInflate finds the name, status,
 * avatar and center views. bind must run next: it stores the activity, id and name, finds the
 * three buttons and routes every click to onClick. refreshHeader fills the header through
 * UiThread.run: one-to-one chats get presence from the contact record and the avatar from the
 * friend profile, while groups get a participant count. Clicks open the profile, confirm and start
 * calls through a stored dialog, or open a popup menu.
 */
package com.chat.android.conversation.util.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;

import lib.chat.core.call.ActiveCall;
import lib.chat.core.call.CallStarter;
import lib.chat.core.call.control.CallAvailability;
import lib.chat.core.call.control.CallController;
import lib.chat.core.data.DataRequest;
import lib.chat.core.data.dao.ContactDao;
import lib.chat.core.data.dao.FriendProfileDao;
import lib.chat.core.data.dao.GroupDao;
import lib.chat.core.data.dao.MessageDao;
import lib.chat.core.data.media.SharedMediaLoader;
import lib.chat.core.data.model.Contact;
import lib.chat.core.data.model.FriendProfile;
import lib.chat.core.guard.ActionGuard;
import lib.chat.core.messaging.audio.recorder.state.RecordingState;
import lib.chat.core.messaging.typing.TypingState;
import lib.chat.core.messaging.ui.PresenceFormatter;
import lib.chat.core.messaging.ui.callbacks.SharedMediaCallback;
import lib.chat.core.navigation.ProfileNavigator;
import lib.chat.core.util.UiThread;
import lib.chat.core.util.ViewUtils;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.user.member.profile.view.ProfileView;
import com.vanniktech.emoji.EmojiTextView;

public class ConversationTopView extends RelativeLayout implements View.OnClickListener {
    /**
     * Status line; for one-to-one chats it stays hidden after refreshHeader until setStatusText
     * writes into it.
     */
    public EmojiTextView statusText;
    public EmojiTextView friendNameText;
    public ProfileView profileView;
    public AppCompatImageView voiceCallButton, videoCallButton, optionsButton;
    /**
     * Both stay empty until bind sets them; talkerId keys every database lookup and call start
     * below.
     */
    public String displayName = "";
    public String talkerId = "";
    public boolean isGroup = false;
    /**
     * Last call confirmation dialog shown by onClick, kept so dismissDialog can close it; each new
     * dialog replaces the reference.
     */
    public AlertDialog dialog;
    public ConversationActivity activity;
    public LinearLayout centerLayout;

    public ConversationTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Dims and disables both call buttons while CallAvailability reports calls as blocked; the
     * buttons are only found in bind, so this must run after it.
     */
    public void refreshCallButtons() {
        setCallButtonsEnabled(!CallAvailability.isBlocked());
    }

    public void loadFriendInfo() {
        // Looks up the friend profile by talkerId and hands it to the avatar view with an empty
        // second argument.
        FriendProfile request = new FriendProfileDao().find(talkerId, activity.getDatabase());
        profileView.bindFriend(request, "", true, activity.getDatabase());
    }

    public void loadPresence() {
        // Nothing is shown when presence is off in the activity or no contact row exists for
        // talkerId, leaving the status line as refreshHeader left it.
        if (!activity.isPresenceEnabled()) {
            return;
        }

        Contact friend = new ContactDao().find(talkerId, activity.getDatabase());
        if (friend == null) {
            return;
        }

        long presence = friend.getLastSeen();
        boolean isOnline = friend.isOnline();
        // Both telephony flags are passed as false, so updateStatus decides only from typing,
        // recording and the contact's online flag.
        updateStatus(isOnline, PresenceFormatter.formatDate(MyApplication.getInstance(), presence),
                PresenceFormatter.formatTime(MyApplication.getInstance(), presence), false, false);
    }

    public void bind(String talkerId, String displayName, boolean isGroup, int numberOfParticipants,
                     ConversationActivity conversationView) {
        this.activity = conversationView;

        // The buttons are looked up here, not in onFinishInflate, so they are null until the first
        // bind.
        voiceCallButton = (AppCompatImageView) ViewUtils.find(this, R.id.callIcon);
        videoCallButton = (AppCompatImageView) ViewUtils.find(this, R.id.videoCallIcon);
        optionsButton = (AppCompatImageView) ViewUtils.find(this, R.id.options);

        this.isGroup = isGroup;

        this.talkerId = talkerId;
        this.displayName = displayName;

        // Group chats hide both call buttons; one-to-one chats set them visible again, which
        // matters when the view is bound a second time.
        if (isGroup) {
            profileView.bindGroup(talkerId, numberOfParticipants, true);
            voiceCallButton.setVisibility(View.GONE);
            videoCallButton.setVisibility(View.GONE);
        } else {
            profileView.setFriendId(talkerId);
            voiceCallButton.setVisibility(View.VISIBLE);
            videoCallButton.setVisibility(View.VISIBLE);
        }

        // The options button is only enabled when the conversation has messages
        new DataRequest.Builder()
                .build()
                .execute(result -> {
                    // Passing false as refreshIcon forces the enabled state and icon to be applied
                    // even if the button already matches.
                    setOptionsEnabled(false, new MessageDao().count(talkerId, result));
                });

        // Runs after talkerId, displayName and isGroup are set, because refreshHeader reads all
        // three inside its runnable.
        refreshHeader();

        // Re-enables the center area, which onClick disables on each tap.
        centerLayout.setEnabled(true);

        centerLayout.setOnClickListener(this);
        voiceCallButton.setOnClickListener(this);
        videoCallButton.setOnClickListener(this);
        optionsButton.setOnClickListener(this);

    }

    public String getTalkerId() {
        return talkerId;
    }

    public boolean hasPresenceStatus() {
        // True only while the status line shows exactly the online, typing or recording text; a
        // last-seen time or empty text gives false.
        return statusText != null
                && (statusText.getText().toString().equals(getContext().getString(R.string.online))
                || statusText.getText().toString().equals(getContext().getString(R.string.typing))
                || statusText.getText().toString().equals(getContext().getString(R.string.recordingAudio)));
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.centerLayout: {
                // Disabled so repeated taps do not open the profile twice; enableCenterLayout
                // turns it back on.
                centerLayout.setEnabled(false);
                ProfileNavigator.openProfile(talkerId);
                break;
            }

            case R.id.callIcon: {
                // While a call is running, either call button reopens the active call instead of
                // starting one, and does nothing if the active call id is empty.
                if (activity.isInCall()) {
                    if (!ActiveCall.getId().isEmpty()) {
                        new CallController()
                                .open(ActiveCall.getId());
                    }
                    return;
                }

                // Media playback is paused before the voice call dialog; the video path does not
                // do this.
                activity.getMediaController().pause();

                // Only the positive button acts, starting a voice call (false as last argument)
                // with the current id and name; cancel does nothing further.
                DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            new CallStarter().start(activity, talkerId, displayName, false);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder
                        .setMessage(getContext().getString(R.string.startVoiceCall))
                        .setCancelable(true)
                        .setPositiveButton(getContext().getString(R.string.call), dialogClickListener)
                        .setNegativeButton(getContext().getString(R.string.cancel), dialogClickListener);

                // show() both displays the dialog and returns it, so dismissDialog can close it
                // later.
                dialog = builder.show();

                break;
            }

            case R.id.videoCallIcon: {
                if (activity.isInCall()) {
                    if (!ActiveCall.getId().isEmpty()) {
                        new CallController()
                                .open(ActiveCall.getId());
                    }
                    return;
                }

                // Same flow as the voice call, but true as the last argument starts a video call.
                DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            new CallStarter().start(activity, talkerId, displayName, true);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder
                        .setMessage(getContext().getString(R.string.startVideoCall))
                        .setCancelable(true)
                        .setPositiveButton(getContext().getString(R.string.call), dialogClickListener)
                        .setNegativeButton(getContext().getString(R.string.cancel), dialogClickListener);

                dialog = builder.show();
                break;
            }
            case R.id.options: {
                showOptionsMenu(v);
                break;
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation, so these child views exist before bind and refreshHeader use them.
        profileView = (ProfileView) ViewUtils.find(this, R.id.profileImageRounded);
        friendNameText = (EmojiTextView) ViewUtils.find(this, R.id.txtFriendName);
        statusText = (EmojiTextView) ViewUtils.find(this, R.id.txtWriting);
        centerLayout = (LinearLayout) ViewUtils.find(this, R.id.centerLayout);

        ViewUtils.applyFont(friendNameText, getContext());
        ViewUtils.applyFont(statusText, getContext());
    }

    public void setOptionsEnabled(boolean refreshIcon, int participants) {
        boolean enabled;
        // Example: a count of 3 enables the button, a count of 0 disables it.
        if (participants > 0) {
            enabled = true;
        } else {
            enabled = false;
        }
        // With refreshIcon true the update is skipped when the button already has the wanted
        // state; with false it is always reapplied.
        if (refreshIcon) {
            if (optionsButton.isEnabled() == enabled) {
                return;
            }
        }
        optionsButton.setEnabled(enabled);

        // -1 is the color int for opaque white, used when enabled; disabled uses the dark accent
        // color.
        optionsButton.setImageDrawable(ViewUtils.tintedDrawable(R.drawable.ic_baseline_settings_24, enabled ? -1 : ViewUtils.color(R.color.colorAccentDark)));
    }

    public final void showOptionsMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.settings_popup_menu, popupMenu.getMenu());
        // Returning false for shared media leaves the click unhandled when ActionGuard refuses;
        // every other path reports it handled.
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.deleteAllMessages) {
                activity.conversationFragment.getMessageActions().deleteAllMessages(activity);
            } else if (item.getItemId() == R.id.sharedMedias) {
                if (!ActionGuard.canProceed(true)) {
                    return false;
                }

                new SharedMediaLoader().load(
                        new SharedMediaCallback(this));
            }
            return true;
        });
        // The menu is built each time but shown only while the conversation fragment has no action
        // mode.
        if (activity.conversationFragment.getActionMode() == null) {
            popupMenu.show();
        }
    }

    public void enableCenterLayout() {
        centerLayout.setEnabled(true);
    }

    public void refreshHeader() {
        UiThread.run(() -> {
            friendNameText.setText(displayName);
            // One-to-one chats hide the status line here; loadPresence shows it again only when it
            // finds presence data.
            statusText.setVisibility(isGroup ? View.VISIBLE : View.GONE);
            if (!isGroup) {
                loadPresence();
                loadFriendInfo();
            } else {
                // Groups show the participant count read from the database instead of presence.
                setGroupParticipantCount(new GroupDao().countParticipants(talkerId, activity.getDatabase()));
            }
        });
    }

    public void setGroupParticipantCount(int numberOfParticipants) {
        // The count becomes a string through + "" for the participants format, so 5 is passed as
        // "5"; for non-groups the line is blanked.
        statusText.setText(isGroup ? (activity.getString(R.string.participants, numberOfParticipants + "")) : "");
    }

    public void setCallButtonsEnabled(boolean enabled) {
        videoCallButton.setEnabled(enabled);
        videoCallButton.setClickable(enabled);

        voiceCallButton.setEnabled(enabled);
        voiceCallButton.setClickable(enabled);

        // Disabled buttons are drawn at half opacity to show the blocked state.
        if (enabled) {
            videoCallButton.setAlpha(1.0f);
            voiceCallButton.setAlpha(1.0f);
        } else {
            videoCallButton.setAlpha(0.5f);
            voiceCallButton.setAlpha(0.5f);
        }
    }

    public void clearStatusText() {
        // Hides and clears the line only if it has text; a null view or empty text leaves it
        // untouched.
        if (statusText != null && !statusText.getText().toString().isEmpty()) {
            statusText.setVisibility(GONE);
            statusText.setText("");
        }
    }

    public void updateStatus(boolean isOnline, String presenceDate, String presenceTime, boolean isOnTelephony, boolean isInCall) {
        // Returns quietly if called before onFinishInflate found the text views.
        if (statusText == null || friendNameText == null) {
            return;
        }
        // Priority is telephony or in-call, then typing, then recording, then offline last-seen,
        // else online; a partner who is typing while offline shows the typing text.
        if (isOnTelephony || isInCall) {
            setStatusText(getContext().getString(R.string.online));
        } else if (TypingState.isTyping(talkerId)) {
            setStatusText(getContext().getString(R.string.typing));
        } else if (RecordingState.isRecording(talkerId)) {
            setStatusText(getContext().getString(R.string.recordingAudio));
        } else if (!isOnline) {
            // Offline shows the date and time strings joined by one space.
            setStatusText(presenceDate + " " + presenceTime);
        } else {
            setStatusText(getContext().getString(R.string.online));
        }
    }

    public void setStatusText(String text) {
        // Every status write also makes the line visible, undoing the hide in refreshHeader or
        // clearStatusText.
        if (statusText != null) {
            statusText.setText(text);
            statusText.setVisibility(View.VISIBLE);
        }
    }
}
