/*
 * Bundles several unrelated callbacks into one object, whose integer kind and two untyped slots,
 * state and target, are cast differently by each method. It launches share targets, builds a
 * chat-item query, handles a group verification result, runs per-kind Realm work, throws from
 * construct, plays and releases a looping sound, and picks a store type with its checkers. Each
 * constructor fills only the slots its role reads, so calling a method meant for another role
 * breaks on its casts or on null slots. playSound needs state to be a Context, and releasePlayer
 * ends what playSound starts.
 */
package eventbus;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.chat.android.MyApplication;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.share.ShareActivity;
import com.chat.android.tabPages.TabControllerActivity;
import com.chat.android.util.AppUtil;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import app.chat.sync.ChatQueries;

import app.group2.JoinTarget;
import app.group2.GroupSettingsCallback;
import app.store.StoreType;
import app.playservices.PlayServicesChecker;
import app.playservices.GalleryServicesChecker;
import app.attachment5.GroupTask;
import app.ddp.ClientHolder;
import app.chat.model.ChatUser;
import app.chat.model.ContactProfile;
import app.model2.ChatItem;
import app.model2.Message2;
import attachment.model.Attachment;
import app.media3.MediaUtils;
import app.realm.callback.RealmCallback;
import data.QueryFactory;

import io.realm.RealmQuery;
import io.realm.RealmCollectionIterator;
import io.realm.internal.OsResultsIterator;
import io.realm.m0_2;
import io.realm.n0_2;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class MultiplexTask
        implements m0_2, QueryFactory, RealmCallback, ObjectConstructor {
    /**
     * Selects the branch taken in k(); the constructors set it, and the Application constructor
     * fixes it at 28.
     */
    public final int kind;
    /**
     * Untyped slot, cast per method to a list of ids, a group or talker id, realm results, a
     * ChatUser, a ContactProfile, a Context, an exception message, or a StoreType.
     */
    public Object state;
    /**
     * Untyped slot holding the ShareActivity, a GroupSettingsCallback, the current MediaPlayer or
     * the StoreType-to-checker map, depending on the role.
     */
    public Object target;

    public MultiplexTask(int kind, Object state, Object target) {
        this.kind = kind;
        this.state = state;
        this.target = target;
    }

    // Opens the single shared conversation directly, otherwise the tab screen.
    public final void launchShareTarget() {
        // An empty list also falls through to the tab screen, and with exactly one element that
        // element is read as the talker id.
        if (((ArrayList) this.state).size() == 1) {
            ShareActivity activity = (ShareActivity) this.target;
            activity.shareLauncher.launch(ConversationActivity.createTalkerIntent(activity, (String) ((ArrayList) this.state).get(0)));
        } else {
            Intent intent = new Intent(MyApplication.getAppContext(), TabControllerActivity.class);
            // The intent is built from the application context rather than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((ShareActivity) this.target).shareLauncher.launch(intent);
        }
    }

    @Override
    public final RealmQuery createQuery(n0_2 realm) {
        // The two branches differ only in the message fields they pass. The known-group branch
        // passes groupServerId alone with the id in state, while the other passes talkerId with
        // that id and groupServerId with an empty string; both use header.talkerId and "id".
        if (ChatQueries.findGroupByServerId((String) this.state, realm) != null) {
            RealmQuery query = realm.n0(ChatItem.class);
            query.a();
            query.a();
            query.r("message");
            query.k("message.groupServerId", (String) this.state);
            query.g();
            query.x();
            query.a();
            query.r("header");
            query.k("header.talkerId", (String) this.state);
            query.g();
            query.g();
            query.y("id", 1);
            return query;
        }
        RealmQuery query = realm.n0(ChatItem.class);
        query.a();
        query.a();
        query.r("message");
        query.k("message.talkerId", (String) this.state);
        query.k("message.groupServerId", "");
        query.g();
        query.x();
        query.a();
        query.r("header");
        query.k("header.talkerId", (String) this.state);
        query.g();
        query.g();
        query.y("id", 1);
        return query;
    }

    @Override
    public final void apply2(Object obj, n0_2 realm) {
        // Only the exact string "success" proceeds. Then verifyGroup is called with the group id
        // from state, or reportFailure runs when ConnectionAndImageHelpers.hasServerSession() is false. Any other result fails with
        // code 5.
        if (((String) obj).equals("success")) {
            // target must be a GroupSettingsCallback whose listener is a GroupTask, and state
            // supplies the group id sent to the server.
            JoinTarget listener = ((GroupSettingsCallback) this.target).listener;
            Object[] args = new Object[]{(String) this.state};
            GroupTask groupTask = (GroupTask) listener;
            if (com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
                // The reply callback wraps the same GroupTask, so the verifyGroup outcome is
                // reported back to it.
                ClientHolder.client.call("verifyGroup", args,
                        new GroupSettingsCallback(groupTask, 1));
                return;
            }
            groupTask.reportFailure();
            return;
        }
        ((GroupTask) ((GroupSettingsCallback) this.target).listener).fail(5);
    }

    @Override
    public final void k(n0_2 realm) {
        // Kinds 6 and 7 have their own branches; every other kind, including 28, treats state as a
        // ContactProfile and marks it verified.
        switch (this.kind) {
            case 6:
                RealmResults attachments = (RealmResults) this.state;
                OsResultsIterator iterator = new RealmCollectionIterator(attachments);
                while (iterator.hasNext()) {
                    Attachment attachment = (Attachment) iterator.next();

                    // Each attachment is set to type 9. Then the Message2 found by matching
                    // attachment.id, if the lookup returns one, has its unique id passed to
                    // notifyPathRemoved.
                    attachment.setAttachmentType(9);
                    String id = attachment.getId();
                    RealmQuery query = realm.n0(Message2.class);
                    query.r("attachment");
                    query.k("attachment.id", id);
                    Message2 message = (Message2) query.n();
                    if (message != null) {
                        MediaUtils.notifyPathRemoved(message.getUniqueId());
                    }
                }
                return;
            case 7:
                // state must be a ChatUser here, and it is handed to the realm unchanged.
                realm.m0((ChatUser) this.state);
                return;
            default:
                ((ContactProfile) this.state).setVerified(true);
                return;
        }
    }

    @Override
    public final Object construct() {
        // Never returns: every call throws a JsonIOException whose message is the text in state.
        throw new JsonIOException((String) this.state);
    }

    public final void playSound(int soundType) {
        int customNotificationSound;
        // Types 1 to 4 each pick a raw resource id. Any other value throws before the current
        // player is touched, so playSound(5) leaves an already playing sound running.
        if (soundType == 1) {
            customNotificationSound = 2131886081;
        } else if (soundType == 2) {
            customNotificationSound = 2131886086;
        } else if (soundType == 3) {
            customNotificationSound = 2131886080;
        } else if (soundType == 4) {
            customNotificationSound = 2131886082;
        } else {
            throw new IllegalArgumentException("Not a valid sound type");
        }
        // Releasing the previous player first means at most one looping sound is held at a time.
        if (((MediaPlayer) this.target) != null) {
            ((MediaPlayer) this.target).release();
        }
        this.target = new MediaPlayer();
        ((MediaPlayer) this.target).setAudioStreamType(0);
        ((MediaPlayer) this.target).setLooping(true);
        // The id becomes the path of an android.resource URI under this app's package.
        Uri parse = Uri.parse("android.resource://" + AppUtil.getPackageName() + "/" + customNotificationSound);
        // Setup failures are swallowed, and target keeps the unstarted player, so releasePlayer
        // still frees it.
        try {
            ((MediaPlayer) this.target).setDataSource((Context) this.state, parse);
            ((MediaPlayer) this.target).prepare();
            ((MediaPlayer) this.target).start();
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
        }
    }

    public final void releasePlayer() {
        if (((MediaPlayer) this.target) != null) {
            ((MediaPlayer) this.target).release();
            // Clearing target makes repeated calls no-ops and keeps playSound from releasing the
            // same player twice.
            this.target = null;
        }
    }

    public MultiplexTask(int kind) {
        // Leaves state and target null.
        this.kind = kind;
    }

    public MultiplexTask(Application application) {
        this.kind = 28;
        // state starts at GOOGLE. A missing gms package sets it to HUAWEI, and a missing hwid
        // package then sets it to NONE whatever the first check found. For example, gms present
        // with hwid absent ends as NONE.
        StoreType noStore = StoreType.NONE;
        StoreType huawei = StoreType.HUAWEI;
        StoreType google = StoreType.GOOGLE;
        this.state = google;
        this.target = new HashMap<>();
        try {
            application.getPackageManager().getApplicationInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            this.state = huawei;
        }
        try {
            application.getPackageManager().getApplicationInfo("com.huawei.hwid", 0);
        } catch (PackageManager.NameNotFoundException e2) {
            this.state = noStore;
        }
        ((HashMap) this.target).put(google, new PlayServicesChecker());
        ((HashMap) this.target).put(huawei, new GalleryServicesChecker());
        ((HashMap) this.target).put(noStore, new PlayServicesChecker());
    }

    public MultiplexTask(Context context, int kind) {
        // This is the form playSound needs, since it reads state as a Context.
        this.kind = kind;
        this.state = context;
    }

    public MultiplexTask(Object target, Object state, int kind) {
        // Same slots as the first constructor, with target and state given in the other order.
        this.kind = kind;
        this.target = target;
        this.state = state;
    }
}
