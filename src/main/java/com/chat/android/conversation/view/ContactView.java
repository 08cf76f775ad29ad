/*
 * Binds a shared-contact message: it shows the name, the avatar, a send strip for the user's own
 * untransferred cards, and the invite, message and add-to-contact buttons. setConversationItem
 * applies colours and visibility from the sender and transfer state, stores the contact
 * attachment, then calls bindContact. bindContact picks the avatar by looking up the primary
 * number in Realm. It also collects the distinct numbers other than the session key into memberIds
 * and memberNames, and asks layoutActionViews which buttons and separator to show. setClickable
 * routes taps either to the item's listener or to ContactClickListener actions. The view registers
 * with EventBus while attached and dismisses its dialog on detach.
 */
package com.chat.android.conversation.view;

import android.content.Context;
import android.support.v4.media.RealmProvider;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import attachment.model.Attachment;
import attachment.model.ContactAttachment;
import attachment.model.PhoneNumber;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.model.ConversationItem;
import com.chat.android.user.member.profile.view.ProfileView;
import com.chat.android.util.view.TextViewAndVerticalSeparator;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import contacts.PermissionHelper;

import mediasupport.MediaSupportChecker;

import events.AttachmentEvent;

import app.dialog.DialogHolder;

import io.realm.RealmQuery;
import io.realm.RealmList;
import io.realm.n0_2;
import io.realm.attachment_model_ContactAttachmentRealmProxy;

import app.listeners.ContactClickListener;

import app.media3.MediaUtils;

import app.model2.Message2;

import eventbus.EventBus;
import eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import background.TaskCallback;

import tasks.BackgroundTasks;

import app.click.AlertDialogHandle;
import app.click.ClickRouter;

import app.chat.model.ChatUser;
import app.chat.model.UserProfile;

import ui.net.ViewUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class ContactView extends RelativeLayout {
    public final View separatorView;
    public final LinearLayout sendView;
    public final LinearLayout buttonsView;
    public final TextView sendTextView;
    public final AppCompatImageView sendIcon;
    public final RelativeLayout topView;

    public final TextViewAndVerticalSeparator inviteView;
    public final TextViewAndVerticalSeparator messageView;
    public final TextViewAndVerticalSeparator addToContactView;

    @NonNull
    public final TextView contactName;

    @NonNull
    public final ProfileView profileView;

    @NonNull
    public final LoadingTransferView loadingView;

    @Nullable
    public DialogHolder dialogHolder;

    /**
     * bindContact casts this to attachment_model_ContactAttachmentRealmProxy, so it must be an
     * instance of that class.
     */
    @Nullable public ContactAttachment contactModel;

    public ConversationItem conversationItem;

    public final @NonNull
    ConversationItemFooter footer;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Holds the message's server id, or its unique id when the server id is null or empty.
     */
    public String contactPhone;
    public int messageType;

    /**
     * memberIds and memberNames are parallel lists, so index i of one matches index i of the
     * other; both are cleared and rebuilt on every bindContact.
     */
    public final ArrayList<String> memberIds = new ArrayList<>();
    public final ArrayList<String> memberNames = new ArrayList<>();

    public ContactView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.conversation_contact_view, this);

        profileView = findViewById(R.id.profileView);
        contactName = findViewById(R.id.contactName);
        topView = findViewById(R.id.topView);
        loadingView = findViewById(R.id.loadingTransferView);
        inviteView = findViewById(R.id.inviteView);
        addToContactView = findViewById(R.id.addToContactView);
        messageView = findViewById(R.id.messageView);
        footer = findViewById(R.id.contact_footer);
        separatorView = findViewById(R.id.horizontalSeparator2);
        sendView = findViewById(R.id.sendView);
        buttonsView = findViewById(R.id.buttons);
        sendTextView = findViewById(R.id.sendTextView);
        sendIcon = findViewById(R.id.sendIcon);
    }

    public ProfileView getProfileView() {
        return profileView;
    }

    /**
     * Shows or hides each action from its flag and sets the width to screen width / 1.7 (1080 px
     * gives 635). visibleItems then acts as a budget: invite uses one, and each later action's
     * inner view shows only while budget remains and its id differs from contactProfileId. For
     * example, with budget 2, profile id addToContactView and both flags set, add's inner view
     * hides, the budget drops to 1, and message's inner view shows.
     */
    public final void layoutActionViews(int visibleItems, int contactProfileId, boolean showInviteOption, boolean showAddToContact, boolean showMessageContact) {
        this.addToContactView.setVisibility(showAddToContact ? VISIBLE : GONE);
        this.inviteView.setVisibility(showInviteOption ? VISIBLE : GONE);
        this.messageView.setVisibility(showMessageContact ? VISIBLE : GONE);

        final int thirdWidth = (int) (MediaSupportChecker.getScreenWidth(MyApplication.getAppContext()) / 1.7);
        ViewUtils.setSize(this, thirdWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The separator is hidden only when there are no items and the send strip is not visible.
        if (visibleItems == 0 && this.sendView.getVisibility() != VISIBLE) {
            this.separatorView.setVisibility(GONE);
            return;
        }
        this.separatorView.setVisibility(VISIBLE);
        if (showInviteOption) --visibleItems;
        if (showAddToContact) {
            this.addToContactView.getView().setVisibility(
                    (contactProfileId != this.addToContactView.getId() && visibleItems > 0)
                            ? VISIBLE
                            : GONE);
            --visibleItems;
        }
        if (showMessageContact) {
            this.messageView.getView().setVisibility(
                    (contactProfileId != this.messageView.getId() && visibleItems > 0)
                            ? VISIBLE
                            : GONE);
        }
    }

    /**
     * Requires contactModel and conversationItem to be set, which setConversationItem does before
     * calling it.
     */
    public final void bindContact() {
        this.memberIds.clear();
        this.memberNames.clear();

        final String primaryNumber = ContactAttachment.getPrimaryNumber(this.contactModel);
        n0_2 realm2 = conversationItem.getRealm();

        // Without a primary number the default profile is shown and no Realm lookup takes place.
        if (primaryNumber == null || primaryNumber.isEmpty()) {
            this.profileView.setUserProfile(false);
        } else {
            this.profileView.setFriendId(primaryNumber);

            ExecutorService exc = Executors.newSingleThreadExecutor();
            final RealmProvider executorHolder = new RealmProvider(0);
            executorHolder.b = new Object();
            executorHolder.c = new AtomicReference<>();
            executorHolder.d = new AtomicReference<>();
            executorHolder.e = new AtomicInteger(0);
            executorHolder.f = new ThreadLocal<>();
            executorHolder.g = new TaskCallback(executorHolder, 0);
            executorHolder.h = new AtomicBoolean(false);
            executorHolder.a = exc;

            // Lookup order: a ChatUser with this memberServerId and isThereDef true, then any
            // ChatUser with that id, then a UserProfile by talkerId, then the plain icon.
            RealmQuery query = realm2.n0(ChatUser.class);
            query.k("member.memberServerId", primaryNumber);
            query.h("isThereDef", Boolean.TRUE);
            ChatUser user = (ChatUser) query.n();
            if (user == null) {
                user = (ChatUser) SharedStaticHelpers.findFirstEqualTo(realm2, ChatUser.class, "member.memberServerId", primaryNumber);
            }
            if (user != null) {
                this.profileView.showChatProfile(user, false, realm2);
            } else {
                UserProfile userProfile = (UserProfile) SharedStaticHelpers.findFirstEqualTo(realm2, UserProfile.class, "talkerId", primaryNumber);
                if (userProfile != null) {
                    //a stored image file takes precedence over the image bytes
                    if (MediaUtils.fileExists(UserProfile.pickDisplayName(userProfile)))
                        this.profileView.showImageUrl(UserProfile.pickDisplayName(userProfile), userProfile.getAccount(), false, false);
                    else if (userProfile.getAvatar() != null)
                        this.profileView.showImageBytes(userProfile.getAvatar(), userProfile.getAccount(), false, false);
                    else
                        this.profileView.setProfileIcon(false);
                } else {
                    this.profileView.setProfileIcon(false);
                }
            }
        }

        final String displayName = String.format("%s %s",
                ((attachment_model_ContactAttachmentRealmProxy) this.contactModel).m(),
                ((attachment_model_ContactAttachmentRealmProxy) this.contactModel).o());
        this.contactName.setText(displayName);

        final RealmList phoneNumbers = ((attachment_model_ContactAttachmentRealmProxy) this.contactModel).n();
        // With no phone numbers, every action is hidden, and so is the separator unless the send
        // strip is visible.
        if (((attachment_model_ContactAttachmentRealmProxy) this.contactModel).n() == null || ((attachment_model_ContactAttachmentRealmProxy) this.contactModel).n().isEmpty())
            this.layoutActionViews(0, R.id.inviteView, false, false, false);
        else {

            // A non-empty number is added when it is neither the session key nor already
            // collected. An empty number is first resolved through lookupDisplayName on its
            // display name and then passes the same checks, so memberIds never holds duplicates.
            for (final PhoneNumber phoneNumber : (Iterable<PhoneNumber>) ((attachment_model_ContactAttachmentRealmProxy) this.contactModel).n()) {
                final String phoneName = phoneNumber.getDisplayName();
                if ((phoneNumber.getNumber() != null && !phoneNumber.getNumber().isEmpty())
                        && (!phoneNumber.getNumber().equals(MyApplication.getInstance().sessionKey)
                        && !this.memberIds.contains(phoneNumber.getNumber()))) {
                    this.memberIds.add(phoneNumber.getNumber());
                    this.memberNames.add(phoneName);
                } else if (phoneNumber.getNumber() == null || phoneNumber.getNumber().isEmpty()) {
                    final String lookupNumber = PhoneNumber.lookupDisplayName(phoneName, true, conversationItem.getRealm());
                    if (lookupNumber != null && !lookupNumber.isEmpty() && (!lookupNumber.equals(MyApplication.getInstance().sessionKey)
                            && !this.memberIds.contains(lookupNumber))) {
                        this.memberIds.add(lookupNumber);
                        this.memberNames.add(phoneName);
                    }
                }
            }

            // canVisible becomes true as soon as any number's display name is not found in the
            // device contacts; it controls the add-to-contact action.
            boolean canVisible = false;
            for (int i = 0; i < phoneNumbers.size(); ++i) {
                if (!PermissionHelper.isInContacts(this.getContext(), ((PhoneNumber) phoneNumbers.get(i)).getDisplayName())) {
                    canVisible = true;
                    break;
                }
            }

            // Without a primary number, invite is shown along with add when canVisible, and
            // message is never shown. With canVisible the budget is 2: invite uses one, and add's
            // inner view shows because its id differs from inviteView.
            if (ContactAttachment.getPrimaryNumber(this.contactModel) == null || ContactAttachment.getPrimaryNumber(this.contactModel).isEmpty()) {
                final int visibleItems = canVisible ? 2 : 1;
                this.layoutActionViews(visibleItems, R.id.inviteView, true, canVisible, false);
                return;
            }

            // pickVisible is 2 when there are members and canVisible is true, 1 when exactly one
            // of these holds, and 0 when neither does.
            int pickVisible = 0;

            if ((!this.memberIds.isEmpty()) && canVisible) pickVisible = 2;
            else if ((this.memberIds.isEmpty()) && canVisible || (!this.memberIds.isEmpty())) pickVisible = 1;

            // Names the action whose inner view layoutActionViews keeps hidden. For example, with
            // members but no canVisible, the message action is flagged but its inner view is GONE.
            final int profileId = canVisible ? R.id.addToContactView : R.id.messageView;
            this.layoutActionViews(pickVisible, profileId, false, canVisible, !this.memberIds.isEmpty());
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check avoids registering twice when the view is attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // Dismisses a dialog that is still showing so it does not outlive the row.
        if (this.dialogHolder != null && this.dialogHolder.dialog != null && ((AlertDialogHandle) this.dialogHolder.dialog).isShowing()) {
            ((AlertDialogHandle) this.dialogHolder.dialog).dismiss();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(final @NonNull AttachmentEvent event) {
        throw null;
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        this.loadingView.setFocusable(focusable);
        this.topView.setFocusable(focusable);
        this.addToContactView.setFocusable(focusable);
        this.inviteView.setFocusable(focusable);
        this.messageView.setFocusable(focusable);
        this.sendView.setFocusable(focusable);
    }

    /**
     * When clickable is false, conversationItem must be set, because every child then forwards to
     * the item's listener. When true, ContactClickListener actions 0 to 3 go to add, invite,
     * message and send, and topView goes through ClickRouter.
     */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        this.loadingView.setClickable(clickable);
        this.topView.setClickable(clickable);
        this.sendView.setClickable(clickable);
        if (!clickable) {
            this.loadingView.setOnClickListener(this.conversationItem.getItemsClickListener());
            this.topView.setOnClickListener(this.conversationItem.getItemsClickListener());
            this.addToContactView.setOnClickListener(this.conversationItem.getItemsClickListener());
            this.inviteView.setOnClickListener(this.conversationItem.getItemsClickListener());
            this.messageView.setOnClickListener(this.conversationItem.getItemsClickListener());
            this.sendView.setOnClickListener(this.conversationItem.getItemsClickListener());
        } else {
            this.addToContactView.setOnClickListener(new ContactClickListener(this, 0));
            this.inviteView.setOnClickListener(new ContactClickListener(this, 1));
            this.topView.setOnClickListener(new ClickRouter(this));
            this.messageView.setOnClickListener(new ContactClickListener(this, 2));
            this.sendView.setOnClickListener(new ContactClickListener(this, 3));
        }
    }

    public void setConversationItem(@NonNull ConversationItem conversationItem) {
        try {
            this.conversationItem = conversationItem;
            final Message2 message = conversationItem.getMessage();
            this.footer.setMessage(message);

            final Attachment dbAttachment = conversationItem.getAttachment();
            this.contactModel = dbAttachment.getContact();

            // A new DialogHolder is built for the current activity on each bind;
            // onDetachedFromWindow dismisses its dialog.
            this.dialogHolder = new DialogHolder(conversationItem.getCurrentActivity(), 5);

            this.inviteView.setColor(message.isSenderIsMe());
            this.messageView.setColor(message.isSenderIsMe());
            this.addToContactView.setColor(message.isSenderIsMe());
            this.contactName.setTextColor(ContextCompat.getColor(this.getContext(), message.isSenderIsMe() ? R.color.conversation_u_bubble_text_color : R.color.conversation_from_bubble_text_color));
            this.separatorView.setBackground(ViewUtils.getThemedDrawable(this.getContext(), message.isSenderIsMe() ? R.drawable.horizontal_sender_gradient_line : R.drawable.horizontal_receiver_gradient_line));
            final boolean bubbleTheme = BackgroundTasks.isBubbleTheme();
            final int iconColor = R.color.conversation_from_bubble_color;

            // In the bubble theme the avatar background takes the opposite bubble's colour;
            // otherwise it is fixed dark blue.
            if (bubbleTheme)
                this.profileView.setBackgroundColor(ContextCompat.getColor(this.getContext(), message.isSenderIsMe() ? R.color.conversation_from_bubble_color : R.color.conversation_u_bubble_color));
            else
                this.profileView.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.core_chatin_blue_dark_100));

            // For the user's own cards, the send strip shows while the transfer state is not 7 and
            // the buttons show only at 7. The strip reads "sending" without an icon while
            // loadingView is visible, and "send" with an icon otherwise.
            if (message.isSenderIsMe()) {
                this.sendView.setVisibility(dbAttachment.getTransferState() != 7 ? VISIBLE : GONE);
                this.loadingView.setConversationItem(conversationItem);
                this.buttonsView.setVisibility((dbAttachment.getTransferState() == 7) ? VISIBLE : GONE);

                if (dbAttachment.getTransferState() != 7) {
                    if (this.loadingView.getVisibility() == VISIBLE) {
                        this.sendIcon.setVisibility(GONE);
                        this.sendTextView.setText(MyApplication.getAppContext().getString(R.string.sending));
                    } else {
                        this.sendIcon.setVisibility(VISIBLE);
                        this.sendTextView.setText(MyApplication.getAppContext().getString(R.string.send));
                    }
                }
                this.profileView.setIconColor(ContextCompat.getColor(this.getContext(), R.color.conversation_u_bubble_color));
            } else {
                // Received cards always show the buttons and never the send strip.
                this.buttonsView.setVisibility(VISIBLE);
                this.sendView.setVisibility(GONE);
                this.profileView.setIconColor(ContextCompat.getColor(this.getContext(), !BackgroundTasks.isBubbleTheme() ? R.color.white : iconColor));
            }

            this.contactPhone = (message.getMessageServerId() == null || message.getMessageServerId().isEmpty()) ? message.getUniqueId() : message.getMessageServerId();
            this.messageType = message.getMessageId();

            // Must run after contactModel and conversationItem are stored, because bindContact
            // reads both.
            this.bindContact();

            this.topView.setOnLongClickListener(conversationItem.getItemsClickListener());
            this.setOnLongClickListener(conversationItem.getItemsClickListener());
        } catch (Exception e) {
        }
    }
}
