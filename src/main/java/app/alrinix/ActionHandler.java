/*
 * Routes many unrelated callbacks through one object. An int kind picks what the Object target
 * holds and which branch of each multi-purpose callback runs, and every method casts target to the
 * type its kind expects, so a mismatch ends in a ClassCastException. Constructors either build the
 * target from the kind or take a caller's object with a fixed kind. Static helpers build and
 * filter Realm queries of media messages. Instance methods handle WebSocket events for a
 * DdpClient, video trim playback, search text, phone number parsing and formatting, Realm write
 * callbacks and permission dialogs. Apart from the constructors, nothing in the class assigns
 * kind.
 */
package app.alrinix;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.PowerManager;

import app.base.AppConfig;
import app.base.BaseActivity;
import app.base.ByteCodec;
import core.ResultMapper;
import app.call6.CallManager;
import app.call6.RealmQueryFactory;
import app.chat.conversation.ConversationCallback;
import app.chat.delivery.ServerSyncTask;
import app.chat.groupui.GroupObserver;
import app.chat.groupui.SelectGroupMembersFragment;
import app.chat.model.ContactRecord;
import app.chat.sync.ChatQueries;
import app.chat.sync.GroupUpdateTask;
import app.chat.sync.ProfileUpdateTask;
import app.chat.ui.ResultCallback;
import app.chat.util.ChatActivityUtils;
import app.chatui.CallTabFragment;
import app.chatui.ContactsTabObserver;
import app.chatui.NewGroupTabFragment;
import app.chatui.NewGroupTabObserver;
import app.chatui.ShareListFragment;
import app.click.DispatchRunnable;
import app.click.TaggedHolder;
import app.connection.ServiceStarter;
import app.ddp.ClientHolder;
import app.ddp.DdpClient;
import app.env.Environment2;
import app.env.EnvironmentSetting;
import app.listeners.ActionRunnable;
import app.model2.Message2;
import app.model3.MediaInfo;
import app.realm.callback.RealmCallback;
import app.rx.ObservableViewModel;
import app.support.CompatUtils;
import app.ui.click.UpdateChecker;
import app.video.trim.PlaybackCallback;
import attachment.model.Attachment;
import attachment.model.VideoAttachment;
import controller.ControllerCallback;
import types.MessageType;
import app.permission.NetworkUtils;
import app.permission.PermissionChecker;
import app.permission.PermissionDialogBuilder;
import picker.PickCallback;
import task.ImportTask;
import background.TaskCallback;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import io.realm.RealmQuery;
import io.realm.RealmList;
import io.realm.app_chat_model_ContactRecordRealmProxy;
import io.realm.internal.Row;
import io.realm.ProxyState;
import io.realm.m0_2;
import io.realm.n0_2;
import io.realm.RealmResults;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.util.view.ConversationBottomView;
import com.chat.android.conversation.view.ConversationImageView;
import com.chat.android.group.ui.classes.SelectGroupMembersActivity;
import com.chat.android.service.MemberService;
import com.chat.android.share.ShareActivity;
import com.chat.android.tabPages.NewConversationActivity;
import com.chat.android.tabPages.TabControllerActivity;
import com.chat.android.user.member.profile.ProfileInfoFragment;
import com.chat.android.util.AppUtil;
import com.chat.android.util.view.SearchToolbar;
import com.google.android.gms.internal.measurement.StaticResultSlots;

/**
 * Extending WebSocketListener lets the kind-14 instance, which holds a DdpClient, be handed to an
 * OkHttp socket. The interfaces let the same object serve as playback, Realm, search, picker,
 * dialog and result callback.
 */
public final class ActionHandler extends WebSocketListener
        implements
        PlaybackCallback,
        ControllerCallback,
        m0_2,
        RealmCallback,
        ConversationCallback,
        ResultCallback,
        PickCallback,
        thumbnails.ThumbnailClickHandler,
        search.SearchListener {
    public int kind;
    /**
     * Holds the object the current kind works on. Methods cast it without checking, and the (kind,
     * payload) constructor leaves it null, which releaseWakeLock checks for.
     */
    public Object target;

    /**
     * Kinds 5, 9, 12 and 17 build their own target; every other kind gets an ii.UploadProgressPublisher(24).
     */
    public ActionHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                target = Executors.newSingleThreadExecutor();
                break;
            case 9: {
                ChatQueries dataPart = new ChatQueries(14);
                target = dataPart;
                break;
            }
            case 12: {
                // Kind 12 holds the PhoneNumberUtil singleton, which parsePhoneNumber and
                // formatPhoneNumber cast target back to.
                com.google.i18n.phonenumbers.PhoneNumberUtil phoneUtil = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();
                target = phoneUtil;
                break;
            }
            case 17: {
                // Kind 17 maps five environments to settings: the three LOCAL_ entries get
                // EnvironmentSetting(1), LIVE_PROD gets 2 and LIVE_PROD_TEST gets 0. map and
                // target are the same object, so the puts through the cast on target fill this
                // same map.
                HashMap<Environment2, EnvironmentSetting> map = new HashMap<>();
                target = map;
                map.put(Environment2.LOCAL_KB, new EnvironmentSetting(1));
                ((HashMap) target).put(Environment2.LOCAL_AR, new EnvironmentSetting(1));
                ((HashMap) target).put(Environment2.LOCAL_ME, new EnvironmentSetting(1));
                ((HashMap) target).put(Environment2.LIVE_PROD, new EnvironmentSetting(2));
                ((HashMap) target).put(Environment2.LIVE_PROD_TEST, new EnvironmentSetting(0));
                break;
            }
            default:
                ii.UploadProgressPublisher dataUpdater = new ii.UploadProgressPublisher(24);
                target = dataUpdater;
                break;
        }
    }

    /**
     * payload is not read. target stays null until something assigns it through the public field.
     */
    public ActionHandler(int kind, int payload) {
        this.kind = kind;
        target = null;
    }

    /**
     * General form behind the typed constructors below, which fix the kind: ProfileInfoFragment
     * 25, ConversationBottomView 3, ConversationImageView 4, ShareListFragment 22 and
     * CallTabFragment 21.
     */
    public ActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public ActionHandler(ProfileInfoFragment fragment) {
        this(fragment, 25);
    }

    public ActionHandler(ConversationBottomView view) {
        this(view, 3);
    }

    public ActionHandler(ConversationImageView view) {
        this(view, 4);
    }

    public ActionHandler(ShareListFragment fragment) {
        this(fragment, 22);
    }

    public ActionHandler(CallTabFragment f) {
        this(f, 21);
    }

    /**
     * Kind 8 encodes the string with the platform default charset and decodes it as UTF-8. On
     * Android the default charset is UTF-8, so the round trip yields str unchanged. If decoding
     * throws, messageStr keeps its initial empty value before it is stored as the text of a
     * ByteCodec(0).
     */
    public ActionHandler(String str) {
        this.kind = 8;
        byte[] data = str.getBytes();
        String messageStr = "";
        try {
            messageStr = new String(data, "UTF-8");
        } catch (Exception e) {

        }
        ByteCodec codec = new ByteCodec(0);
        codec.text = messageStr;
        target = codec;
    }

    /**
     * Kind 26 wraps obj in an ObservableViewModel, which getLastValue and submitTask cast target
     * back to.
     */
    public ActionHandler(Object obj) {
        this.kind = 26;
        target = new ObservableViewModel(obj);
    }

    /**
     * Kind 14 holds the DdpClient that onOpen, onMessage, onClosed and onFailure work on.
     */
    public ActionHandler(DdpClient client) {
        kind = 14;
        target = client;
    }

    /**
     * Assembles a Message2 query from the "attachment" field, its transfer state 7, attachment
     * types 1 and 3, video states 1 and 3 and the three uriInfo Uri fields. It then limits the
     * query to one conversation and returns it to the caller.
     */
    public static RealmQuery queryMediaAttachments(String talkerId, boolean isGalleryOrder, n0_2 realm) {
        // orderCode is 1 for gallery order and 2 otherwise. It is passed with "id" in the last
        // call of either branch.
        int orderCode = isGalleryOrder ? 1 : 2;
        RealmQuery query = realm.n0(Message2.class);
        query.r("attachment");
        query.a();
        query.h("senderIsMe", true)
                .x().i("attachment.transferState", 7)
                .g()
                .a();
        query.i("attachment.attachmentType", 1).x()
                .a();
        query.i("attachment.attachmentType", 3)
                .b.h();
        query.v("attachment.video.videoState", 1) ;
        query.v("attachment.video.videoState", 3);
        query.g()
                .g()
                .a()
                .q("attachment.uriInfo.contentUri")
                .x()
                .q("attachment.uriInfo.fileUri")
                .x()
                .q("attachment.uriInfo.localUri")
                .g();
        // A talkerId for which findGroupByServerId finds a group is passed with "groupServerId".
        // Otherwise it is passed with "talkerId", and an empty string with "groupServerId".
        boolean isGroup = ChatQueries.findGroupByServerId(talkerId, realm) != null;
        if (isGroup) {
            query.k("groupServerId", talkerId);
            query.y("id", orderCode) ;
        } else {
            query.k("talkerId", talkerId);
            query.k("groupServerId", "");
            query.y("id", orderCode) ;
        }
        return query;
    }

    /**
     * Returns false for a null message, a missing attachment or Uri model, an attachment with
     * neither image nor video, or a null getAvailableUri(true). For a video, a message from
     * someone else counts as available, and one sent by me counts only when getDuration() is
     * neither 1 nor 3. For example, my video with getDuration() 3 gives false. For an image, the
     * Uri must pass CompatUtils.isUriResolvable.
     */
    public static boolean isMediaAvailable(Message2 message) {
        if (message == null) return false;
        Attachment attachment = message.getAttachment();
        boolean me = message.isSenderIsMe();
        if (attachment == null) return false;
        if (attachment.getUriModel() == null) return false;
        if (attachment.getImage() != null || attachment.getVideo() != null) {
            Uri openUri = attachment.getUriModel().getAvailableUri(true);
            if (openUri == null) return false;
            if (attachment.getVideo() != null) {
                VideoAttachment video = attachment.getVideo();
                boolean otherState = video.getDuration() != 1 && video.getDuration() != 3;
                return !me || otherState;
            } else {
                return CompatUtils.isUriResolvable(openUri);
            }
        } else {
            return false;
        }
    }

    /**
     * Appends Message2 items from attachments to target in visiting order. When ignoreMissing is
     * true, items that isMediaAvailable rejects are skipped. limit counts down only on added
     * items, and the loop breaks when it reaches 0, so a positive limit caps how many are added.
     */
    public static void addMediaRange(RealmList target, RealmResults attachments, boolean ignoreMissing, int limit, int startIndex, int endIndex, boolean direction) {
        // When startIndex equals endIndex, only that single index is examined and limit plays no
        // part.
        if (startIndex == endIndex) {
            Message2 message = (Message2) attachments.get(startIndex);
            boolean available = !ignoreMissing || isMediaAvailable(message);
            if (available)
                target.add(message);
            return;
        }
        // When direction is true the loop runs while i < endIndex, so it visits startIndex up to
        // endIndex - 1. When false it runs while i >= endIndex, so it includes endIndex:
        // startIndex 5 and endIndex 2 visit 5, 4, 3, 2. A startIndex on the wrong side of endIndex
        // visits nothing.
        for (int i = startIndex; direction == (i < endIndex); i += direction ? 1 : -1) {
            Message2 message = (Message2) attachments.get(i);
            boolean available = !ignoreMissing || isMediaAvailable(message);
            if (available) {
                target.add(message);
                --limit;
            }
            if (limit == 0) break;
        }
    }

    @Override
    public final void onReady() {
        // The playback callbacks expect target to be the VideoTrimFragment being played.
        // getClass() only makes a null controller throw NullPointerException.
        VideoTrimFragment fragment = (VideoTrimFragment) target;
        fragment.controller.getClass();
    }

    @Override
    public final void onPaused() {
        VideoTrimFragment fragment = (VideoTrimFragment) target;
        // Mirrors the player's pause in the trim view, as onPlaying does for play.
        fragment.trimVideoView.showPaused();
    }

    @Override
    public final void onPlaying() {
        VideoTrimFragment fragment = (VideoTrimFragment) target;
        fragment.trimVideoView.showPlaying();
    }

    /**
     * Kind 10, under the lock on StaticResultSlots.resultLock: stores result and notifies one waiter only when StaticResultSlots.resultWaitState is
     * 2, and sets c to 1 either way. Other kinds flag "generatedRsaKeys", replace
     * CallManager.instance and sync result asynchronously.
     */
    public final void onResult(String result) {
        switch (kind) {
            case 10: {
                synchronized (StaticResultSlots.resultLock) {
                    // The result is stored, and one thread waiting on resultLock is woken, only
                    // when resultWaitState is 2. The state becomes 1 either way, so a later call
                    // stores nothing unless something sets it back to 2.
                    if (StaticResultSlots.resultWaitState == 2) {
                        StaticResultSlots.deliveredResult = result;
                        StaticResultSlots.resultLock.notify();
                    }
                    StaticResultSlots.resultWaitState = 1;
                }
                break;
            }
            default: {
                Context mApplication = MyApplication.getAppContext();
                new AppConfig();

                // apply() writes the "generatedRsaKeys" flag to the "prefs" file without blocking.
                // The flag is written before CallManager.instance is replaced and the result is
                // handed to ServerSyncTask.
                mApplication.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putInt("generatedRsaKeys",1).apply();

                CallManager.instance = new UpdateChecker(1);
                AppUtil.runAsync(new ServerSyncTask(result,1));
            }
        }
    }

    /**
     * Reads value while holding the model's monitor, so it sees writes made by code that also
     * synchronizes on the same model.
     */
    public final Object getLastValue() {
        ObservableViewModel model = (ObservableViewModel) target;
        Object value;
        synchronized (model) {
            value = model.value;
        }
        return value;
    }

    public final void submitTask(ResultMapper task) {
        ObservableViewModel model = (ObservableViewModel) target;
        // The task is wrapped with the model in a kind-26 DispatchRunnable and handed to
        // model.liveState's execute.
        model.liveState.execute(new DispatchRunnable(26, model, task));
    }

    @Override
    public final void apply2(Object object, n0_2 realm) {
        // Both branches cast object to String and forward it to onResult, so onResult's own kind
        // switch decides what happens. realm is not used.
        switch (kind) {
            case 10:
                onResult((String) object);
                return;
            default: {
                onResult((String) object);
            }
        }
    }

    @Override
    public final void k(n0_2 db) {
        // Kind 6 assigns the ProfileUpdateTask's value as the id of the Attachment found for its
        // serverId, and does nothing when none is found. Any other kind expects a GroupUpdateTask.
        switch (kind) {
            case 6: {
                ProfileUpdateTask methodInfo = (ProfileUpdateTask) target;
                Attachment content = ChatQueries.findMessageContentById(methodInfo.serverId, db);
                if (content != null) {
                    content.setId(methodInfo.value);
                }
                return;
            }
            default: {
                GroupUpdateTask groupMemberUpdate = (GroupUpdateTask) target;
                RealmQuery query = db.n0(ContactRecord.class);
                // The pairing is not by name: groupServerId goes with "methodName", name with
                // "params", and data2 with "talkerId".
                query.k("methodName", groupMemberUpdate.groupServerId);
                query.k("params", groupMemberUpdate.name);
                query.k("talkerId", (String) groupMemberUpdate.data2);
                ContactRecord realmObj = (ContactRecord) query.n();
                // A new ContactRecord with the task's id is made only when query.n() gives null.
                // The three fields are written only then, so an existing record is left unchanged.
                if (realmObj == null) {
                    realmObj = (ContactRecord) db.i0(ContactRecord.class, groupMemberUpdate.id);
                    // Writes the three fields through the managed proxy
                    app_chat_model_ContactRecordRealmProxy proxy = (app_chat_model_ContactRecordRealmProxy) realmObj;

                    // The same block repeats for params and talkerId with the next column key. In
                    // each block, a null value takes a different call than a non-null string.
                    String methodName = groupMemberUpdate.groupServerId;
                    ProxyState methodNameState = proxy.b;
                    if (methodNameState.a) {
                        if (methodNameState.d) {
                            Row row = methodNameState.b;
                            if (methodName == null) {
                                row.j().F(proxy.a.e, row.O());
                            } else {
                                row.j().G(proxy.a.e, row.O(), methodName);
                            }
                        }
                    } else {
                        methodNameState.c.h();
                        if (methodName == null) {
                            proxy.b.b.l(proxy.a.e);
                        } else {
                            proxy.b.b.d(proxy.a.e, methodName);
                        }
                    }

                    String params = groupMemberUpdate.name;
                    ProxyState paramsState = proxy.b;
                    if (paramsState.a) {
                        if (paramsState.d) {
                            Row row = paramsState.b;
                            if (params == null) {
                                row.j().F(proxy.a.f, row.O());
                            } else {
                                row.j().G(proxy.a.f, row.O(), params);
                            }
                        }
                    } else {
                        paramsState.c.h();
                        if (params == null) {
                            proxy.b.b.l(proxy.a.f);
                        } else {
                            proxy.b.b.d(proxy.a.f, params);
                        }
                    }

                    String talkerId = (String) groupMemberUpdate.data2;
                    ProxyState talkerIdState = proxy.b;
                    if (talkerIdState.a) {
                        if (talkerIdState.d) {
                            Row row = talkerIdState.b;
                            if (talkerId == null) {
                                row.j().F(proxy.a.g, row.O());
                            } else {
                                row.j().G(proxy.a.g, row.O(), talkerId);
                            }
                        }
                    } else {
                        talkerIdState.c.h();
                        if (talkerId == null) {
                            proxy.b.b.l(proxy.a.g);
                        } else {
                            proxy.b.b.d(proxy.a.g, talkerId);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Expects the kind-12 target. A number containing '+' is parsed with no default region.
     * Otherwise the country calling code stored under "cC" in "prefs" (0 if absent) picks the
     * first region listed for it, for example 44 gives "GB". A parse error, a wrong target type or
     * a code with no region all yield null.
     */
    public final com.google.i18n.phonenumbers.Phonenumber.PhoneNumber parsePhoneNumber(String s) {
        com.google.i18n.phonenumbers.Phonenumber.PhoneNumber phonenumber = null;
        try {
            com.google.i18n.phonenumbers.PhoneNumberUtil phone = (com.google.i18n.phonenumbers.PhoneNumberUtil) target;
            if (s.contains("+")) {
               phonenumber = phone.parse(s, null);
            } else {
                Context context = MyApplication.getAppContext();
                new AppConfig();
                int countryCode = context.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("cC", 0);
                List regions = phone.getRegionCodesForCountryCode(countryCode);
                // A null region list is treated as empty, which leaves phonenumber null.
                Iterator iterator = Collections.unmodifiableList(regions == null ? new ArrayList<>(0) : regions).iterator();
                if (iterator.hasNext()) {
                    String country = (String) iterator.next();
                    phonenumber = phone.parse(s, country);
                }
            }
        } catch (Exception e) {

        }
        return phonenumber;
    }

    @Override
    public final void startMemberService() {
        Context mApplication = MyApplication.getAppContext();
        new AppConfig();

        // MemberService is started only when both "saveContacts" and "saveLogin" are true in
        // "prefs". Otherwise ChatHelpers.tracePoint() is called instead.
        if (mApplication.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("saveContacts",false)) {
            Context context = MyApplication.getAppContext();
            new AppConfig();
            if (context.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("saveLogin",false)) {
                app.jobs2.ServiceOperationsJob serviceStarter = MyApplication.getInstance().networkMonitor.getPersistentJobRequest();
                Context appContext = MyApplication.getAppContext();
                // getClass() here only makes a null persistent job request throw before the
                // service is started.
                serviceStarter.getClass();
                app.service.ServiceStarter.startService(appContext,"h", MemberService.class,"startService");
                return;
            }
        }
        com.bumptech.glide.ChatHelpers.tracePoint();
    }

    @Override
    public final void clearImageCache() {
        // Does no cache work here; it only calls ChatHelpers.tracePoint() twice.
        com.bumptech.glide.ChatHelpers.tracePoint();
        com.bumptech.glide.ChatHelpers.tracePoint();
    }

    @Override
    public final void onNegative() {}

    @Override
    public final boolean onTextChanged(String s) {
        String text;
        switch (kind) {
            case 18: {
                boolean z;
                ShareActivity target = (ShareActivity) this.target;
                boolean z2 = ChatActivityUtils.paused;
                if (s == null) {
                    text = null;
                } else {
                    text = s.trim();
                }
                if (text == null || text.isEmpty()) {
                    z = false;
                } else {
                    z = true;
                }
                ShareListFragment shareListFragment = target.shareFragment;
                if (shareListFragment != null) {
                    // Re-queries when an adapter exists and either z differs from the stored flag
                    // or the text is non-empty. So clearing the box twice in a row re-queries only
                    // the first time.
                    if (!(shareListFragment.realmAdapter == null || !(shareListFragment.loading != z || z))) {
                        shareListFragment.loading = z;
                        // All three kinds pass true and a fragment-bound observer the same way.
                        // Only the factory mode (2 here, 3 for kinds 11 and 19) and the observer
                        // type differ.
                        shareListFragment.observeQuery(new RealmQueryFactory(text, 2), true, new ContactsTabObserver(shareListFragment, 1));
                    }
                }
                return true;
            }
            case 11: {
                boolean z;
                SelectGroupMembersActivity target = (SelectGroupMembersActivity) this.target;
                boolean z2 = ChatActivityUtils.paused;
                if (s == null) {
                    text = null;
                } else {
                    text = s.trim();
                }
                if (text == null || text.isEmpty()) {
                    z = false;
                } else {
                    z = true;
                }
                SelectGroupMembersFragment selectListFragment = target.memberFragment;
                if (selectListFragment != null) {
                    // The same test as kind 18, inverted into an early return: no adapter, or
                    // empty text with the flag already false, skips the query.
                    if (selectListFragment.adapter == null || !(selectListFragment.loaded != z || z)) {
                        return true;
                    }
                    selectListFragment.loaded = z;
                    ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
                    android.support.v4.media.RealmProvider realmHelper = new android.support.v4.media.RealmProvider(0);
                    realmHelper.b = new Object();
                    realmHelper.c = new AtomicReference<>();
                    realmHelper.d = new AtomicReference<>();
                    realmHelper.e = new AtomicInteger(0);
                    realmHelper.f = new ThreadLocal<>();
                    realmHelper.g = new TaskCallback(realmHelper, 0);
                    realmHelper.h = new AtomicBoolean(false);
                    realmHelper.a = singleThreadExecutor;
                    selectListFragment.observeQuery(new RealmQueryFactory(text, 3), true, new GroupObserver(selectListFragment, 1));
                }
                return true;
            }
            case 19: {
                boolean z;
                NewConversationActivity target = (NewConversationActivity) this.target;
                boolean z2 = ChatActivityUtils.paused;
                if (s == null) {
                    text = null;
                } else {
                    text = s.trim();
                }
                if (text == null || text.isEmpty()) {
                    z = false;
                } else {
                    z = true;
                }
                NewGroupTabFragment newChatListFragment = target.contactsFragment;
                if (newChatListFragment != null) {
                    if (newChatListFragment.adapter == null || !(newChatListFragment.hasLoaded != z || z)) {
                        return true;
                    }
                    newChatListFragment.hasLoaded = z;
                    ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
                    android.support.v4.media.RealmProvider realmHelper = new android.support.v4.media.RealmProvider(0);
                    realmHelper.b = new Object();
                    realmHelper.c = new AtomicReference<>();
                    realmHelper.d = new AtomicReference<>();
                    realmHelper.e = new AtomicInteger(0);
                    realmHelper.f = new ThreadLocal<>();
                    realmHelper.g = new TaskCallback(realmHelper, 0);
                    realmHelper.h = new AtomicBoolean(false);
                    realmHelper.a = singleThreadExecutor;
                    newChatListFragment.observeQuery(new RealmQueryFactory(text, 3), true, new NewGroupTabObserver(newChatListFragment, 1));
                }
                return true;
            }
        }
        // Kinds without a text handler get onSearch's answer, which is true for them.
        return onSearch(s);
       }

    /**
     * Expects the kind-12 target. The string must fully match a phone-like pattern: an optional
     * '+' and digits, an optional parenthesised group, then at least three digits, dashes, spaces
     * or dots that start and end with a digit. So "12" fails and comes back unchanged. A match
     * that parses is returned in INTERNATIONAL format.
     */
    public String formatPhoneNumber(String str) {
        boolean z = ChatActivityUtils.paused;
        String regEx = "(\\+?[0-9]+[\\- \\.]*)?(\\([0-9]+\\)[\\- \\.]*)?([0-9][0-9\\- \\.]+[0-9])";
        Pattern compile = Pattern.compile(regEx);
        // Non-breaking spaces count as spaces only for the match. The original str is what gets
        // parsed.
        String replace = str.replaceAll("\u00a0", " ");
        try {
            if (!compile.matcher(replace).matches()) return str;
        } catch (Exception e) {
            return str ;
        }
        com.google.i18n.phonenumbers.Phonenumber.PhoneNumber parsePhoneNumber = this.parsePhoneNumber(str);
        if (parsePhoneNumber != null) {
            str = ((com.google.i18n.phonenumbers.PhoneNumberUtil) this.target).format(parsePhoneNumber, com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        }
        return str;
    }

    /**
     * A failure whose message contains "Certificate pinning failure!" gets extra handling when
     * currentActivity is non-null. It clears the message queue's started flag and posts a kind-14
     * DispatchRunnable with a fixed address string and the activity. It also refreshes status if
     * the shared ClientHolder.client, not this target, is reconnecting. Every failure then reports
     * t's message to errorListener and calls notifySubscriptions(false).
     */
    public final void onFailure(WebSocket webSocket, Throwable t, Response response) {
        if (t.getMessage() != null && t.getMessage().contains("Certificate pinning failure!")) {
            if (MyApplication.getInstance().currentActivity != null) {
                ServiceStarter messageQueue = ((DdpClient) this.target).messageQueue;
                messageQueue.started = false;
                messageQueue.started = false;
                BaseActivity currentActivity = MyApplication.getInstance().currentActivity;
                if (currentActivity!= null) {
                    AppUtil.post(new DispatchRunnable(14, "market://details?id=com.chat.android", currentActivity));
                }
                DdpClient ddpClient = ClientHolder.client;
                if (ddpClient.reconnecting) {
                    ddpClient.heartbeat.getClass();
                    TaggedHolder.refreshStatus();
                }
            }
        }
        ((DdpClient) this.target).errorListener.onError(new Exception(t.getMessage()));
        ((DdpClient) this.target).notifySubscriptions(false);
    }

    /**
     * Resets messageCount on close; the stopped notice is sent only when reconnecting was set,
     * which onOpen does.
     */
    public final void onClosed(WebSocket webSocket, int code, String reason) {
        DdpClient client = (DdpClient) this.target;
        // messageCount is cleared on close and again in onOpen, so each connection starts counting
        // from 0.
        client.messageCount = 0;
        if (client.reconnecting) {
            client.heartbeat.getClass();
            TaggedHolder.refreshStatus();
        }
        ((DdpClient) this.target).errorListener.onError(new Exception(reason));
    }

    /**
     * Sets reconnecting, which onClosed checks before refreshing status. It resets messageCount
     * and sends the connect for the client's sessionId through the static CallManager.sendConnect.
     * getClass() only makes a null retryPolicy throw first.
     */
    public final void onOpen(WebSocket webSocket, Response response) {
        DdpClient client = (DdpClient) this.target;
        client.reconnecting = true;
        client.messageCount = 0;
        CallManager retryPolicy = client.retryPolicy;
        String sessionId = client.sessionId;
        retryPolicy.getClass();
        CallManager.sendConnect(sessionId);
    }

    /**
     * Each text frame is passed unchanged to the client's handleMessage. Binary frames use
     * WebSocketListener's default and are not handled here.
     */
    public final void onMessage(WebSocket webSocket, String text) {
        ((DdpClient) this.target).handleMessage(text);
    }

    /**
     * Synchronizing on this handler stops two calls from both passing isHeld() and releasing
     * twice. A second release would throw for a reference-counted wake lock. A null target does
     * nothing.
     */
    public final void releaseWakeLock() {
        synchronized (this) {
            if (target != null) {
                PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) target;
                if (wakeLock.isHeld()) {
                    ((PowerManager.WakeLock) target).release();
                }
            }
        }
    }

    @Override
    public final void onPositive() {
        // Kind 15 passes a MediaInfo with sizeBytes 0 to the event bus. Other kinds need target to be a
        // TabControllerActivity and a non-null current activity, and pendingAction is reset only
        // after the ImportTask is started.
        switch (this.kind) {
            case 15:
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.sizeBytes = 0;
                eventbus.EventBus.getDefault().postSticky(mediaInfo);
                return ;
            default: {
                TabControllerActivity target = (TabControllerActivity) this.target;
                boolean active = TabControllerActivity.isActive;
                // The ImportTask and its please-wait text both come from currentActivity, so a
                // null current activity throws before pendingAction is reset.
                new ImportTask(MyApplication.getInstance().currentActivity,MyApplication.getInstance().currentActivity.getString(R.string.please_wait_text)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                target.tabsFragment.pendingAction = 0;
            }
        }
    }

    /**
     * Expects target to be the ConversationImageView from the kind-4 constructor. The rationale is
     * shown first; the grant and deny actions are set before request(), the last call. On grant, a
     * kind-19 TargetActionRunnable on that view runs; on denial, ActionRunnable(4) runs.
     */
    @Override
    public final void onThumbnailClick() {
        PermissionDialogBuilder builder = PermissionChecker.create(MyApplication.getInstance().currentActivity);
        MessageType type = MessageType.image_and_video;
        builder.setPermissions(NetworkUtils.getPermissions(type));
        builder.icons = new int[]{R.drawable.baseline_folder_24};
        builder.message = MyApplication.getAppContext().getString(R.string.PermissionImageAndVideo);
        builder.showRationale(AppUtil.getTopActivity(), NetworkUtils.getRationalePermissions(type), new ActionRunnable(2), new ActionRunnable(3), R.drawable.ic_folder_white_48dp);
        builder.enabled = true;
        builder.onGranted = new androidx.activity.TargetActionRunnable((ConversationImageView) this.target, 19);
        builder.onDenied = new ActionRunnable(4);
        builder.request();
    }

    /**
     * Returns false for kinds 18, 19 and 11, whose text is handled in onTextChanged, and true for
     * every other kind. The SearchToolbar cast throws for a non-null target of another type.
     */
    @Override
    public final boolean onSearch(String s) {
        switch (this.kind) {
            case 18:
            case 19:
            case 11:
                return false;
            default:
                SearchToolbar toolbar = (SearchToolbar) this.target;
                return true;
        }
    }
}
