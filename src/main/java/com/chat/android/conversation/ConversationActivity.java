/*
 * Runs the chat screen for one talker, either a person or a group, whose id arrives in the
 * "talkerId" intent extra. Creation and onNewIntent read the talker from the local Realm into the
 * public fields, and those values are then passed to a ConversationFragment, the toolbar
 * controller and the input panel. The fields talkerName, groupFound, isGroupMember and
 * isDeletedUser decide whether the input panel or the info banner is shown, and EventBus events
 * received between onStart and onStop change them and redraw the affected views. Voice recordings
 * end through audioRecordHelper, while camera, contact, location and file results come back
 * through onActivityResult and are queued as send tasks. onPause queues a task carrying the
 * trimmed input text, and onResume puts a stored name back into the input.
 */
package com.chat.android.conversation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.RecorderAndTextTransaction;
import com.chat.android.MyApplication;
import com.chat.android.conversation.attachment.audio.AudioRecorderView;
import com.chat.android.conversation.attachment.contact.SendingContactInfoActivity;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.conversation.util.view.ConversationBottomInfoView;
import com.chat.android.conversation.util.view.ConversationBottomView;
import com.chat.android.user.member.profile.view.ProfileView;
import com.chat.android.util.AppUtil;
import com.chat.android.util.view.CustomEditText;
import com.google.android.gms.internal.measurement.PendingCameraPhoto;
import com.google.android.gms.internal.measurement.MultiRoleHelper;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import androidx.appcompat.app.ActionBar;

import dialogs.DialogUtils;

import app.base.BaseActivity;

import background.TaskCallback;

import app.chat.ConversationFragment;
import app.sync3.ConversationMenuHandler;

import app.chat.model.ChatUser;
import app.chat.model.GroupRecord;
import app.chat.model.SyncState;

import app.chat.sync.CallTaskManager;
import app.chat.sync.ChatQueries;
import app.chat.sync.ChatSyncHelper;
import app.chat.conversation.ChatEntryTransaction;
import app.model2.Message2;

import app.chat.crypto.ChatType;

import app.chat.task2.TimeFormatter;

import app.ui.click.ClickAdapter;

import config.DebugConfig;

import androidx.appcompat.view.ActionMode;

import app.ddp.ClientHolder;
import app.ddp.DdpClient;

import app.click.AlertDialogHandle;

import app.dispatch.MultiTaskCallback;
import app.dispatch.RealmQueryHelper;

import eventbus.EventBus;
import eventbus.Subscribe;

import app.model3.ChatMessageInfo;
import app.model3.MemberEvent;

import app.executor.FifthTaskQueue;
import app.executor.FourthTaskQueue;

import app.chat.media2.MessageFunction;
import app.chat.media2.MultiHolder;

import app.gallery2.TaskDispatcher;

import app.group4.GroupInfo;

import app.chat.conversation.ConversationHelper;

import app.conversation.input.BottomViewCallbacks;
import app.conversation.input.BottomViewClickListener;
import app.conversation.input.BottomViewTask;
import app.conversation.input.ConversationHost;

import io.realm.n0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import location.LocationActivity;

import mapping.EventTypeMapper;

import app.media3.MediaUtils;

import app.call6.MediaHelper;

import app.model2.ChatItem;
import app.model2.TalkerInfo;

import app.chat.util.ChatActivityUtils;

import mobileServices.pushService.FcmListenerService;

import org.greenrobot.eventbus.ThreadMode;

import app.permission.NetworkUtils;
import app.permission.PermissionChecker;

import com.vanniktech.emoji.EmojiPopup;

import app.proximity.ProximityPlayer;

import app.attachment5.ConversationTask;
import app.attachment5.FileMessageSender;
import app.attachment5.MediaMessageTask;
import app.attachment5.VoiceLocationSender;
import app.attachment5.VoiceSendTask;

import app.media.MediaStorage;

import app.chat.task.ChatTask;

import app.chat.timer.IdleTimer;

import types.MessageType;

/**
 * Implements ConversationHost so the bottom panel can call back into this activity through
 * setListener. The fields are public because collaborators read them directly; for example, the
 * toolbar controller casts its host to this class to read talkerName.
 */
public class ConversationActivity extends BaseActivity implements ConversationHost {
    public static final int DEFAULT_CODE = 0;
    /**
     * Null until setupConversationFragment runs. onNewIntent checks for null to decide between
     * reusing the fragment and creating a new one.
     */
    public ConversationFragment conversationFragment;
    public CustomEditText writeEditText;
    public ConversationBottomView bottomView;
    public ConversationBottomInfoView bottomInfoView;
    /**
     * Created in initViews and set back to null by cancelAudioRecording and finishAudioRecording.
     * Both methods check for null, so a second call does nothing until a new helper is assigned.
     */
    public MultiRoleHelper audioRecordHelper;
    /**
     * Starts as "" so that findGroup skips its query, and string calls do not fail, before the
     * intent has been read.
     */
    public String talkerId;
    public String talkerName;
    public String groupInfo;
    public boolean isDeletedUser;
    /**
     * Together with groupFound, a true value makes updateBottomView hide the input panel and show
     * the info banner.
     */
    public boolean isGroupMember;
    public boolean isSavedPhoneBook;
    public boolean isForeign;
    /**
     * Set to true only by loadTalkerFromIntent when the group row is found, and cleared by
     * loadMemberInfo. onNewIntent passes it to the fragment as isGroup, and onResume uses it to
     * choose the profile icon.
     */
    public boolean groupFound;
    /**
     * A ConversationHelper of kind 4 whose host is this activity and whose target is the toolbar;
     * both are set by hand in initViews.
     */
    public ConversationHelper actionBarController;
    public ProfileView profileView;
    public AppCompatImageView sendButton;

    /**
     * Gives the string fields non-null values so that calls such as talkerName.contains do not
     * fail on a null name.
     */
    public ConversationActivity() {
        talkerName = "";
        talkerId = "";
        isGroupMember = false;
        groupFound = false;
        groupInfo = "";
    }

    /**
     * NEW_TASK together with CLEAR_TASK starts the conversation as the only activity of a fresh
     * task, which also allows starting it from a non-activity context.
     */
    public static Intent createNewTaskIntent(Context ctx, String talkerId) {
        Intent intent = createTalkerIntent(ctx, talkerId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * The only extra set here is "talkerId", which loadTalkerFromIntent reads back.
     */
    public static Intent createTalkerIntent(Context ctx, String talkerId) {
        Intent intent = new Intent(ctx, ConversationActivity.class);
        intent.putExtra("talkerId", talkerId);
        return intent;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        // Window features have to be requested before setContentView below.
        supportRequestWindowFeature(9);
        setContentView(com.chat.android.R.layout.conversation_activity);
        loadTalkerFromIntent(getIntent());
        // isGroup() runs a Realm lookup on talkerId, which is why loadTalkerFromIntent must
        // already have run.
        if (!isGroup()) {
            MyApplication.getInstance().dispatcher.dispatch(ChatType.SINGLE, talkerId);
            new MediaHelper(1).isMemberMissing(talkerId);
        } else {
            MyApplication.getInstance().dispatcher.dispatch(ChatType.GROUP, talkerId);
        }

        setupConversationFragment();
        int logLevel = DebugConfig.level;

        bottomView = findViewById(com.chat.android.R.id.bottom_panel);
        bottomInfoView = findViewById(com.chat.android.R.id.unSendView);
        writeEditText = findViewById(com.chat.android.R.id.edtWriteText);
        audioRecordHelper = new MultiRoleHelper(this);

        // The toolbar becomes the support action bar, so the action bar returned by
        // getSupportActionBar below is expected to exist.
        ConversationHelper controller = new ConversationHelper(4);
        actionBarController = controller;
        controller.host = this;
        Toolbar toolbar = findViewById(com.chat.android.R.id.toolbar);
        controller.target = toolbar;
        ((ConversationActivity) controller.host).setSupportActionBar(toolbar);
        ActionBar titleBar = ((ConversationActivity) controller.host).getSupportActionBar();
        // Without an action bar at this point, creation stops with an AssertionError.
        if (titleBar == null) {
            throw new AssertionError();
        }
        // The built-in title and up arrow are turned off; updateToolbarInfo sets the title text
        // directly on the toolbar.
        titleBar.setDisplayShowTitleEnabled(false);
        titleBar.setDisplayHomeAsUpEnabled(false);
        ((Toolbar) controller.target).setEnabled(true);
        ((Toolbar) controller.target).setOnClickListener(new ClickAdapter(controller, 12));

        // The bottom panel reports its actions to this activity as a ConversationHost.
        bottomView.setListener(this);

        sendButton = findViewById(com.chat.android.R.id.sendButton);
        profileView = findViewById(com.chat.android.R.id.profileView);

        findViewById(com.chat.android.R.id.leftLinear).setOnClickListener(new ClickAdapter(this, 3));

        updateToolbarInfo();

    }

    /**
     * The same condition decides both views, and && binds tighter than ||. For example, with
     * groupFound false and isDeletedUser true, the banner is shown and the panel is hidden. With
     * groupFound true, isGroupMember false and isDeletedUser false, the panel is shown. The branch
     * below rebuilds the panel every time it is visible.
     */
    public final void updateBottomView() {
        bottomInfoView.setVisibility(groupFound && isGroupMember || isDeletedUser ? View.VISIBLE : View.GONE);
        bottomView.setVisibility(groupFound && isGroupMember || isDeletedUser ? View.GONE : View.VISIBLE);

        if (!(groupFound && isGroupMember || isDeletedUser)) {
            ConversationBottomView panel = bottomView;
            String id = talkerId;
            String name = talkerName;
            // The panel keeps a reference to this activity, which onPause later uses to call
            // isGroup(). talkerId is stored in draftText and talkerName in pendingText.
            panel.conversationActivity = this;
            panel.draftText = id;
            panel.pendingText = name;
            // shared timer instance, created once under a lock
            if (IdleTimer.instance == null) {
                synchronized (IdleTimer.class) {
                    if (IdleTimer.instance == null) {
                        IdleTimer timer = new IdleTimer();
                        timer.lastActivity = 0L;
                        timer.chatId = id;
                        IdleTimer.instance = timer;
                    }
                }
            }
            panel.touchHelper = IdleTimer.instance;
            // Each input control gets a BottomViewClickListener of its own kind, numbered 1 to 4.
            panel.emojiButton.setOnClickListener(new BottomViewClickListener(panel, 1));
            panel.attachmentIcon.setOnClickListener(new BottomViewClickListener(panel, 2));
            panel.inputEditText.setOnClickListener(new BottomViewClickListener(panel, 3));
            panel.sendButton.setEnabled(true);
            panel.sendButton.setOnClickListener(new BottomViewClickListener(panel, 4));
            // The emoji popup is rooted at the panel and bound to the input field, and it is built
            // again on each run of this branch. The popup-shown and dismiss callbacks share the
            // BottomViewCallbacks type.
            EmojiPopup.Builder builder = EmojiPopup.Builder.fromRootView(panel);
            builder.setOnEmojiClickListener(new MessageFunction(8));
            builder.setOnEmojiBackspaceClickListener(new MessageFunction(9));
            builder.setOnEmojiPopupShownListener(new BottomViewCallbacks(panel));
            builder.setOnSoftKeyboardOpenListener(new MessageFunction(10));
            builder.setOnEmojiPopupDismissListener(new BottomViewCallbacks(panel));
            builder.setOnSoftKeyboardCloseListener(new MessageFunction(11));
            panel.popupWindow = builder.build(panel.inputEditText);
            AppUtil.runOnMainThread(new BottomViewTask(panel, 2));
            // The watcher is removed before it is added, so repeated calls to updateBottomView
            // leave only one copy attached to the input.
            panel.inputEditText.removeTextChangedListener(panel.textWatcher);
            panel.inputEditText.addTextChangedListener(panel.textWatcher);
            panel.updateInputState();
            panel.toggleEmojiButton(true);
            panel.setEnabled(true);
            panel.inputEditText.requestFocus();
        }
        // Runs whether the panel is shown or hidden, so the recorder UI is reset in both cases.
        bottomView.onRecordCancel();
        ConversationBottomInfoView infoView = bottomInfoView;
        boolean deleted = isDeletedUser;
        // The banner text depends only on isDeletedUser: a deleted user gets the cannot-receive
        // message, and every other banner gets the group message. When the text view is null, the
        // text is left unchanged.
        TextView infoText = infoView.unsendTextView;
        if (infoText != null) {
            Context context;
            int messageRes;
            if (deleted) {
                context = MyApplication.getAppContext();
                messageRes = com.chat.android.R.string.deletedUserCanNotReceiveMessages;
            } else {
                context = MyApplication.getAppContext();
                messageRes = com.chat.android.R.string.youCanNotSendOrReceiveGroupMessages;
            }
            infoText.setText(context.getString(messageRes));
        }
    }

    /**
     * isSavedPhoneBook and isForeign are passed only for one-to-one chats. fragment.activity is
     * set after addFragment, and updateTracking(true) runs last, once all of the fragment's fields
     * are in place.
     */
    public final void setupConversationFragment() {
        Bundle args = new Bundle();
        args.putString("talkerId", talkerId);
        args.putString("talkerName", talkerName);
        // isGroup() runs a Realm query on each call, so this method queries twice.
        args.putBoolean("isGroup", isGroup());
        if (!isGroup()) {
            args.putBoolean("isSavedPhoneBook", isSavedPhoneBook);
            args.putBoolean("isForeign", isForeign);
        }
        ConversationFragment fragment = new ConversationFragment();
        fragment.setArguments(args);
        addFragment(com.chat.android.R.id.conversation_fragment, fragment);
        conversationFragment = fragment;
        fragment.activity = this;
        fragment.updateTracking(true);


    }

    /**
     * Returns null without touching Realm when talkerId is empty, which is the case before the
     * intent has been read. Otherwise it returns the group row queried by groupServerId, with
     * groupClientId also given the same id.
     */
    public final GroupInfo findGroup() {
        String id = talkerId;
        n0_2 realm = getRealm();
        GroupInfo groupInfo = null;
        if (!id.equals("")) {
            groupInfo = (GroupInfo) RealmQueryHelper.createQuery(realm, GroupInfo.class, "groupServerId", id).k("groupClientId", id).n();
        }
        return groupInfo;
    }


    /**
     * isGroupMember is reset on every call. When the intent has no extras, talkerId and all the
     * other fields keep their earlier values.
     */
    public final void loadTalkerFromIntent(Intent intent) {
        isGroupMember = false;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String talker = bundle.getString("talkerId");
            talkerId = talker;
            // For one-to-one chats, loadMemberInfo fills the name and flags and clears both group
            // flags.
            if (!isGroup()) {
                loadMemberInfo();
            } else {
                n0_2 realm = getRealm();
                GroupInfo group = findGroup();
                // When the group row is missing, talkerName, groupInfo and groupFound keep their
                // earlier values.
                if (group != null) {
                    isDeletedUser = false;
                    talkerName = group.getTitle();
                    groupInfo = GroupInfo.getAdminDisplayName(group, realm);

                    // The group's state value decides isGroupMember. Combined with groupFound,
                    // that value makes updateBottomView show the banner in place of the input
                    // panel.
                    isGroupMember = GroupInfo.isSpecialRole(group.getStateValue());
                    groupFound = true;
                }
            }
        }
    }

    /**
     * The subtitle changes only when ConnectionAndImageHelpers.hasServerSession() holds and the talker has a sync state. Otherwise the
     * previous subtitle stays.
     */
    public final void updateToolbarInfo() {
        ConversationHelper controller = actionBarController;
        ((Toolbar) controller.target).setTitle(((ConversationActivity) controller.host).talkerName);
        controller.updateMenuVisibility();
        String userId = talkerId;
        String subtitle = null;

        if (com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
            SyncState state = null;
            // Looks up a GroupRecord by memberServerId equal to talkerId. This runs for groups and
            // single chats alike, and a missing row leaves state null.
            GroupRecord gm = (GroupRecord) getRealm().n0(GroupRecord.class).k("memberServerId", userId).n();
            if (gm != null) {
                state = gm.getSyncState();
            }
            if (state != null) {
                // The same timestamp is formatted twice, once as a date section and once as a time
                // of day, and both strings are passed to presenceSubtitle together with the synced
                // flag.
                long time = state.getLastSyncTime();
                subtitle = com.bumptech.glide.ChatHelpers.presenceSubtitle(this, userId, state.isSynced(), TimeFormatter.formatDateSection(MyApplication.getAppContext(), time), TimeFormatter.formatTimeOfDay(MyApplication.getAppContext(), time), false, false);
            }
        }

        if (subtitle != null) controller.setSubtitle2(subtitle);

        final View editTextView = writeEditText;
        // Focus goes back to the input field after each toolbar refresh.
        if (editTextView != null) editTextView.requestFocus();
    }

    /**
     * True only when ChatQueries finds a group whose server id equals talkerId. Because each call
     * queries Realm, callers that need the answer many times call it repeatedly.
     */
    public final boolean isGroup() {
        return ChatQueries.findGroupByServerId(talkerId, getRealm()) != null;
    }

    public final void cancelAudioRecording() {
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50L);
        // Clears the same window flag (128) that finishAudioRecording and onPause clear.
        getWindow().clearFlags(128);
        MultiRoleHelper helper = audioRecordHelper;
        if (helper != null) {
            helper.p(false);
            RecorderAndTextTransaction recorder = (RecorderAndTextTransaction) helper.b;
            if (recorder != null) {
                Context ctx = MyApplication.getAppContext();
                MessageType type = MessageType.audio;
                String[] perms = NetworkUtils.getPermissions(type);
                // The audio permissions, plus RECORD_AUDIO, must all be granted before the
                // recorder's i() runs and the file path held in v is deleted. When any permission
                // is missing, the file is left in place.
                ArrayList permList = new ArrayList<>(Arrays.asList(perms));
                permList.add("android.permission.RECORD_AUDIO");
                if (PermissionChecker.hasPermissions(ctx, (String[]) permList.toArray(new String[0]))) {
                    recorder.i();
                    MediaStorage.deleteFilePath((String) recorder.v, type);
                }
                // Both the helper's b reference and the field are set to null, so a later cancel
                // or finish call skips all of this work.
                helper.b = null;
            }
            audioRecordHelper = null;
        }
    }

    /**
     * Every path that does not queue a send calls callback.postConversationTask(): a missing
     * permission, a short recording, and any exception. sendButton is disabled before any of these
     * checks run.
     */
    public final void finishAudioRecording() {
        getWindow().clearFlags(128);
        if (audioRecordHelper != null) {
            Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(20L);
            sendButton.setEnabled(false);
            MultiRoleHelper recHelper = audioRecordHelper;
            MultiTaskCallback callback = new MultiTaskCallback(this, 2);
            RecorderAndTextTransaction recorder = (RecorderAndTextTransaction) recHelper.b;
            if (recorder != null) {
                recHelper.p(false);
                recorder = (RecorderAndTextTransaction) recHelper.b;
                // contactId is the talkerId read through the helper, and it is captured before the
                // send task is queued.
                String contactId = ((ConversationActivity) recHelper.c).talkerId;
                Context ctx = MyApplication.getAppContext();
                MessageType type = MessageType.audio;
                String[] perms = NetworkUtils.getPermissions(type);
                ArrayList permList = new ArrayList<>(Arrays.asList(perms));
                permList.add("android.permission.RECORD_AUDIO");
                if (!PermissionChecker.hasPermissions(ctx, (String[]) permList.toArray(new String[0]))) {
                    callback.postConversationTask();
                } else {
                    try {
                        recorder.i();
                        Uri fileUri = (Uri) recorder.c;
                        long recordingDuration = MediaUtils.getVideoDuration(fileUri);
                        // Only durations above 1000 are sent. For example, 1500 queues a
                        // VoiceSendTask on a FourthTaskQueue with the contact id, the duration,
                        // the uri and the callback. A value of 800 shows the intervalTimeError
                        // dialog, deletes the recorded file and posts the callback.
                        if (recordingDuration > 1000L) {
                            VoiceLocationSender sender = new VoiceLocationSender(0);
                            fileUri = (Uri) recorder.c;
                            if (fileUri != null) {
                                new FourthTaskQueue().enqueue(new VoiceSendTask(sender, contactId, recordingDuration, fileUri, callback));
                            }
                        } else {
                            DialogUtils.showMessage(MyApplication.getInstance().currentActivity, null, MyApplication.getAppContext().getString(com.chat.android.R.string.intervalTimeError));
                            MediaStorage.deleteFilePath((String) recorder.v, type);
                            callback.postConversationTask();
                        }
                    } catch (Exception e) {
                        callback.postConversationTask();
                    }
                }

                // The helper's b reference and the field are both set to null whether or not
                // sending went ahead, which ends this recording session.
                recHelper.b = null;
            }
            audioRecordHelper = null;
        }
    }

    public final void loadMemberInfo() {
        ExecutorService service = Executors.newSingleThreadExecutor();
        android.support.v4.media.RealmProvider runner = new android.support.v4.media.RealmProvider(0);
        runner.b = new Object();
        runner.c = new AtomicReference<>();
        runner.d = new AtomicReference<>();
        runner.e = new AtomicInteger(0);
        runner.f = new ThreadLocal<>();
        runner.g = new TaskCallback(runner, 0);
        runner.h = new AtomicBoolean(false);
        runner.a = service;
        String meId = talkerId;
        n0_2 realm = getRealm();

        // The first lookup passes isThereDef with TRUE. If it returns null, a plain equality
        // lookup on member.memberServerId is tried next.
        ChatUser meChatUser = (ChatUser) realm.n0(ChatUser.class).k("member.memberServerId", meId).h("isThereDef", Boolean.TRUE).n();
        ChatUser chatUser = meChatUser;
        if (meChatUser == null) {
            chatUser = (ChatUser) SharedStaticHelpers.findFirstEqualTo(realm, ChatUser.class, "member.memberServerId", meId);
        }
        // When no user is found, talkerName and the flags keep their earlier values. isForeign
        // changes only when the user has a member object.
        if (chatUser != null) {
            isDeletedUser = chatUser.isDeletedMember();
            isSavedPhoneBook = chatUser.isThereDef();
            talkerName = ChatUser.getDisplayNameOrDefault(chatUser);
            if (chatUser.getMember() != null) {
                isForeign = chatUser.getMember().isActive();
            }
        }
        // Both group flags are always cleared, so for one-to-one chats updateBottomView depends
        // only on isDeletedUser.
        isGroupMember = false;
        groupFound = false;

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Exception e;
        if (requestCode == 100) {
            // Other results for this request are ignored.
            if (resultCode == RESULT_OK) {
                try {
                    ((FcmListenerService) MyApplication.getInstance().notificationManager.get()).getClass();
                    String previousTalkerId = LocationActivity.currentAddress;
                    // The current talkerId reaches LocationActivity through this static field and
                    // not through the intent.
                    LocationActivity.currentAddress = talkerId;
                    startActivityForResult(new Intent(this, LocationActivity.class), 3);
                } catch (Exception e2) {
                    e = e2;
                }
            }
        } else {
            Uri photoUri;
            String photoPath;
            try {
                // Code 2 with a result other than OK falls through to the later checks and returns
                // at the requestCode != 6 test.
                if (requestCode == 2 && resultCode == RESULT_OK) {
                    Uri contactUri = data.getData();
                    if (contactUri != null) {
                        String currentTalkerId = talkerId;
                        Intent intent = new Intent(this, SendingContactInfoActivity.class);
                        intent.putExtra("contact_uris", contactUri);
                        intent.putExtra("talkerId", currentTalkerId);
                        startActivityForResult(intent, 5);
                    }
                    return;
                } else if (requestCode == 4) {
                    // The photo uri and path come from static fields of PendingCameraPhoto and not
                    // from the result intent.
                    photoUri = PendingCameraPhoto.photoUri;
                    photoPath = PendingCameraPhoto.photoPath;
                } else {
                    if (requestCode != 6) {
                        return;
                    }
                    if (resultCode != RESULT_OK) {
                        return;
                    }
                    ArrayList receivers = new ArrayList();
                    receivers.add(talkerId);
                    Uri fileUri = data.getData();
                    // Keeps access to the picked uri after this result, because the ChatTask reads
                    // the file later.
                    getContentResolver().takePersistableUriPermission(fileUri, 3);
                    FileMessageSender sender = new FileMessageSender();
                    // The receiver list contains only the current talker, and talkerName is passed
                    // along with it.
                    TaskDispatcher dispatcher = new TaskDispatcher(sender, receivers, talkerName);
                    new FifthTaskQueue().enqueue(new ChatTask(sender, fileUri, true, dispatcher));

                    return;
                }
                MessageType imageType = MessageType.image;
                // On OK, the photo is wrapped as an image/jpeg Media, stamped with the current
                // time and the EXIF orientation read from its uri, and queued as a
                // ConversationTask of kind 0. If building or queuing it fails, the file at
                // photoPath is deleted.
                if (resultCode == RESULT_OK) {
                    try {
                        MediaMessageTask helper = new MediaMessageTask(0);
                        String currentTalkerId = talkerId;
                        UriModel uriModel = new UriModel(photoUri);
                        Media media = new Media(uriModel, "image/jpeg", System.currentTimeMillis(), imageType, MediaUtils.getExifOrientation(this, photoUri));
                        new FourthTaskQueue().enqueue(new ConversationTask(helper, currentTalkerId, media, 0));

                        // The pending photo is cleared only after the task is queued, so a later
                        // code 4 result cannot resend the same file.
                        PendingCameraPhoto.photoUri = null;
                        PendingCameraPhoto.photoPath = "";
                    } catch (Exception e3) {
                        try {
                            MediaStorage.deleteFilePath(photoPath, imageType);
                        } catch (Exception e5) {
                            e = e5;
                        }
                    }
                } else if (resultCode == 0) {
                    MediaStorage.deleteFilePath(photoPath, imageType);
                    return;
                } else {
                    return;
                }
            } catch (Exception e4) {
                e = e4;
                return;
            }

        }
    }

    @Override
    public final void onBackPressed() {
        // While the bottom panel is visible and dismissPopup reports true, the press only closes
        // the popup. Otherwise the screen finishes, the keyboard is hidden, and the tab controller
        // is opened with clear-top.
        if (bottomView.getVisibility() != View.VISIBLE || !bottomView.dismissPopup()) {
            super.onBackPressed();
            new ConversationMenuHandler(26).hideKeyboard(writeEditText);
            ChatActivityUtils.openTabControllerClearTop();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared first so that repeated inflation does not add items twice, and
        // bindMenu then hands the fresh items to the controller.
        menu.clear();
        getMenuInflater().inflate(com.chat.android.R.menu.conversation_topbar, menu);
        actionBarController.bindMenu(menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventMain(MemberEvent event) {
        if (event.type == 7) {
            actionBarController.refreshSubtitle();
        } else if (event.talkerId.isEmpty() || event.talkerId.equals(talkerId)) {
            switch (EventTypeMapper.toKind(event.type)) {
                case 0:
                    // The member is reloaded before the fragment and the toolbar read the flags,
                    // so both see the fresh values.
                    loadMemberInfo();
                    conversationFragment.updateUnknownSender(isSavedPhoneBook, isForeign);
                    updateToolbarInfo();
                    break;
                case 1: {
                    ConversationFragment fragment = conversationFragment;
                    fragment.loadingView.setVisibility(View.GONE);
                    fragment.contentView.setVisibility(View.VISIBLE);
                    break;
                }
                case 2:
                    actionBarController.updateCallSubtitle(event.showSubtitle, event.durationText, event.timeText, false, false);
                    break;
                case 3:
                    // While typing, the typing text is shown. Otherwise the call subtitle is
                    // rebuilt with "0" values and the fourth argument set to true. Kind 4 does the
                    // same with the recording text and the fifth argument.
                    if (event.isTyping) {
                        actionBarController.setSubtitle2(getString(com.chat.android.R.string.typing));
                    } else {
                        actionBarController.updateCallSubtitle(true, "0", "0", true, false);
                    }
                    break;
                case 4:
                    if (event.isRecording) {
                        actionBarController.setSubtitle2(getString(com.chat.android.R.string.recordingAudio));
                    } else {
                        actionBarController.updateCallSubtitle(true, "0", "0", false, true);
                    }
                    break;
                case 9:
                    actionBarController.updateCallIcons();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadTalkerFromIntent(intent);
        ConversationFragment fragment = conversationFragment;
        if (fragment != null) {
            String talkerId = this.talkerId;
            String talkerName = this.talkerName;
            boolean isSavedPhoneBook = this.isSavedPhoneBook;
            boolean isGroup = this.groupFound;
            boolean isForeign = this.isForeign;

            ActionMode actionMode = fragment.actionMode;
            if (actionMode != null) actionMode.finish();
            // The fragment's isGroup receives groupFound, which only a successful group lookup in
            // loadTalkerFromIntent sets to true.
            fragment.isGroup = isGroup;
            fragment.talkerName = talkerName;
            fragment.talkerId = talkerId;
            fragment.isSavedPhoneBook = isSavedPhoneBook;
            fragment.isForeign = isForeign;
            fragment.activity = this;
            fragment.menuHelper = null;
            fragment.dateHeader = null;
            fragment.updateTracking(true);
        } else {
            setupConversationFragment();
        }
        updateToolbarInfo();
    }

    @Override
    public final void onPause() {
        super.onPause();
        ChatSyncHelper syncHelper = new ChatSyncHelper(0);
        Message2 latest = ChatQueries.findLatestEligibleMessage(talkerId, getRealm());
        // A ChatEntryTransaction built from the latest eligible message for this talker is passed
        // to the Realm instance through j0.
        getRealm().j0(new ChatEntryTransaction(syncHelper, latest, true));
        // Non-empty trimmed input queues a ConversationTask of kind 2 that carries the text; empty
        // input queues a task2 ChatTask of kind 1 instead. Both go through CallTaskManager(2).
        if (writeEditText.getText() != null && !writeEditText.getTextTrimmed().isEmpty()) {
            new FourthTaskQueue().enqueue(new ConversationTask(new CallTaskManager(2), talkerId, writeEditText.getTextTrimmed(), 2));
        } else {
            new FourthTaskQueue().enqueue(new app.chat.task2.ChatTask(1, new CallTaskManager(2), talkerId));
        }
        getWindow().clearFlags(128);
        ProximityPlayer.stopCurrent();
        // Panel cleanup runs only while the panel is shown. The watcher is removed before the text
        // is cleared, so the clearing is not reported to it.
        if (bottomView.getVisibility() == View.VISIBLE) {
            ConversationBottomView panel = bottomView;
            PopupWindow window = panel.recordingHelper;
            if (window != null && window.isShowing()) {
                panel.recordingHelper.dismiss();
            }
            AudioRecorderView recorderView = panel.audioRecorderView;
            if (recorderView != null) {
                recorderView.stopRecording();
            }
            panel.dismissPopup();
            panel.inputEditText.removeTextChangedListener(panel.textWatcher);
            panel.inputEditText.getText().clear();
            new ConversationMenuHandler(26).hideKeyboard(panel.inputEditText);
            // For one-to-one chats the idle timer is stopped if idle and its instance is set to
            // null, which makes updateBottomView create a new timer on return.
            if (!panel.conversationActivity.isGroup()) {
                panel.touchHelper.stopIfIdle();
                IdleTimer.instance = null;
            }
        }
        ConversationHelper controller = actionBarController;
        // For one-to-one chats with a server session, the subscription stored under "lastSeen" is
        // unsubscribed if it exists.
        if (!((ConversationActivity) controller.host).isGroup()) {
            if (com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
                MultiHolder subscriptions = ClientHolder.client.documents;
                String lastSeenId = (String) ((HashMap) subscriptions.primary).get("lastSeen");
                if (lastSeenId != null) {
                    subscriptions.unsubscribe(lastSeenId, null);
                }
            }
        }
        Dialog dialog = (AlertDialogHandle) controller.method;
        if (dialog != null && dialog.isShowing()) {
            ((AlertDialogHandle) controller.method).dismiss();
        }

        // The exit animation is replaced only when the activity is finishing, not when it is just
        // paused.
        if (isFinishing()) {
            overridePendingTransition(com.chat.android.R.anim.fade_scale_in, com.chat.android.R.anim.slide_to_end);
        }
    }

    /** The toolbar's controller (kind 4 of ConversationHelper); rows ask it whether the screen is ready. */
    public ConversationHelper getController() {
        return actionBarController;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        ConversationHelper controller = actionBarController;
        // The menu is bound again only when either the primary or the secondary item reference is
        // missing, while the call icons are updated on every prepare.
        if (controller.primary == null || controller.secondary == null) {
            controller.bindMenu(menu);
        }
        controller.updateCallIcons();
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionChecker.handleResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The application's deviceToken is set to "" each time this screen resumes.
        MyApplication.getInstance().deviceToken = "";
        String talkerDraft = null;
        // A non-empty talker name stored in TalkerInfo for this talkerId is put into the input,
        // with the panel's watcher removed first so that setText is not reported to it. When the
        // panel is shown, updateBottomView removes and adds panel.textWatcher again.
        TalkerInfo draftInfo = (TalkerInfo) getRealm().n0(TalkerInfo.class).k("talkerId", talkerId).n();
        if (draftInfo != null) {
            talkerDraft = draftInfo.getTalkerName();
        }
        String safeDraft = talkerDraft != null ? talkerDraft : "";
        if (!safeDraft.isEmpty()) {
            writeEditText.removeTextChangedListener(bottomView.getTextWatcher());
            writeEditText.setText(safeDraft);
        }
        if (writeEditText.getText() != null && !writeEditText.getTextTrimmed().isEmpty()) {
            // Places the cursor at the end of the restored text.
            writeEditText.setSelection(writeEditText.getText().length());
            updateBottomView();
        }
        updateBottomView();
        ConversationHelper controller = actionBarController;
        controller.refreshSubtitle();
        ((Toolbar) controller.target).setEnabled(true);
        controller.updateCallIcons();
        // For a found group, the participant count replaces the subtitle that refreshSubtitle set
        // just above.
        GroupInfo group = ((ConversationActivity) controller.host).findGroup();
        if (group != null) {
            controller.setSubtitle2(com.bumptech.glide.ChatHelpers.participantCountText(group.getMemberCount()));
        }
        final ProfileView profile = profileView;
        String talkerId = this.talkerId;
        boolean isGroup = groupFound;
        // groupFound decides between the group icon and the friend profile icon.
        if (isGroup) {
            profile.showGroupIcon(talkerId, true);
        } else {
            profile.setFriendId(talkerId);
            profile.setProfileIcon(true);
        }

        Object[] params = new Object[]{Boolean.TRUE};

        // Any failure of the setApplicationIsUsed call is ignored, so resuming goes on either way.
        try {
            String[] methodNames = DdpClient.SUPPORTED_VERSIONS;
            ClientHolder.client.call("setApplicationIsUsed", params, null);
        } catch (Exception ignored) {
        }

        if (writeEditText != null) writeEditText.requestFocus();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The check avoids a second registration. Because onStop unregisters, events are delivered
        // only between onStart and onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Object[] params = new Object[]{Boolean.valueOf(true)};

        try {
            String[] methodNames = DdpClient.SUPPORTED_VERSIONS;
            ClientHolder.client.call("setApplicationIsUsed", params, null);
        } catch (Exception ignored) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = true)
    public void onStickyEvent(ChatMessageInfo event) {
        if (event.name.equals(talkerId)) {
            switch (event.id) {
                case 1:
                    isGroupMember = true;
                    actionBarController.setParticipantCountText(event.unreadCount);
                    updateBottomView();
                    break;
                case 2: {
                    talkerName = event.avatarUrl;
                    ConversationHelper controller = actionBarController;
                    ((Toolbar) controller.target).setTitle(((ConversationActivity) controller.host).talkerName);
                    break;
                }
                case 3:
                    actionBarController.setParticipantCountText(event.unreadCount);
                    break;
                case 4:
                    isGroupMember = false;
                    actionBarController.setParticipantCountText(event.unreadCount);
                    updateBottomView();
                    break;
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = true)
    public void onStickyEvent(MemberEvent event) {
        if (event.talkerId.equals(talkerId)) {
            switch (event.type) {
                case 8:
                    loadMemberInfo();
                    conversationFragment.updateUnknownSender(isSavedPhoneBook, isForeign);
                    updateToolbarInfo();
                    break;
                case 9:
                    isDeletedUser = true;
                    if (!talkerName.contains(MyApplication.getAppContext().getString(com.chat.android.R.string.deletedTalker))) {
                        talkerName = MyApplication.getAppContext().getString(com.chat.android.R.string.deletedTalkerName, new Object[]{talkerName});
                    }
                    conversationFragment.updateUnknownSender(isSavedPhoneBook, isForeign);
                    updateToolbarInfo();
                    updateBottomView();
                    break;
            }
        }
    }
}
