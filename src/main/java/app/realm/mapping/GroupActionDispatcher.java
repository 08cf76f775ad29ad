/*
 * Groups many small callbacks in one class, with the int kind choosing the branch inside each
 * interface method. It builds Realm queries, copies talker fields from a linked user, unwraps task
 * and compress-job results, cancels compress jobs, drives a HomeView's loading and error display,
 * and tests availability or list emptiness. One kind value selects a branch in every method at
 * once. For example, kind 1 means hideLoading in applyTo and the CachedRecord query in
 * createQuery.
 */
package app.realm.mapping;

import android.content.Context;
import android.view.View;

import com.chat.android.MyApplication;
import com.chat.android.group.ui.classes.ChangeGroupInformationActivity;
import com.chat.android.group.ui.classes.CreateGroupActivity;
import com.vanniktech.emoji.EmojiImageView;

import app.model.CachedRecord;
import commands.ViewCommand;
import share.ContactIndex;
import app.base.AppConfig;
import emoji.BackspaceClickListener;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;
import emoji.PopupDismissListener;
import emoji.PopupShownListener;
import com.vanniktech.emoji.emoji.Emoji;
import app.text.AudioSampleRates;
import functional.ValueConsumer;
import functional.ValueMapper;
import functional.ValuePredicate;
import app.filter.ItemFilter;
import home.HomeUnseenDispatcher;
import home.HomeView;
import homedata.HomeRealm;
import homedata.MessageDataHandler;
import app.media3.MediaUtils;
import app.alrinix.ActionHandler;
import app.model2.LastMessage;
import types.MessageType;
import app.permission.NetworkUtils;
import app.permission.PermissionChecker;
import data.QueryFactory;
import results.TaskResult;
import results.TaskUpdate;
import status.AvailabilityState;
import statusapi.Availability;
import app.chat.model.ChatUser;
import video.CompressJob;
import app.jobs2.VideoCompressTask;

import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.RealmObjectSchema;
import io.realm.RealmQuery;
import io.realm.n0_2;

import java.util.List;

public final class GroupActionDispatcher
implements RealmObjectSchema.Function,
QueryFactory,
BackspaceClickListener,
OnEmojiClickListener,
PopupShownListener,
PopupDismissListener,
ValueMapper,
ValuePredicate,
ItemFilter,
ValueConsumer,
ViewCommand {
    /**
     * Selector read by every switch below. A value that a method does not list falls to that
     * method's default branch.
     */
    public final int kind;

    /**
     * True when the current video message's uniqueId is in MediaUtils.removedPaths, when
     * PermissionChecker.hasPermissions reports false for the video type's permissions, or when its
     * index is 8. VideoCompressTask.videoMessage must be set before this is called.
     */
    public static boolean hasRequiredPermissions() {
        return MediaUtils.removedPaths.contains((Object)VideoCompressTask.videoMessage.uniqueId) || !PermissionChecker.hasPermissions(MyApplication.getAppContext(), NetworkUtils.permissionsFor(MessageType.video)) || VideoCompressTask.videoMessage.index == 8;
    }

    /**
     * Unwraps by kind. Task results and updates give their value; compress jobs give info.result.
     * Any kind not listed goes to AudioSampleRates.reject, and if that returns, throw null raises
     * NullPointerException.
     */
    @Override
    public Object apply(Object value) {
        switch (this.kind) {
            case 14:
                return ((TaskResult)value).value;
            case 15:
                return ((CompressJob)value).info.result;
            case 16:
                return ((TaskResult)value).value;
            case 17:
                return ((TaskUpdate)value).value;
            case 18:
                return ((TaskResult)value).value;
            case 19:
                return ((TaskUpdate)value).value;
            case 22:
                return ((TaskUpdate)value).value;
            case 23:
                return ((CompressJob)value).info.result;
            case 24:
                return ((TaskUpdate)value).value;
            default:
                AudioSampleRates.reject(value);
                throw null;
        }
    }

    /**
     * Cancels the CompressJob whatever the kind is; a value of any other type fails the cast.
     */
    @Override
    public void accept(Object value) {
        ((CompressJob)value).cancel();
    }

    /**
     * Kind 0 shows loading, kind 1 hides it, and every other kind shows the error state.
     */
    @Override
    public void applyTo(Object value) {
        switch (this.kind) {
            case 0:
                ((HomeView)value).showLoading();
                return;
            case 1:
                ((HomeView)value).hideLoading();
                return;
            default:
                ((HomeView)value).showError();
                return;
        }
    }

    /**
     * Kind 8 reads ChangeGroupInformationActivity.NONE; any other kind reads
     * CreateGroupActivity.NONE. The value is not used.
     */
    @Override
    public void onPopupShown() {
        switch (this.kind) {
            case 8: {
                int requestCode = ChangeGroupInformationActivity.NONE;
                return;
            }
            default: {
                int requestCode = CreateGroupActivity.NONE;
                return;
            }
        }
    }

    /**
     * Kind 6 reads the group-information constant and any other kind reads the create-group one.
     */
    @Override
    public void onBackspaceClick(View view) {
        switch (this.kind) {
            case 6: {
                int requestCode = ChangeGroupInformationActivity.NONE;
                return;
            }
            default: {
                int requestCode = CreateGroupActivity.NONE;
                return;
            }
        }
    }

    /**
     * The kind picks the model class and the fields the returned query is built on.
     */
    @Override
    public RealmQuery createQuery(n0_2 realm) {
        switch (this.kind) {
            // Kind 1 uses CachedRecord with isCallFinished TRUE, then callTime with 2.
            case 1: {
                RealmQuery query = realm.where(CachedRecord.class);
                query.h("isCallFinished", Boolean.TRUE);
                query.y("callTime", 2);
                return query;
            }
            // Kind 2 uses LastMessage, giving lastMessageTimeStamp the same 2 that kind 1 gives
            // callTime.
            case 2: {
                RealmQuery query = realm.where(LastMessage.class);
                query.y("lastMessageTimeStamp", 2);
                return query;
            }
            // Kind 3 uses only ContactIndex's indexedName, compared against "0", and id.
            case 3: {
                RealmQuery query = realm.where(ContactIndex.class);
                query.a();
                query.w("indexedName", "0");
                query.y("indexedName", 1);
                query.x();
                query.k("indexedName", "0");
                query.y("id", 1);
                query.g();
                return query;
            }
            // Kind 4 uses ChatUser rows where isThereDef and availableUser are both TRUE.
            case 4: {
                RealmQuery query = realm.where(ChatUser.class);
                Boolean isTrue = Boolean.TRUE;
                query.h("isThereDef", isTrue);
                query.h("availableUser", isTrue);
                ActionHandler formatter = new ActionHandler(12);
                Context context = MyApplication.getAppContext();
                new AppConfig();
                // The number comes from shared preferences "prefs" under "pN", and
                // ActionHandler(12) formats it. A missing key gives "", which is still formatted
                // and passed.
                query.w("phoneNumberDisplay", formatter.formatPhoneNumber(context.getApplicationContext().getSharedPreferences("prefs", 0).getString("pN", "")));
                query.y("markedDisplayName", 1);
                return query;
            }
            // Every other kind, including 0 and 5 upward, uses ChatUser with "member", isThereDef
            // TRUE and isDeletedMember FALSE, then the same phone-number and markedDisplayName
            // steps as kind 4.
            default: {
                RealmQuery query = realm.where(ChatUser.class);
                query.r("member");
                query.h("isThereDef", Boolean.TRUE);
                query.h("isDeletedMember", Boolean.FALSE);
                ActionHandler formatter = new ActionHandler(12);
                Context context = MyApplication.getAppContext();
                new AppConfig();
                query.w("phoneNumberDisplay", formatter.formatPhoneNumber(context.getApplicationContext().getSharedPreferences("prefs", 0).getString("pN", "")));
                query.y("markedDisplayName", 1);
                return query;
            }
        }
    }

    /**
     * Kind 9 reads the group-information constant and any other kind reads the create-group one.
     */
    @Override
    public void onPopupDismiss() {
        switch (this.kind) {
            case 9: {
                int requestCode = ChangeGroupInformationActivity.NONE;
                return;
            }
            default: {
                int requestCode = CreateGroupActivity.NONE;
                return;
            }
        }
    }

    /**
     * Kind 7 reads the group-information constant and any other kind reads the create-group one.
     */
    @Override
    public void onEmojiClick(EmojiImageView emojiView, Emoji emoji) {
        switch (this.kind) {
            case 7: {
                int requestCode = ChangeGroupInformationActivity.NONE;
                return;
            }
            default: {
                int requestCode = CreateGroupActivity.NONE;
                return;
            }
        }
    }

    /**
     * Runs the same way for every kind. Talker id, name and color come from obj's "user" link;
     * without that link obj is left as it is.
     */
    @Override
    public void apply(DynamicRealmObject obj) {
        DynamicRealmObject user = obj.l("user");
        if (user != null) {
            obj.v("type_talkerId", user.l("member").n("memberServerId"));
            // The name comes from UserNameResolver.getDisplayName, not straight from a stored
            // field.
            obj.v("type_talkerName", UserNameResolver.getDisplayName(user));
            obj.s((int)user.k("color"), "type_talkerColor");
        }
    }

    /**
     * Kind 21 treats value as a List and returns whether it is empty. Kinds 20 and 27 and every
     * other kind cast it to AvailabilityState and return isAvailable.
     */
    @Override
    public boolean test(Object value) {
        switch (this.kind) {
            case 20:
                return ((AvailabilityState)(Availability)value).isAvailable();
            case 21:
                return ((List)value).isEmpty();
            case 27:
                return ((AvailabilityState)(Availability)value).isAvailable();
            default:
                return ((AvailabilityState)(Availability)value).isAvailable();
        }
    }

    public GroupActionDispatcher(int kind) {
        this.kind = kind;
    }

    public GroupActionDispatcher(HomeUnseenDispatcher homeUnseenDispatcher, HomeRealm homeRealm, MessageDataHandler messageDataHandler, int kind) {
        this.kind = kind;
    }
}
