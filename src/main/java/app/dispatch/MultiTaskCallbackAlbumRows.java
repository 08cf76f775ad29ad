/*
 * Maps a gallery album record to a row item that also says whether that album is the selected one.
 * A MultiTaskCallback is built with a target and a kind, and apply then reads both its argument
 * and the target according to that kind. For kind 11 the target is the selected album's Uri and
 * each value passed to apply is an AlbumInfo. Mapping a list of albums through one callback
 * therefore gives one AlbumItem per album. The flag is set on each album whose URI text equals the
 * selection's.
 */
package app.dispatch;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.f1_2;

import adapter.GalleryAdapter;

import attachment.AttachmentEntity;

import callresponse.CallResponseHandler;
import callresponse.GroupVerifyCallback;
import callresponse.UpdateResponseHandler;

import calllog.CallLogEntry;

import chatlist.ChatListLoader;

import app.chat.sync.CallTaskManager;
import app.chat.sync.ChatSyncHelper;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.membership.permissionview.PermissionViewActivity;
import com.chat.android.membership.registration.RegisterActivity;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.messageModel.VideoMessageModel;
import com.chat.android.service.ForegroundNotificationService;
import com.chat.android.service.MemberService;
import com.chat.android.share.ShareActivity;
import com.chat.android.tabPages.TabControllerActivity;
import com.chat.android.util.MainThread;
import com.chat.android.webrtc.view.CallScreen;

import app.base.AppConfig;
import config.ValueMapper;

import contacts.ContactAdapter;
import contacts.PhoneFormatter;

import crypto.SignatureUtils;

import dialogs.DialogUtils;

import download.DownloadTracker;

import entity.Conversation;
import entity.MessageEntity;
import entity.RealmTask;

import events.FinishListener;
import events.ItemMatcher;
import events.TabReadyListener;

import executor.DrainTask;

import gallery.AlbumInfo;
import gallery.GalleryState;
import gallery.MediaSource;

import groupresponse.GroupResponseHandler;

import groups.GroupEntity;

import holder.AlbumItem;
import app.gallery2.ContactViewHolder;
import holder.GalleryViewHolder;
import app.gallery2.SelectedMediaViewHolder;

import hub.HubProvider;

import app.sync3.q_2;

import invoke.InvokeCallback;

import io.realm.RealmQuery;
import io.realm.RealmList;
import io.realm.RealmCollectionIterator;
import io.realm.OrderedRealmCollectionImpl;
import io.realm.internal.Util;
import io.realm.internal.OsResultsIterator;
import io.realm.OrderedRealmCollectionSnapshot;
import io.realm.RealmModel;
import io.realm.m0_2;
import io.realm.n0_2;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.ImportFlag;

import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.jobs2.CallSyncJob;
import jobs.ServiceUtils;
import jobs.VideoUploadJob;

import k0.w0_2;

import listener.ValueConsumer;

import job.s_2;

import mapper.MessageMapper;

import media.SelectableItem;

import app.message.model.MessageModel;

import model.Contact;
import model.PendingMethod;

import app.dispatch.i_2;

import org.json.JSONArray;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;

import payload.PayloadCallback;

import permissions.PermissionList;

import app.executor.FifthTaskQueue;

import results.RealmResultsCallback;

import section.SectionEntry;

import signal.CallSignalHandler;
import signal.MessageExtras;
import signal.SignalCallbacks;
import signal.TokenCallbacks;
import signal.TokenTask;

import app.upload.StatusCallback;

import tabs.TabTask;

import task.CombinedTask;

import app.fetch.TimeRange;
import timing.TimingEvent;
import timing.TimingObserver;

import app.ui.toast.ToastDuration;

/**
 * A role that R8 merged into MultiTaskCallback; no app code constructs this kind, and it needs
 * classes that the project doesn't hold (a gallery version's AlbumInfo and AlbumItem), so it stays
 * out of the build. Kept here unchanged: kind 11 of apply (album rows with a selected flag). The
 * live MultiTaskCallback throws for it and keeps the app's own kinds.
 */
final class MultiTaskCallbackAlbumRows {

    /**
     * One object serves many callback interfaces, and the kind given at construction decides which
     * role an instance plays. The target must be of the type that the role's branch casts it to,
     * or that cast throws ClassCastException at call time rather than at construction.
     */
    public final class MultiTaskCallback
            implements ValueConsumer,
            ValueMapper,
            TabReadyListener,
            m0_2,
            RealmResultsCallback,
            ItemMatcher,
            androidx.activity.result.a_2,
            FinishListener,
            StatusCallback,
            RTCStatsCollectorCallback {

        /**
         * Chooses the branch of apply. It is final, so an instance keeps one role for its whole
         * life.
         */
        public final int kind;
        /**
         * For kind 11 this is the selected album's Uri. It is read again on every apply call, so
         * all albums mapped by one instance are compared against the same selection.
         */
        public final Object target;

        public MultiTaskCallback(Object target, int kind) {
            this.kind = kind;
            this.target = target;
        }

        /**
         * Kinds 5 to 11 are listed. Any other kind is treated as a time-range shift.
         */
        @Override
        public final Object apply(Object value) {
            Object result;

            switch (this.kind) {
                case 11: {
                    // A target that is not a Uri fails here before value is touched. A null target
                    // passes the cast and then fails with NullPointerException when its text is
                    // taken below.
                    Uri selectedUri = (Uri) this.target;
                    // The value must be an AlbumInfo. Its four fields are copied out and passed on
                    // unchanged, and only the selected flag is computed here.
                    AlbumInfo album = (AlbumInfo) value;
                    Uri albumUri = album.uri;
                    String name = album.name;
                    int count = album.count;
                    String path = album.path;
                    // This is an equality match on the whole URI. A selected URI ending in "/1"
                    // does not mark an album ending in "/12".
                    boolean selected = albumUri.toString().equals(selectedUri.toString());
                    // Arguments go in the order uri, name, count, path, selected. For example, an
                    // album with count 24 whose URI text matches the selection gives an item with
                    // count 24 and selected true. A non-matching album gives the same fields with
                    // selected false.
                    result = new AlbumItem(albumUri, name, count, path, selected);
                    break;
                }
            }

            // Each kind-11 call builds a fresh AlbumItem and nothing is cached, so mapping the
            // same album twice yields two distinct items.
            return result;
        }
    }
}
