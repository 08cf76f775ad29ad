package eventbus;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;
import android.util.SparseIntArray;

import com.bumptech.glide.load.engine.bitmap_recycle.GroupedLinkedMap;
import com.bumptech.glide.load.engine.bitmap_recycle.LruPoolStrategy;
import com.chat.android.MyApplication;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.share.ShareActivity;
import com.chat.android.tabPages.TabControllerActivity;
import com.chat.android.util.AppUtil;
import com.google.android.gms.internal.measurement.e2_2;
import com.google.android.gms.internal.measurement.f2_2;
import com.google.android.gms.internal.measurement.MultiRoleHelper;
import com.google.gson.JsonIOException;

import app.chat.sync.ChatQueries;

import app.sync2.f3_2;
import app.sync2.h3_2;
import app.sync2.j3_2;
import app.sync2.s5_2;
import app.sync2.z3_2;

import app.source.a0_2;
import app.source.m_2;
import app.source.r_2;
import app.source.w_2;

import h9.m1_2;
import h9.n1_2;
import h9.p1_2;
import h9.r1_2;

import work.TaskDispatcher;
import work.TaskFactory;

import app.sync3.q_2;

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
import app.call7.CallSetupTask;
import app.task.DispatchTask;
import app.support.CompatUtils;
import app.realm.callback.RealmCallback;
import app.query.QueryProvider;
import app.screen.ScreenHost;
import media.drm.handler.k_2;

import io.realm.RealmQuery;
import io.realm.RealmCollectionIterator;
import io.realm.internal.OsResultsIterator;
import io.realm.m0_2;
import io.realm.n0_2;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

import o3.o_2;

import va.c0_2;

/**
 * Library roles that R8 merged into MultiplexTask, split back out of it: Glide's AttributeStrategy
 * (bitmap pool keys), ExoPlayer's MediaSourceList forwarding event listener (media source and DRM
 * events), Play services' Gservices value cache (kind 21) and a Dagger provider (default kind),
 * the measurement upload response callback, androidx.core's font callback on a handler,
 * GoogleApiAvailability's resource cache (kind 20), a datatransport factory and an unknown
 * fragment-plus-handler kind (9). No app code constructs these kinds, and each needs those
 * libraries' internal classes, so this file stays out of the build (see the README). The app's
 * own roles stay in MultiplexTask.
 */
final class MultiplexLibraryRoles {
    public final int kind;
    public Object state;
    public Object target;

    /**
     * Example: 100, 50, ARGB_8888 gives "[100x50], ARGB_8888".
     */
    public static String describeBitmap(int width, int height, Bitmap.Config config) {
        return "[" + width + "x" + height + "], " + config;
    }

    /**
     * Each media event callback in this class follows the same pattern. It maps the period through
     * resolveKey, drops the event when that returns null, and otherwise hands a task to the object
     * held in the target's field i.
     */
    @Override
    public final void H(int windowIndex, w_2 mediaPeriodId, int trackType) {
        Pair pair = resolveKey(windowIndex, mediaPeriodId);
        if (pair != null) {
            ((c0_2) ((r1_2) this.target).i).c(new DispatchTask(this, pair, trackType, 3));
        }
    }

    @Override
    public final void L(int windowIndex, w_2 mediaPeriodId) {
        Pair pair = resolveKey(windowIndex, mediaPeriodId);
        if (pair != null) {
            ((c0_2) ((r1_2) this.target).i).c(new n1_2(this, pair, 2));
        }
    }

    @Override
    public final Object a() {
        // Kind 21: a cached lookup through a content provider, keyed by the string in target. Kind
        // 21 returns a string or null; any other kind builds a TaskDispatcher.
        switch (this.kind) {
            case 21:
                MultiRoleHelper source = (MultiRoleHelper) this.state;
                String key = (String) this.target;
                ContentResolver contentResolver = ((Context) source.b).getContentResolver();
                Uri uri = f2_2.a;
                Object cacheVersion;
                // On first use this creates the cache and registers a content observer. When the
                // flag d is set, every cache is cleared and j gets a new object. This runs under
                // the class lock so readers see one consistent cache.
                synchronized (f2_2.class) {
                    if (f2_2.e == null) {
                        f2_2.d.set(false);
                        f2_2.e = new HashMap(16, 1.0f);
                        f2_2.j = new Object();
                        contentResolver.registerContentObserver(f2_2.a, true, new e2_2(0));
                    } else if (f2_2.d.getAndSet(false)) {
                        f2_2.e.clear();
                        f2_2.f.clear();
                        f2_2.g.clear();
                        f2_2.h.clear();
                        f2_2.i.clear();
                        f2_2.j = new Object();
                    }
                    // Snapshot of j taken before the unlocked provider query. If j is replaced
                    // meanwhile, the later writes are skipped, so a value from before the clear
                    // never lands in the fresh cache.
                    cacheVersion = f2_2.j;
                    // A key stored with a null value marks a known miss, so null is returned
                    // without querying again.
                    if (f2_2.e.containsKey(key)) {
                        String cached = (String) f2_2.e.get(key);
                        return cached != null ? cached : null;
                    }
                    int length = f2_2.k.length;
                }
                String result = null;
                // The key is passed as the only selection argument, with no projection or
                // selection string.
                Cursor query = contentResolver.query(f2_2.a, null, null, new String[]{key}, null);
                if (query != null) {
                    String string;
                    try {
                        // No row means a miss, and the null is cached under the same version
                        // check.
                        if (query.moveToFirst()) {
                            string = query.getString(1);
                        } else {
                            synchronized (f2_2.class) {
                                if (cacheVersion == f2_2.j) {
                                    f2_2.e.put(key, null);
                                }
                            }
                            return null;
                        }
                    } finally {
                        // The cursor is closed before the cache write, including on the early
                        // return.
                        query.close();
                    }
                    if (string != null && string.equals(null)) {
                        string = null;
                    }
                    synchronized (f2_2.class) {
                        if (cacheVersion == f2_2.j) {
                            f2_2.e.put(key, string);
                        }
                    }
                    if (string != null) {
                        result = string;
                    }
                }
                return result;
            default:
                // Default kind: both fields hold providers; state supplies the TaskFactory.
                md.n_2 componentProvider = (md.n_2) this.state;
                md.n_2 componentProvider2 = (md.n_2) this.target;
                return new TaskDispatcher((TaskFactory) componentProvider.a(), md.m_2.b(componentProvider2));
        }
    }

    @Override
    public final void b(int windowIndex, w_2 mediaPeriodId) {
        Pair pair = resolveKey(windowIndex, mediaPeriodId);
        if (pair != null) {
            ((c0_2) ((r1_2) this.target).i).c(new n1_2(this, pair, 1));
        }
    }

    @Override
    public final void d(int windowIndex, w_2 mediaPeriodId, r_2 mediaLoadData) {
        Pair pair = resolveKey(windowIndex, mediaPeriodId);
        if (pair != null) {
            ((c0_2) ((r1_2) this.target).i).c(new androidx.emoji2.text.TripleTargetRunnable(this, pair, mediaLoadData, 14));
        }
    }

    @Override
    public final void f(int windowIndex, w_2 mediaPeriodId, m_2 loadEventInfo, r_2 mediaLoadData) {
        Pair pair = resolveKey(windowIndex, mediaPeriodId);
        if (pair != null) {
            ((c0_2) ((r1_2) this.target).i).c(
                    new m1_2(this, pair, loadEventInfo, mediaLoadData, 1));
        }
    }

    @Override
    public final void g(int windowIndex, w_2 mediaPeriodId, m_2 loadEventInfo, r_2 mediaLoadData, IOException error, boolean wasCanceled) {
        Pair pair = resolveKey(windowIndex, mediaPeriodId);
        if (pair != null) {
            ((c0_2) ((r1_2) this.target).i).c(
                    new CallSetupTask(this, pair, loadEventInfo, mediaLoadData, error, wasCanceled,
                            1));
        }
    }

    /**
     * A key is reused from the pool's queue when one is free; otherwise the pool makes a new one.
     */
    @Override
    public final Bitmap get(int width, int height, Bitmap.Config config) {
        com.bumptech.glide.load.engine.bitmap_recycle.c_2 keyPool = (com.bumptech.glide.load.engine.bitmap_recycle.c_2) this.state;
        com.bumptech.glide.load.engine.bitmap_recycle.j_2 poolable = (com.bumptech.glide.load.engine.bitmap_recycle.j_2) ((Queue) keyPool.a).poll();
        com.bumptech.glide.load.engine.bitmap_recycle.b_2 key = (com.bumptech.glide.load.engine.bitmap_recycle.b_2) (poolable == null ? keyPool.k() : poolable);
        return (Bitmap) ((GroupedLinkedMap) this.target).get(key);
    }

    @Override
    public final int getSize(Bitmap bitmap) {
        return o_2.c(bitmap);
    }

    /**
     * Upload response handler. The finally block always resets t and calls A(), even on the early
     * returns below.
     */
    @Override
    public final void h(String string, int statusCode, Throwable error, byte[] response, Map map) {
        s5_2 service = (s5_2) this.target;
        service.d().j();
        service.g();
        try {
            // Substitutes an empty array so response.length can be logged when there is no body.
            if (response == null) {
                response = new byte[0];
            }
            // The pending row ids are detached from the service before any outcome is handled.
            ArrayList list = service.x;
            yd.TraceAndNullChecks.n(list);
            service.x = null;
            // Only 200 or 204 with no error counts as success; anything else falls through to the
            // retry path.
            if ((statusCode == 200 || statusCode == 204) && error == null) {
                try {
                    service.i.g.b(System.currentTimeMillis());
                    // Success clears the failure timestamp that the retry path sets.
                    service.i.h.b(0L);
                    service.C();
                    service.a().n.d("Successful upload. Got network response. code, size", statusCode,
                            response.length);
                    ec.h_2 database = service.c;
                    s5_2.H(database);
                    database.O();
                    try {
                        for (Long rowId : (ArrayList<Long>) list) {
                            try {
                                ec.h_2 queueDatabase = service.c;
                                s5_2.H(queueDatabase);
                                long longValue = rowId;
                                queueDatabase.j();
                                queueDatabase.k();
                                SQLiteDatabase sqLiteDatabase = queueDatabase.C();
                                String[] whereArgs = new String[]{String.valueOf(longValue)};
                                try {
                                    // Each uploaded row must delete exactly one queue row; any
                                    // other count raises SQLiteException.
                                    if (sqLiteDatabase.delete("queue", "rowid=?", whereArgs) != 1) {
                                        throw new SQLiteException("Deleted fewer rows from queue than expected");
                                    }
                                } catch (SQLiteException e) {
                                    f3_2 logger = ((z3_2) queueDatabase.a).i;
                                    z3_2.k(logger);
                                    logger.f.c(e, "Failed to delete a bundle in a queue table");
                                    throw e;
                                }
                            } catch (SQLiteException e2) {
                                // A failed delete is tolerated only for ids listed in service.y.
                                // Any other failure leaves the loop, skips o() and reaches the
                                // database-error handler.
                                ArrayList retainedIds = service.y;
                                if (retainedIds == null || !retainedIds.contains(rowId)) {
                                    throw e2;
                                }
                            }
                        }
                        ec.h_2 committedDatabase = service.c;
                        s5_2.H(committedDatabase);
                        committedDatabase.o();
                    } finally {
                        // P() runs whether or not the deletes succeeded.
                        ec.h_2 finishedDatabase = service.c;
                        s5_2.H(finishedDatabase);
                        finishedDatabase.P();
                    }
                    service.y = null;
                    j3_2 network = service.b;
                    s5_2.H(network);
                    if (network.y() && service.E()) {
                        service.t();
                    } else {
                        service.z = -1L;
                        service.C();
                    }
                    // Cleared on success; the database-error path sets o to the current elapsed
                    // time, logged as disabling upload.
                    service.o = 0L;
                    return;
                } catch (SQLiteException e22) {
                    service.a().f.c(e22, "Database error while trying to delete uploaded bundles");
                    service.o = SystemClock.elapsedRealtime();
                    service.a().n.c(service.o, "Disable upload, time");
                    return;
                }
            }
            service.a().n.d("Network upload failed. Will retry later. code, error", statusCode,
                    error);
            service.i.h.b(System.currentTimeMillis());
            // 503 and 429 additionally record the f timestamp.
            if (statusCode == 503 || statusCode == 429) {
                service.i.f.b(System.currentTimeMillis());
            }
            ec.h_2 database = service.c;
            s5_2.H(database);
            // The undeleted batch goes back to the database through Q on failure.
            database.Q(list);
            service.C();
        } finally {
            service.t = false;
            service.A();
        }
    }

    @Override
    public final void i(int windowIndex, w_2 mediaPeriodId) {
        Pair pair = resolveKey(windowIndex, mediaPeriodId);
        if (pair != null) {
            ((c0_2) ((r1_2) this.target).i).c(new n1_2(this, pair, 0));
        }
    }

    @Override
    public final String logBitmap(int width, int height, Bitmap.Config config) {
        return describeBitmap(width, height, config);
    }

    // Maps a child period id to the playlist's window index and period uid.
    public final Pair resolveKey(int windowIndex, w_2 mediaPeriodId) {
        // A null period id passes through as a null child id, so window-level events are still
        // forwarded.
        w_2 childPeriodId = null;
        if (mediaPeriodId != null) {
            p1_2 holder = (p1_2) this.state;
            for (int i = 0; i < holder.c.size(); i++) {
                // The period is forwarded only when its field d matches one held in holder.c. The
                // child id's first component is rewrapped as a pair with holder.b.
                if (((w_2) holder.c.get(i)).d == mediaPeriodId.d) {
                    childPeriodId = mediaPeriodId.b(
                            Pair.create(((p1_2) this.state).b, mediaPeriodId.a));
                    break;
                }
            }
            // Periods not in this holder yield null, and the caller drops the event.
            if (childPeriodId == null) {
                return null;
            }
        }
        // Window indexes are offset by holder.d: with d = 3, window 2 becomes 5.
        return Pair.create(Integer.valueOf(((p1_2) this.state).d + windowIndex), childPeriodId);
    }

    public final void postCallback(h0.g_2 task) {
        int resultCode = task.b;
        // A code of 0 posts the result from task.a; any other code posts the code itself. Both run
        // on the handler in target.
        if (resultCode == 0) {
            ((Handler) this.target).post(
                    new h0.a_2(this, (q_2) this.state, task.a, 0));
        } else {
            ((Handler) this.target).post(
                    new a.d_2(this, (q_2) this.state, resultCode, 4, 0));
        }
    }

    @Override
    public final void put(Bitmap bitmap) {
        com.bumptech.glide.load.engine.bitmap_recycle.c_2 keyPool = (com.bumptech.glide.load.engine.bitmap_recycle.c_2) this.state;
        // The width, height and config values are read and discarded; the key is taken the same
        // way as in get.
        bitmap.getWidth();
        bitmap.getHeight();
        bitmap.getConfig();
        com.bumptech.glide.load.engine.bitmap_recycle.j_2 poolable = (com.bumptech.glide.load.engine.bitmap_recycle.j_2) ((Queue) keyPool.a).poll();
        com.bumptech.glide.load.engine.bitmap_recycle.b_2 key = (com.bumptech.glide.load.engine.bitmap_recycle.b_2) (poolable == null ? keyPool.k() : poolable);
        ((GroupedLinkedMap) this.target).put(key, bitmap);
    }

    @Override
    public final void q(int windowIndex, w_2 mediaPeriodId, Exception error) {
        Pair pair = resolveKey(windowIndex, mediaPeriodId);
        if (pair != null) {
            ((c0_2) ((r1_2) this.target).i).c(new androidx.emoji2.text.TripleTargetRunnable(this, pair, error, 15));
        }
    }

    @Override
    public final void r(int windowIndex, w_2 mediaPeriodId, m_2 loadEventInfo, r_2 mediaLoadData) {
        Pair pair = resolveKey(windowIndex, mediaPeriodId);
        if (pair != null) {
            ((c0_2) ((r1_2) this.target).i).c(
                    new m1_2(this, pair, loadEventInfo, mediaLoadData, 2));
        }
    }

    @Override
    public final Bitmap removeLast() {
        return (Bitmap) ((GroupedLinkedMap) this.target).removeLast();
    }

    /**
     * The result is cached per value of connectionResult.i(); -1 marks a miss. A result of -1 from
     * b is stored but still counts as a miss, so it is asked again next time.
     */
    public final int resolveResourceId(Context context, fb.b_2 connectionResult) {
        yd.TraceAndNullChecks.n(context);
        yd.TraceAndNullChecks.n(connectionResult);
        connectionResult.g();
        int minVersion = connectionResult.i();
        int cached = ((SparseIntArray) this.state).get(minVersion, -1);
        if (cached != -1) {
            return cached;
        }
        int result = -1;
        int index = 0;
        // Returns 0 without asking when a larger cached key holds 0. Example: cache {5: 0} with
        // value 3 gives 0.
        while (index < ((SparseIntArray) this.state).size()) {
            int keyAt = ((SparseIntArray) this.state).keyAt(index);
            if (keyAt <= minVersion || ((SparseIntArray) this.state).get(keyAt) != 0) {
                index++;
            } else {
                result = 0;
                break;
            }
        }
        if (result == -1) {
            result = ((eb.d_2) this.target).b(context, minVersion);
        }
        ((SparseIntArray) this.state).put(minVersion, result);
        return result;
    }

    @Override
    public final void u(int windowIndex, w_2 mediaPeriodId) {
        Pair pair = resolveKey(windowIndex, mediaPeriodId);
        if (pair != null) {
            ((c0_2) ((r1_2) this.target).i).c(new n1_2(this, pair, 3));
        }
    }

    /**
     * Drops all cached results so the next call asks target again.
     */
    public final void clearCache() {
        ((SparseIntArray) this.state).clear();
    }

    @Override
    public final void x(int windowIndex, w_2 mediaPeriodId, m_2 loadEventInfo,
                        r_2 mediaLoadData) {
        Pair resolveKey = resolveKey(windowIndex, mediaPeriodId);
        if (resolveKey != null) {
            ((c0_2) ((r1_2) this.target).i).c(
                    new m1_2(this, resolveKey, loadEventInfo, mediaLoadData, 0));
        }
    }

    @Override
    public final String logBitmap(Bitmap bitmap) {
        return describeBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    public MultiplexLibraryRoles(ScreenHost fragment) {
        this.kind = 9;
        this.state = fragment;
        this.target = CompatUtils.startHandlerThread(MultiplexTask.class.getName());
    }

    public MultiplexLibraryRoles(eb.d_2 availability) {
        this.kind = 20;
        this.state = new SparseIntArray();
        yd.TraceAndNullChecks.n(availability);
        this.target = availability;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 4:
                return "AttributeStrategy:\n  " + ((GroupedLinkedMap) this.target);
            default:
                return super.toString();
        }
    }

    @Override
    public final Object get() {
        Context context = (Context) ((dh.a_2) this.state).get();
        Object factory = ((dh.a_2) this.target).get();
        return new y8.f_2(context, (y8.d_2) factory);
    }
}
