/*
 * Implements several unrelated callback interfaces in one class: the index set at construction
 * picks which branch each callback runs, and target holds the object that branch casts and acts
 * on. Index 0 of accept renders a MediaPreviewState onto a MediaPreviewFragment, updating its
 * toolbar, pager, adapter and page playback. The OkHttp callbacks handle an image download, a
 * registration key request, a registration submission, a key-status report and a profile save.
 * matches restarts view animations, and f and b answer Realm change-set and listener-pair
 * callbacks. An index paired with a target of another type fails with ClassCastException when the
 * callback fires.
 */
package app.mediapreview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import io.reactivex.rxjava3.functions.Consumer;

import app.ui.click.UpdateChecker;

import app.call6.CallManager;

import app.security.keygen.VerifyingDialogRunnable;

import app.ddp.RequestState;

import app.chat.util.ChatActivityUtils;

import kotlin.collections.CollectionsKt;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.membership.registration.RegisterActivity;
import com.chat.android.membership.sms.SmsVerification;
import com.chat.android.user.member.profile.AdjustProfileActivity;
import com.chat.android.util.AppUtil;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import app.base.AppConfig;

import app.call7.EncryptedCallHelper;

import dialogs.DialogUtils;

import app.chat.model.GroupRecord;
import app.chat.model.UserProfile;

import enums.EnumValues;

import data.ResultsUpdate;
import background.TaskCallback;

import app.chat.sync.TypedHandler;

import app.media2.SaveImageTask;

import io.realm.RealmQuery;
import io.realm.internal.OsCollectionChangeSet;
import io.realm.internal.OsMapChangeSet;
import io.realm.internal.RealmNotifier;
import io.realm.internal.ObjectObserverPair;
import io.realm.internal.RealmObserverPair;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.MapChangeSet;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.chat.BackgroundTask;


import logging.AppLog;

import app.mediapreview.state.MediaPreviewState;

import app.model2.Message2;

import fieldvalue.FieldValueStep;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Callback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import app.text.AudioSampleRates;

import app.chat.media.ProfileSaveTask;

import app.upload.StatusCallback;

import targets.ViewRef;

import tasks.BackgroundTasks;

import app.chat.task2.TimeFormatter;

import app.ui.toast.ToastDuration;

import app.resource.MatchTarget;
import app.resource.Matcher2;

import app.rx.ViewEventSource;

/**
 * Each interface method switches on index on its own, so the same number means different work in
 * accept, onResponse, onFailure, matches, f and b; for example index 2 is a registration
 * submission in onResponse but a call to AudioSampleRates.rejectPair in b.
 */
public final class MediaPreviewHandler implements Consumer, MapChangeSet, io.realm.internal.ObserverPairCallback, Matcher2, Callback {
    public int index; // selects which callback body this instance runs
    /**
     * Each branch casts this to its own type: MediaPreviewFragment, ViewEventSource, TypedHandler,
     * StatusCallback, SaveImageTask, ProfileSaveTask, RealmNotifier, FieldValueStep,
     * OsMapChangeSet or another MediaPreviewHandler.
     */
    public Object target;

    /**
     * Leaves target null, so such an instance only suits branches that never read target, such as
     * index 0 of onFailure.
     */
    public MediaPreviewHandler() {
        this.index = 0;
    }

    /**
     * Index 0 renders a MediaPreviewState onto the fragment in target; every other index forwards
     * the value to the ViewEventSource's state.
     */
    @Override
    public void accept(Object arg) {
        int type = this.index;
        Object receiver = this.target;
        switch(type) {
            case 0: {
                MediaPreviewState state = (MediaPreviewState) arg;
                MediaPreviewFragment fragment = (MediaPreviewFragment) receiver;
                int position = state.currentIndex;
                List items = state.items;
                ToastDuration duration = ToastDuration.Long;
                // Position -1 together with an empty list ends the preview: the not-found toast is
                // shown on the current activity and the hosting activity is finished, so no page
                // rendering runs.
                if (position == -1 && items.isEmpty()) {
                    DialogUtils.showToast(MyApplication.getInstance().currentActivity, duration, fragment.getString(R.string.sharedMediaNotFound));
                    fragment.requireActivity().finish();
                } else {
                    // Only ordinals 1 and 2 do any work: 1 syncs the adapter and pager with the
                    // item list, 2 decorates the selected page; any other value leaves the screen
                    // unchanged.
                    int loadState = EnumValues.ordinal(state.loadState);
                    BaseMediaPreviewFragment currentPage = null;
                    if (loadState != 1) {
                        if (loadState == 2) {
                            if (items.isEmpty()) {
                                DialogUtils.showToast(MyApplication.getInstance().currentActivity, duration, fragment.getString(R.string.deletedMediaFromPhone));
                                fragment.requireActivity().finish();
                            } else {
                                // Position indexes items directly, so here it must lie in
                                // 0..size-1; for example position 2 with three items picks the
                                // third model.
                                MediaPreviewModel model = (MediaPreviewModel) items.get(position);
                                MediaPreviewPagerAdapter adapter = fragment.pagerAdapter;
                                String currentTag = adapter.makeFragmentTag(position);
                                List fragments = fragment.getChildFragmentManager().getFragments();
                                // Every attached child fragment that is a BaseMediaPreviewFragment
                                // and whose tag differs from the tag made for position gets
                                // onPausePlayback.
                                for (Fragment page : (List<Fragment>) fragments) {
                                    if (!Objects.equals(page.getTag(), currentTag)) {
                                        BaseMediaPreviewFragment otherPage;
                                        if (page instanceof BaseMediaPreviewFragment) {
                                            otherPage = (BaseMediaPreviewFragment) page;
                                        } else {
                                            otherPage = null;
                                        }
                                        if (otherPage != null) {
                                            otherPage.onPausePlayback();
                                        }
                                    }
                                }
                                // The toolbar text comes from the Message2 whose id equals the
                                // model's messageId, looked up in the current activity's Realm;
                                // own messages show the R.string.you text as title, others the
                                // fragment's talker name.
                                int messageId = model.messageId;
                                RealmQuery query = MyApplication.getInstance().currentActivity.getRealm().n0(Message2.class);
                                query.i("id", messageId);
                                Message2 message = (Message2) query.n();
                                Toolbar toolbar = fragment.toolbar;
                                boolean sentByMe = message.isSenderIsMe();
                                AppLog.log();
                                String title;
                                if (sentByMe) {
                                    title = fragment.getString(R.string.you);
                                } else {
                                    title = fragment.getTalkerName();
                                    // Messages not sent by this user need the talker name to be set; a
                                    // null fails here rather than inside setTitle.
                                    Objects.requireNonNull(title);
                                }
                                toolbar.setTitle(title);
                                Toolbar subtitleToolbar = fragment.toolbar;
                                long date = message.getMessageTime();
                                AppLog.log();
                                String subtitle;
                                // A message time of 0 or less gives an empty subtitle; otherwise
                                // the date section, formatted with the application context, and
                                // the time of day, formatted with the fragment's context, are
                                // joined by one space.
                                if (date > 0L) {
                                    subtitle = String.format("%s %s",
                                            TimeFormatter.formatDateSection(MyApplication.getAppContext(), date),
                                            TimeFormatter.formatTimeOfDay(fragment.getContext(), date));
                                } else {
                                    subtitle = "";
                                }
                                subtitleToolbar.setSubtitle(subtitle);
                                Toolbar menuToolbar = fragment.toolbar;
                                // The menu listener is replaced on every render, so menu actions
                                // get the model that is on screen now.
                                menuToolbar.setOnMenuItemClickListener(new androidx.fragment.app.PairCallback(1, fragment, model));
                                FragmentManager fragmentManager = fragment.getChildFragmentManager();
                                MediaPreviewPagerAdapter currentAdapter = fragment.pagerAdapter;
                                // The current page is looked up by its adapter tag; if it is
                                // missing or not a BaseMediaPreviewFragment, no selection callback is
                                // made.
                                Fragment current = fragmentManager.findFragmentByTag(currentAdapter.makeFragmentTag(position));
                                if (current instanceof BaseMediaPreviewFragment) {
                                    currentPage = (BaseMediaPreviewFragment) current;
                                }
                                if (currentPage != null) {
                                    currentPage.onPageSelected();
                                }
                            }
                        }
                    } else if (items.isEmpty()) {
                        // With ordinal 1 and an empty list the same not-found toast and finish
                        // apply, whatever the position.
                        DialogUtils.showToast(MyApplication.getInstance().currentActivity, duration, fragment.getString(R.string.sharedMediaNotFound));
                        fragment.requireActivity().finish();
                    } else {
                        MediaPreviewPagerAdapter adapter = fragment.pagerAdapter;
                        Collection collection = (Collection) items;
                        // The adapter is rebuilt only when the incoming list differs by equals
                        // from its current one, so a repeated identical state causes no
                        // notifyDataSetChanged.
                        if (!Objects.equals(collection, adapter.items)) {
                            adapter.items = CollectionsKt.toList((Iterable) collection);
                            // stableIds is cleared and refilled from idProvider for every item,
                            // keeping the id set in step with the new list; equal ids collapse
                            // into one entry because it is a HashSet.
                            HashSet itemKeys = adapter.stableIds;
                            itemKeys.clear();
                            for (MediaPreviewModel item : (List<MediaPreviewModel>) adapter.items) {
                                itemKeys.add(adapter.idProvider.getId(item));
                            }
                            adapter.notifyDataSetChanged();
                        }
                        ViewPager2 pager = fragment.mediaPager;
                        // The pager moves only when it is not already on position, and without
                        // smooth scrolling, so re-delivering the same state does not start a
                        // scroll.
                        if (pager.getCurrentItem() != position) {
                            ViewPager2 currentPager = fragment.mediaPager;
                            currentPager.setCurrentItem(position, false);
                        }
                    }
                }
                return;
            }
            // Any index other than 0 pushes the raw value into the ViewEventSource's state with
            // onNext, with no type check.
            default: {
                ((ViewEventSource) receiver).state.onNext(arg);
                return;
            }
        }
    }

    /**
     * Realm's listener-pair callbacks (its own notifier calls them; the stand-in notifies its
     * listeners directly).
     */
    @Override
    public void b(io.realm.internal.ObserverPair pair, Object observer) {
        // Cases 1 to 4 never return normally; only the default case can return, and only when the
        // target RealmNotifier's sharedRealm is null or closed.
        switch (this.index) {
            case 1:
                throw new UnsupportedOperationException("Realm internals: collection listener pair");
            case 2:
                AudioSampleRates.rejectPair(pair);
                throw null;
            case 3:
                AudioSampleRates.rejectPair(pair);
                throw null;
            case 4: {
                io.realm.internal.ObserverPair listenerPair = (ObjectObserverPair) pair;
                RealmModel changedObject = (RealmModel) observer;
                AudioSampleRates.rejectListener(listenerPair.b);
                throw null;
            }
            default: {
                io.realm.internal.ObserverPair listenerPair = (RealmObserverPair) pair;
                if (((RealmNotifier) this.target).sharedRealm != null && !((RealmNotifier) this.target).sharedRealm.isClosed()) {
                    AudioSampleRates.rejectListener(listenerPair.b);
                    throw null;
                }
                return;
            }
        }
    }

    /**
     * Handles a registration response carrying an error key. If that value is not a JSON object,
     * getJSONObject throws JSONException, which the index-2 branch of onResponse catches and
     * reports through onFailure.
     */
    public void handleError(JSONObject msg) throws JSONException {
        Object receiver = this.target;
        JSONObject error = msg.getJSONObject("error");
        // An error object without its own error field is reported with the plain Register error
        // text.
        if (!error.has("error")) {
            ((StatusCallback) receiver).onFailure("Register error");
        } else {
            // Code 419 shows the code-limit message and opens SmsVerification as a new task from
            // the application context, without calling the StatusCallback; any other code puts the
            // whole error object into the failure text.
            if (error.getInt("error") == 419) {
                DialogUtils.showMessage(MyApplication.getInstance().currentActivity, MyApplication.getAppContext().getString(R.string.codeLimitReached), ToastDuration.Long);
                Intent intent = new Intent(MyApplication.getInstance().currentActivity, SmsVerification.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getAppContext().startActivity(intent);
            } else {
                ((StatusCallback) receiver).onFailure("Register error message:" + error);
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        // Index 0 ignores transport failures, indexes 1 and 2 report them, indexes 1 to 3 call
        // BackgroundTasks.stopAll, and other indexes reset the profile editor.
        int type = this.index;
        Object receiver = this.target;
        switch(type) {
            case 0:
                return;
            case 1: {
                exception.toString();
                ((RegisterActivity) ((TypedHandler) receiver).target).showRetry();
                BackgroundTasks.stopAll();
                return;
            }
            case 2: {
                ((StatusCallback) receiver).onFailure("register failure " + exception);
                BackgroundTasks.stopAll();
                return;
            }
            case 3: {
                BackgroundTasks.stopAll();
                return;
            }
            // After the photo-error toast, the activity's crop file and image bytes are set to
            // null and its avatar url, avatar path and nickname to empty strings, before the
            // keyboard is hidden.
            default: {
                DialogUtils.showToast(MyApplication.getAppContext(), ToastDuration.Long, ((ProfileSaveTask) receiver).activity.getString(R.string.CreateProfileActivity_error_setting_profile_photo));
                AdjustProfileActivity activity = ((ProfileSaveTask) receiver).activity;
                activity.cropFile = null;
                activity.imageBytes = null;
                activity.avatarUrl = "";
                activity.avatarPath = "";
                activity.nickname = "";
                activity.hideKeyboard();
                return;
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Body, code and target are read once before the switch and shared by every branch.
        Object receiver = this.target;
        ResponseBody body = response.body();
        int code = response.code();
        int type = this.index;
        String text = "";
        switch(type) {
            case 0: {
                SaveImageTask task = (SaveImageTask) receiver;
                long serial = 0L;
                try {
                    // A missing or non-numeric pDate header leaves serial at 0; pDate 42 gives
                    // serial 42, which is compared with the stored profile's user id below.
                    if (response.header("pDate") != null) {
                        serial = Long.parseLong(response.header("pDate"));
                    }
                } catch (Exception ignored) {}
                boolean successful = response.isSuccessful();
                UserProfile profile = null;
                // On 404 the conversation's stored hash state is cleared, unless the stored
                // profile's user id already equals serial.
                if (!successful && code == 404) {
                    // Each response builds its own single-thread executor and RealmProvider, and
                    // the object returned by realmHolder.d() is the realm the queries run on.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    android.support.v4.media.RealmProvider realmHolder = new android.support.v4.media.RealmProvider(0);
                    realmHolder.b = new Object();
                    realmHolder.c = new AtomicReference<>();
                    realmHolder.d = new AtomicReference<>();
                    realmHolder.e = new AtomicInteger(0);
                    realmHolder.f = new ThreadLocal<>();
                    realmHolder.g = new TaskCallback(realmHolder, 0);
                    realmHolder.h = new AtomicBoolean(false);
                    realmHolder.a = service;
                    io.realm.n0_2 realm = realmHolder.d();
                    RealmQuery query = realm.n0(GroupRecord.class);
                    String conversationId = task.conversationId;
                    query.k("memberServerId", conversationId);
                    GroupRecord record = (GroupRecord) query.n();
                    UserProfile storedProfile;
                    // The GroupRecord whose memberServerId equals the task's conversationId
                    // supplies the stored UserProfile through getHashState; no record or no hash
                    // state leaves nothing to clear.
                    if (record != null && record.getHashState() != null) {
                        storedProfile = record.getHashState();
                    } else {
                        storedProfile = null;
                    }
                    if (storedProfile != null) {
                        long lastChangeHash = storedProfile.getUserId();
                        String lastAccessHash = storedProfile.getNickname();
                        // Equal values, for example user id 42 and serial 42, mean nothing is
                        // written and postUpdates is not called.
                        if (lastChangeHash == serial) {
                            realmHolder.b(realm);
                        } else {
                            // Inside one transaction, c() is called on the UserProfile whose id
                            // equals the stored nickname, the record is fetched again by
                            // memberServerId and its hash state set to null; task.postUpdates runs
                            // only on this path.
                            realm.beginTransaction();
                            RealmQuery realmQuery = realm.n0(UserProfile.class);
                            realmQuery.k("id", lastAccessHash);
                            RealmObject impl = (UserProfile) realmQuery.n();
                            if (impl != null) {
                                impl.c();
                            }
                            GroupRecord updatedRecord = (GroupRecord) SharedStaticHelpers.findFirstEqualTo(realm, GroupRecord.class, "memberServerId", conversationId);
                            if (updatedRecord != null) {
                                updatedRecord.setHashState(null);
                            }
                            realm.I();
                            realmHolder.b(realm);
                            task.postUpdates();
                        }
                    } else {
                        realmHolder.b(realm);
                    }
                    response.close();
                } else if (code == 200) {
                    // On 200 the image is saved unless the stored profile's user id equals serial;
                    // in that case the body is never read and the method returns early.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    android.support.v4.media.RealmProvider realmHolder = new android.support.v4.media.RealmProvider(0);
                    realmHolder.b = new Object();
                    realmHolder.c = new AtomicReference<>();
                    realmHolder.d = new AtomicReference<>();
                    realmHolder.e = new AtomicInteger(0);
                    realmHolder.f = new ThreadLocal<>();
                    realmHolder.g = new TaskCallback(realmHolder, 0);
                    realmHolder.h = new AtomicBoolean(false);
                    realmHolder.a = service;
                    io.realm.n0_2 realm = realmHolder.d();
                    GroupRecord record = (GroupRecord) SharedStaticHelpers.findFirstEqualTo(realm, GroupRecord.class, "memberServerId", task.conversationId);
                    if (record != null && record.getHashState() != null) {
                        profile = record.getHashState();
                    }
                    // With no stored profile, text stays the empty string that is later passed to
                    // saveImage, and the body is read.
                    if (profile != null) {
                        long lastChangeHash = profile.getUserId();
                        text = profile.getNickname();
                        if (lastChangeHash == serial) {
                            realmHolder.b(realm);
                            response.close();
                            return;
                        }
                    }
                    if (body != null) {
                        try {
                            byte[] bytes = body.source().readByteArray();
                            // The body bytes are decrypted by EncryptedCallHelper(1) and handed
                            // with the stored nickname, serial and open realm to saveImage; any
                            // read, decrypt or save exception is swallowed.
                            task.saveImage(text, new EncryptedCallHelper(1).decryptBytes(bytes), serial, realm);
                        } catch (Exception ignored) {}
                        response.close();
                    }
                    realmHolder.b(realm);
                } else {
                    response.close();
                }
                return;
            }
            case 1: {
                // Index 1 expects a 200 body whose result object holds both keyId and key; a body
                // lacking either gets neither a task nor a retry.
                if (response.isSuccessful() && code == 200) {
                    if (body != null) {
                        try {
                            JSONObject json = new JSONObject(body.string());
                            if (json.has("result")) {
                                JSONObject result = json.getJSONObject("result");
                                if (result.has("keyId") && result.has("key")) {
                                    String keyId = result.getString("keyId");
                                    String key = result.getString("key");
                                    Object handlerTarget = ((TypedHandler) receiver).target;
                                    RegisterActivity activity = (RegisterActivity) handlerTarget;
                                    RegisterActivity sameActivity = (RegisterActivity) handlerTarget;
                                    // While ChatActivityUtils.paused is set, no task is posted and
                                    // no retry is shown; otherwise a BackgroundTask for the
                                    // RegisterActivity is posted after ChatActivityUtils.delayMs.
                                    if (!ChatActivityUtils.paused) {
                                        AppUtil.postDelayed(new BackgroundTask(activity, sameActivity, key, keyId), ChatActivityUtils.delayMs);
                                    }
                                }
                            }
                        } catch (Exception exception) {
                            exception.toString();
                            ((RegisterActivity) ((TypedHandler) receiver).target).showRetry();
                        }
                    }
                } else {
                    ((RegisterActivity) ((TypedHandler) receiver).target).showRetry();
                }
                response.close();
                return;
            }
            case 2: {
                // A 200 body goes to handleResult when it has a result key, else to handleError
                // when it has an error key; any parsing or handler exception becomes an onFailure
                // with the exception text appended.
                if (response.isSuccessful() && code == 200) {
                    try {
                        // A null body parses the empty text, which throws JSONException and is
                        // reported through the catch below.
                        String responseText = body != null ? body.string() : text;
                        JSONObject json = new JSONObject(responseText);
                        if (json.has("result")) {
                            this.handleResult(json);
                        } else if (json.has("error")) {
                            this.handleError(json);
                        } else {
                            ((StatusCallback) receiver).onFailure("Register error");
                        }
                    } catch (Exception exception) {
                        ((StatusCallback) receiver).onFailure("Register error" + exception);
                    }
                } else {
                    ((StatusCallback) receiver).onFailure(" register error " + code);
                }
                response.close();
                return;
            }
            case 3: {
                try {
                    // Only a successful 200 stores generatedRsaKeys as 2 in the prefs preferences
                    // and posts a VerifyingDialogRunnable for CallManager.instance; other codes
                    // only close the response.
                    if (response.isSuccessful() && code == 200) {
                        Context context = MyApplication.getAppContext();
                        new AppConfig();
                        context.getApplicationContext().getSharedPreferences("prefs", 0).edit().putInt("generatedRsaKeys", 2).apply();
                        UpdateChecker callManager = CallManager.instance;
                        AppUtil.post(new VerifyingDialogRunnable(callManager, 1));
                    }
                } catch (Exception exception) {
                    exception.toString();
                }
                response.close();
                return;
            }
            // Any other index calls submitProfile on the ProfileSaveTask whatever the status code.
            default: {
                ((ProfileSaveTask) receiver).submitProfile();
                response.close();
                return;
            }
        }
    }

    /**
     * Index 0 delegates to the wrapped handler's own f(), so a chain of wrappers ends at the first
     * instance with another index; other indexes return whether the target OsMapChangeSet's field
     * a is 0.
     */
    public boolean f() {
        int type = this.index;
        Object receiver = this.target;
        switch(type) {
            case 0:
                return ((MediaPreviewHandler) (MapChangeSet) receiver).f();
            default:
                return ((OsMapChangeSet) receiver).a == 0L;
        }
    }

    /**
     * A result of boolean true completes the StatusCallback. Any other result is read as an
     * object, which opens SmsVerification with code as the SMS_CODE extra only when both isDemo
     * and code are present. A false result makes getJSONObject throw JSONException, which the
     * index-2 branch reports through onFailure.
     */
    public void handleResult(JSONObject msg) throws JSONException {
        Object receiver = this.target;
        if (!(msg.get("result") instanceof Boolean) || !msg.getBoolean("result")) {
            JSONObject result = msg.getJSONObject("result");
            if (result.has("isDemo") && result.has("code")) {
                Context context = MyApplication.getAppContext();
                String smsCode = result.getString("code");
                Intent intent = new Intent(context, SmsVerification.class);
                intent.putExtra("SMS_CODE", smsCode);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getAppContext().startActivity(intent);
            }
        } else {
            ((StatusCallback) receiver).onComplete();
        }
    }

    /**
     * No branch returns true; index 0 only restarts the step's animation resource on the held view
     * and skips a null view.
     */
    @Override
    public boolean matches(Object inflaterDynamicView, MatchTarget viewHolder) {
        int type = this.index;
        Object receiver = this.target;
        switch(type) {
            case 0: {
                View view = ((ViewRef) viewHolder).view;
                if (view != null) {
                    view.clearAnimation();
                    FieldValueStep step = (FieldValueStep) receiver;
                    view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), step.animation));
                }
                return false;
            }
            default: {
                // Other indexes return false only when the holder has no view.
                if (((ViewRef) viewHolder).view != null) {
                    AudioSampleRates.rejectListener(receiver);
                    throw null;
                }
                return false;
            }
        }
    }

    /**
     * The index must match the target's type for whichever callback will fire, for example index 0
     * with a MediaPreviewFragment for accept or with a ViewEventSource for nothing but the default
     * branch.
     */
    public MediaPreviewHandler(Object obj, int index) {
        this.index = index;
        this.target = obj;
    }

    /**
     * The int argument is not kept: through the no-argument constructor the instance gets index 0
     * and a null target.
     */
    public MediaPreviewHandler(int synchronizedIndex) {
        this();
    }

    /**
     * Wraps another handler with index 0, so f() here returns the wrapped handler's f().
     */
    public MediaPreviewHandler(MediaPreviewHandler fragment) {
        this.index = 0;
        this.target = fragment;
    }

    /**
     * Index 1 with a new OsMapChangeSet built from count, so f() tests that change set's field a
     * against 0.
     */
    public MediaPreviewHandler(long count) {
        this.index = 1;
        this.target = new OsMapChangeSet(count);
    }

}
