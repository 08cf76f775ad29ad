/*
 * Runs one of many deferred actions, chosen by an int kind, on three untyped slots (target, first
 * and second) that whoever builds the runnable fills with the objects that action needs. run()
 * switches on kind, casts the slots to that branch's types and calls into the objects it received,
 * so the builder must pair each kind with matching objects. A wrong pairing only shows up as a
 * ClassCastException once the runnable is run. Most branches run once and return; the fling branch
 * posts the same instance back to its view so it runs again on the next animation frame. The
 * app-instance-id branch wakes a thread waiting on a shared AtomicReference.
 */
package app.tasks;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.chat.android.MyApplication;
import com.chat.android.ephemeral.conversation.operations.SharedKeyNullException;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.measurement.a0_2;
import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.internal.measurement.x0_2;
import com.google.android.gms.internal.measurement.x_2;
import com.google.android.gms.internal.measurement.y_2;
import com.google.android.gms.internal.measurement.zzd;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzas;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzlk;
import com.google.android.gms.measurement.internal.zzq;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.play.core.assetpacks.zzbn;

import analytics.AppConfigs;
import analytics.AppInstanceIdSource;
import analytics.AppInstanceIdStore;
import analytics.AppLogger;
import analytics.AppMeasurementImpl;
import analytics.ConfigKeys;
import analytics.ConnectionHelper;
import analytics.ConnectionState;
import analytics.ConsentType;
import analytics.EventDispatcher;
import analytics.EventHelper;
import analytics.InstallReferrerTask;
import analytics.JobServiceTask;
import analytics.LogChannel;
import analytics.LogTag;
import analytics.ParamConverter;
import analytics.ReferrerConnector;
import analytics.ServiceHolder;
import analytics.ServiceJobHandler;
import analytics.SessionContext;
import analytics.StoredConfig;
import app.sync2.TaskRunnable;

import work.ResultHandler;
import work.WorkCallback;
import work.WorkHolder;

import lifecycle.FragmentStateV1;
import lifecycle.FragmentStateV2;

import assets.ApiClientHolder;
import assets.HostWrapper;
import assets.PlayServicesHost;

import inject.ComponentSource;

import common.FontRequestHolder;
import common.KeyTask;

import font.TypefaceListener;

import callback.ResultListener;

import concurrent.FutureHolder;

import io.realm.RealmQuery;
import io.realm.ratchet_ChainsRealmModelRealmProxy;
import io.realm.ratchet_DhParametersRealmModelRealmProxy;
import io.realm.RealmCollectionIterator;
import io.realm.OrderedRealmCollectionImpl;
import io.realm.internal.Row;
import io.realm.internal.OsResultsIterator;
import io.realm.ProxyState;
import io.realm.n0_2;
import io.realm.RealmResults;

import app.chat.conversation.MessageSender;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import compat.ViewCompatHelper;

import session.ChatHolder;

import ratchet.ChainsRealmModel;
import ratchet.DhParametersRealmModel;
import ratchet.InitialKeysRealmModel;
import ratchet.MessageDhParameters;
import ratchet.OldMessageKeysRealmModel;

import app.security.keygen.RsaConstants;

import app.chat.crypto.ChatType;
import app.chat.crypto.CryptoManager;
import crypto.EncryptionRequest;
import app.chat.crypto.EphemeralDHManager;
import app.chat.crypto.EphemeralManager;
import app.chat.crypto.MessageCallback;

import app.chat.delivery.ReplyTask;
import delivery.SyncTask;

import app.message.model.MessageModel;

import eventbus.MultiplexTask;

import dispatch.PendingTask;

import app.ddp.RequestState;

import result.ResultCallback;

import binder.BaseProxy;

import behavior.ScrollHelper;

import layout.LayoutHelper;

import keyexchange.KeyExchangeData;
import keyexchange.KeyExchangeParams;
import keyexchange.SessionKeyEntry;

import worker.CallbackWrapper;
import app.chat.media2.MultiTypeHolder;
import worker.WorkCallable;

import cipher.CipherParams;

import util.Preconditions;

/**
 * Library-internal roles that R8 merged into DispatchRunnable; no app code constructs these kinds,
 * and they need the libraries' package-private classes, so they stay out of the build. Kept here
 * unchanged: kind 0 (androidx.core font callback), 3 and 4 (androidx.work), 13 and 14
 * (play-services LifecycleFragment), 15 to 23 (Firebase measurement), 24 (material AppBarLayout
 * fling), 25 (a library layout helper) and the default kind (Play Core asset packs). The live
 * DispatchRunnable throws for each of them and keeps the app's own kinds.
 */
final class DispatchRunnableLibraryRoles {

    /**
     * All four fields are final and set once, so one instance can safely be run more than once,
     * which the fling branch relies on when it reposts itself.
     */
    public final class DispatchRunnable
            implements Runnable {
        // Selects which deferred action run() performs
        public final int kind;
        /**
         * What this slot holds depends on kind: the InstallReferrerTask in 15, the Bundle of
         * default parameters in 16, the EventDispatcher in 17 to 20, the ConnectionHelper in 21
         * and 22, JobParameters in 23, the ScrollHelper in 24 and the zzbn object in the default
         * branch; case 0 does not read it.
         */
        public final Object target;
        /**
         * Per kind: the FontRequestHolder in 0, the ResultHandler in 3, the WorkHolder in 4, the
         * LifecycleCallback in 13 and 14, the EventDispatcher in 16, the AtomicReference that is
         * both lock and result in 21, the zzq in 22 and the PlayServicesHost in the default
         * branch.
         */
        public final Object first;
        /**
         * Per kind: the Typeface in 0, the saved-state key in 13 and 14, the app id in 16, the zzq
         * (a String in 19) in 17 to 21, the Bundle in 22 and the default branch, and the View
         * being flung in 24; case 15 does not read it.
         */
        public final Object second;

        /**
         * The parameters come in the order target, first, second, kind, and the constructor only
         * stores them, so nothing is checked until run() casts them.
         */
        public DispatchRunnable(Object target, Object first, Object second, int kind) {
            this.kind = kind;
            this.target = target;
            this.first = first;
            this.second = second;
        }

        @Override
        public final void run() {
            // Kinds 1, 2, 5 to 12, and any value below 0 or above 25, have no case of their own
            // and fall through to the default branch.
            switch (kind) {
                case 0: {
                    // The holder is read at run time, so a listener set or cleared after the
                    // runnable was posted is the one that gets the typeface.
                    FontRequestHolder fontRequestHolder = (FontRequestHolder) this.first;
                    Typeface typeface = (Typeface) this.second;
                    TypefaceListener typefaceListener = (TypefaceListener) fontRequestHolder.listener;
                    // With no listener attached the loaded typeface is dropped and nothing else
                    // happens.
                    if (typefaceListener != null) {
                        typefaceListener.onTypefaceLoaded(typeface);
                    }
                    return;
                }
                case 3: {
                    // Starts as true so the callback still gets a value when the future cannot
                    // give one.
                    boolean bl3 = true;
                    try {
                        // On InterruptedException or ExecutionException the empty catch leaves bl3
                        // at true, so onExecuted is still called with the wrapper and reports
                        // true.
                        bl3 = (Boolean) ((FutureHolder) this.target).get();
                    } catch (InterruptedException | ExecutionException exception) {
                    }
                    ((ResultHandler) this.first).onExecuted((CallbackWrapper) this.second, bl3);
                    return;
                }
                // Hands the work callback and the payload to the holder's processor; the holder's
                // processor field must already be set, or this throws NullPointerException.
                case 4: {
                    ((WorkHolder) this.first).processor.startWork((WorkCallback) this.second, (MultiTypeHolder) this.target);
                    return;
                }
                case 13: {
                    // The steps form a cascade by lifecycleState: for example, a state of 3 calls
                    // e, h and f but not i, a state of 0 calls nothing, and each level adds one
                    // more call in a fixed order.
                    if (((FragmentStateV1) this.target).lifecycleState > 0) {
                        Bundle bundle;
                        // The bundle passed to e is the one saved under the key in second, or null
                        // when no saved state exists or nothing is stored under that key.
                        bundle = ((FragmentStateV1) this.target).savedState != null ? ((FragmentStateV1) this.target).savedState.getBundle((String) this.second) : null;
                        ((LifecycleCallback) this.first).e(bundle);
                    }
                    if (((FragmentStateV1) this.target).lifecycleState >= 2) {
                        ((LifecycleCallback) this.first).h();
                    }
                    if (((FragmentStateV1) this.target).lifecycleState >= 3) {
                        ((LifecycleCallback) this.first).f();
                    }
                    if (((FragmentStateV1) this.target).lifecycleState >= 4) {
                        ((LifecycleCallback) this.first).i();
                    }
                    // At state 5 or above the only extra step is a getClass() null check on the
                    // callback.
                    if (((FragmentStateV1) this.target).lifecycleState < 5) return;
                    ((LifecycleCallback) this.first).getClass();
                    return;
                }
                case 14: {
                    Bundle bundle;
                    // The same cascade as the case above, applied to the second fragment-state
                    // type, with the same thresholds and the same order of calls.
                    if (((FragmentStateV2) this.target).lifecycleState > 0) {
                        bundle = null;
                        if (((FragmentStateV2) this.target).savedState != null) {
                            bundle = ((FragmentStateV2) this.target).savedState.getBundle((String) this.second);
                        }
                        ((LifecycleCallback) this.first).e(bundle);
                    }
                    if (((FragmentStateV2) this.target).lifecycleState >= 2) {
                        ((LifecycleCallback) this.first).h();
                    }
                    if (((FragmentStateV2) this.target).lifecycleState >= 3) {
                        ((LifecycleCallback) this.first).f();
                    }
                    if (((FragmentStateV2) this.target).lifecycleState >= 4) {
                        ((LifecycleCallback) this.first).i();
                    }
                    if (((FragmentStateV2) this.target).lifecycleState < 5) return;
                    ((LifecycleCallback) this.first).getClass();
                    return;
                }
                case 15: {
                    // The referrer task supplies the connector and the package name; the
                    // connector's host gives the worker and the logger used below.
                    InstallReferrerTask installReferrerTask = (InstallReferrerTask) this.target;
                    ReferrerConnector referrerConnector = installReferrerTask.connector;
                    a0_2 a0_22 = (a0_2) this.first;
                    AppMeasurementImpl appMeasurement = referrerConnector.host;
                    ConnectionState connectionState = appMeasurement.worker;
                    // The worker must be initialized and called on its own thread before the
                    // binder call; checkOnThread enforces the thread.
                    AppMeasurementImpl.ensureInitialized(connectionState);
                    connectionState.checkOnThread();
                    Bundle bundle3 = new Bundle();
                    // The request bundle carries only the package name, under the key
                    // "package_name".
                    bundle3.putString("package_name", installReferrerTask.packageName);
                    try {
                        // Writes the bundle into a fresh parcel and sends it as transaction code 1
                        // through the proxy, then reads a Bundle back from the reply.
                        BaseProxy baseProxy = (y_2) a0_22;
                        Parcel parcel = baseProxy.obtainData();
                        x_2.c(parcel, bundle3);
                        Parcel parcel2 = baseProxy.transact(parcel, 1);
                        Bundle bundle = (Bundle) x_2.a(parcel2, Bundle.CREATOR);
                        parcel2.recycle();
                        // A null reply is only logged; it does not stop the case.
                        if (bundle == null) {
                            AppLogger appLogger = appMeasurement.logger;
                            AppMeasurementImpl.ensureInitialized(appLogger);
                            appLogger.error.log("Install Referrer Service returned a null response");
                        }
                    }
                    catch (Exception exception) {
                        // Any exception from the binder exchange is caught and logged with its
                        // message instead of being thrown from this point.
                        AppLogger appLogger = appMeasurement.logger;
                        AppMeasurementImpl.ensureInitialized(appLogger);
                        appLogger.error.logWithArg(exception.getMessage(), "Exception occurred while retrieving the Install Referrer");
                    }
                    ConnectionState connectionState2 = appMeasurement.worker;
                    AppMeasurementImpl.ensureInitialized(connectionState2);
                    connectionState2.checkOnThread();
                    throw new IllegalStateException("Unexpected call on client side");
                }
                case 16: {
                    // The dispatcher gives the session context, whose database receives the row;
                    // second is the app id and target the caller's parameter bundle.
                    EventDispatcher eventDispatcher = (EventDispatcher) this.first;
                    String string12 = (String) this.second;
                    Bundle bundle = (Bundle) this.target;
                    SessionContext sessionContext = eventDispatcher.service.store;
                    ServiceHolder.ensureRegistered(sessionContext);
                    // The session context must be used on its worker thread and be initialized
                    // before the database is touched.
                    sessionContext.checkOnWorkerThread();
                    sessionContext.checkInitialized();
                    AppMeasurementImpl appMeasurement = (AppMeasurementImpl) sessionContext.host;
                    // An empty app id fails here before any parameter is processed.
                    Preconditions.checkNotEmpty(string12);
                    Preconditions.checkNotEmpty("dep");
                    TextUtils.isEmpty("");
                    zzas zzas;
                    // A null or empty bundle skips the checks and stores an empty set of
                    // parameters.
                    if (bundle != null && !bundle.isEmpty()) {
                        // The parameters are copied so that removing or rewriting entries never
                        // touches the caller's bundle.
                        Bundle bundle4 = new Bundle(bundle);
                        Iterator<String> iterator = bundle4.keySet().iterator();
                        while (iterator.hasNext()) {
                            String string13 = iterator.next();
                            // A null key is logged as an error and removed through the iterator,
                            // which drops that entry from the copy.
                            if (string13 == null) {
                                AppLogger appLogger = appMeasurement.logger;
                                AppMeasurementImpl.ensureInitialized(appLogger);
                                appLogger.error.log("Param name can't be null");
                                iterator.remove();
                                continue;
                            }
                            ParamConverter paramConverter = appMeasurement.paramConverter;
                            AppMeasurementImpl.ensureCreated(paramConverter);
                            // The converter returns null for a value it cannot keep; such a
                            // parameter is logged as a warning with its formatted name and removed
                            // from the copy.
                            Object object3 = paramConverter.normalizeValue(bundle4.get(string13), string13);
                            if (object3 == null) {
                                AppLogger appLogger = appMeasurement.logger;
                                AppMeasurementImpl.ensureInitialized(appLogger);
                                String string = appMeasurement.formatter.formatParam(string13);
                                appLogger.warning.logWithArg(string, "Param value can't be null");
                                iterator.remove();
                                continue;
                            }
                            ParamConverter paramConverter2 = appMeasurement.paramConverter;
                            AppMeasurementImpl.ensureCreated(paramConverter2);
                            // An accepted value is written back under the same key in its
                            // converted form.
                            paramConverter2.putValue(bundle4, string13, object3);
                        }
                        zzas = new zzas(bundle4);
                    } else {
                        Bundle bundle4 = new Bundle();
                        zzas = new zzas(bundle4);
                    }
                    EventHelper eventHelper = sessionContext.service.eventHelper;
                    ServiceHolder.ensureRegistered(eventHelper);
                    // Builds the encoded record: the builder is reset, its first field is set to
                    // 0, and then each remaining parameter is added as one entry.
                    g1_2 g1_22 = h1_2.u();
                    g1_22.e();
                    h1_2.F(0L, (h1_2) g1_22.b);
                    BaseBundle baseBundle = zzas.a;
                    // Every value left in the bundle is non-null, since null keys and null values
                    // were removed above; checkNotNull guards that.
                    for (String string14 : baseBundle.keySet()) {
                        k1_2 k1_22 = l1_2.u();
                        k1_22.g(string14);
                        Object object5 = baseBundle.get(string14);
                        Preconditions.checkNotNull(object5);
                        eventHelper.setParamValue(k1_22, object5);
                        g1_22.h(k1_22);
                    }
                    // The built record is serialized to bytes, and those bytes are stored under
                    // "parameters".
                    byte[] arrby3 = ((h1_2) g1_22.c()).c();
                    AppLogger appLogger = appMeasurement.logger;
                    AppMeasurementImpl.ensureInitialized(appLogger);
                    String string = appMeasurement.formatter.formatId(string12);
                    // Only the app id and the byte count are logged, not the parameter values.
                    Integer n9 = arrby3.length;
                    appLogger.verbose.logWithArgs("Saving default event parameters, appId, data size", string, n9);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("app_id", string12);
                    contentValues.put("parameters", arrby3);
                    try {
                        // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a
                        // conflicting row is replaced; a return of -1 means the insert failed and
                        // is logged as an error.
                        if (sessionContext.getDatabase().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1L) {
                            AppLogger appLogger2 = appMeasurement.logger;
                            AppMeasurementImpl.ensureInitialized(appLogger2);
                            appLogger2.error.logWithArg(AppLogger.formatAppId(string12), "Failed to insert default event parameters (got -1). appId");
                        }
                    }
                    catch (SQLiteException sQLiteException) {
                        // A SQLiteException from the insert is logged with the app id and the
                        // exception and not rethrown.
                        AppLogger appLogger2 = appMeasurement.logger;
                        AppMeasurementImpl.ensureInitialized(appLogger2);
                        LogTag logTag = AppLogger.formatAppId(string12);
                        appLogger2.error.logWithArgs("Error storing default event parameters. appId", logTag, sQLiteException);
                    }
                    return;
                }
                case 17: {
                    ((EventDispatcher) this.target).service.checkOnWorkerThread();
                    // Must run on the worker thread; when k() on the field c returns null the
                    // conditional property is removed, otherwise it is stored.
                    if (((zzac) this.first).c.k() == null) {
                        ((EventDispatcher) this.target).service.removeConditionalProperty((zzac) this.first, (zzq) this.second);
                    } else {
                        ((EventDispatcher) this.target).service.putConditionalProperty((zzac) this.first, (zzq) this.second);
                    }
                    return;
                }
                case 18: {
                    EventDispatcher eventDispatcher = (EventDispatcher) this.target;
                    zzau zzau = (zzau) this.first;
                    // An event named "_cmp" whose non-empty parameters carry "_cis" set to
                    // "referrer broadcast" or "referrer API" is logged as filtered.
                    if ("_cmp".equals(zzau.a)) {
                        zzas zzas = zzau.b;
                        if (zzas != null) {
                            BaseBundle baseBundle = zzas.a;
                            if (baseBundle.size() != 0) {
                                String string32 = baseBundle.getString("_cis");
                                if ("referrer broadcast".equals(string32) || "referrer API".equals(string32)) {
                                    AppLogger appLogger = eventDispatcher.service.getLogger();
                                    String string33 = zzau.toString();
                                    appLogger.debug.logWithArg(string33, "Event has been filtered ");
                                    // The filtered event is replaced by a copy named "_cmpx" with
                                    // the same parameters and the same values of c and v; every
                                    // later step uses the copy.
                                    zzau = new zzau("_cmpx", zzau.b, zzau.c, zzau.v);
                                }
                            }
                        }
                    }
                    // The name is taken after any renaming, so the lookups and log lines below see
                    // "_cmpx" for a filtered event.
                    String string34 = zzau.a;
                    zzq zzq = (zzq) this.second;
                    ServiceHolder serviceHolder = eventDispatcher.service;
                    AppConfigs appConfigs = serviceHolder.configs;
                    EventHelper eventHelper = serviceHolder.eventHelper;
                    ServiceHolder.ensureRegistered(appConfigs);
                    String string35 = zzq.a;
                    // With an empty app id, or no config for it, or a config whose q() is 0, the
                    // event is dispatched unchanged at the end of the case.
                    if (!TextUtils.isEmpty(string35)) {
                        x0_2 x0_22 = (x0_2) appConfigs.eesConfigs.getOrDefault(string35, null);
                        if (x0_22 != null && x0_22.q() != 0) {
                            LogChannel logChannel = serviceHolder.getLogger().verbose;
                            String string36 = zzq.a;
                            logChannel.logWithArg(string36, "EES config found for");
                            AppConfigs appConfigs2 = serviceHolder.configs;
                            ServiceHolder.ensureRegistered(appConfigs2);
                            d0_2 d0_22 = null;
                            // The cached entry is looked up under the same app id; a missing entry
                            // leads to the "not loaded" path below.
                            if (!TextUtils.isEmpty(string36)) {
                                d0_22 = (d0_2) appConfigs2.eesCache.get(string36);
                            }
                            if (d0_22 != null) {
                                RequestState requestState;
                                // Leaving this block by break means b() accepted the event;
                                // returning false or throwing zzd falls through to the "not
                                // applied" log, which dispatches the original event and returns.
                                applied: {
                                    try {
                                        requestState = d0_22.c;
                                        ServiceHolder.ensureRegistered(eventHelper);
                                        HashMap hashMap = EventHelper.toMap(zzau.b.k(), true);
                                        // When the lookup against the event name and alias tables
                                        // returns null, the event's own name is used unchanged.
                                        String string37 = com.bumptech.glide.ConnectionAndImageHelpers.O(string34, ConfigKeys.eventNames, ConfigKeys.eventAliases);
                                        String string38 = string37 == null ? string34 : string37;
                                        long l6 = zzau.v;
                                        // The event handed to b() carries the mapped name, the
                                        // event's timestamp v and its parameters converted to a
                                        // map.
                                        if (d0_22.b(new com.google.android.gms.internal.measurement.b_2(string38, l6, hashMap))) {
                                            break applied;
                                        }
                                    }
                                    catch (zzd zzd) {
                                        // A zzd thrown by b() is logged with the app id and the
                                        // event name, then handled the same way as a rejected
                                        // event.
                                        serviceHolder.getLogger().error.logWithArgs("EES error. appId, eventName", zzq.b, string34);
                                    }
                                    serviceHolder.getLogger().verbose.logWithArg(string34, "EES was not applied to event");
                                    eventDispatcher.dispatchEvent(zzau, zzq);
                                    return;
                                }
                                RequestState requestState2 = d0_22.c;
                                // When the current event no longer equals the original, the edited
                                // event is converted back and dispatched in place of the incoming
                                // one; otherwise the incoming event is dispatched as is.
                                if (!((com.google.android.gms.internal.measurement.b_2) requestState2.current)
                                        .equals((com.google.android.gms.internal.measurement.b_2) requestState2.original)) {
                                    serviceHolder.getLogger().verbose.logWithArg(string34, "EES edited event");
                                    ServiceHolder.ensureRegistered(eventHelper);
                                    eventDispatcher.dispatchEvent(EventHelper.toEvent((com.google.android.gms.internal.measurement.b_2) requestState.current), zzq);
                                } else {
                                    eventDispatcher.dispatchEvent(zzau, zzq);
                                }
                                // Events created while b() ran are dispatched after the main
                                // event, in list order, each under the same zzq.
                                if (!((List) d0_22.c.createdEvents).isEmpty()) {
                                    for (com.google.android.gms.internal.measurement.b_2 createdEvent : (List<com.google.android.gms.internal.measurement.b_2>) requestState.createdEvents) {
                                        AppLogger appLogger = serviceHolder.getLogger();
                                        String string39 = createdEvent.a;
                                        appLogger.verbose.logWithArg(string39, "EES logging created event");
                                        ServiceHolder.ensureRegistered(eventHelper);
                                        eventDispatcher.dispatchEvent(EventHelper.toEvent(createdEvent), zzq);
                                    }
                                }
                                return;
                            }
                            // A config without a loaded cache entry is logged, and the event is
                            // dispatched unchanged.
                            serviceHolder.getLogger().verbose.logWithArg(string36, "EES not loaded for");
                            eventDispatcher.dispatchEvent(zzau, zzq);
                            return;
                        }
                    }
                    eventDispatcher.dispatchEvent(zzau, zzq);
                    return;
                }
                // Must run on the worker thread; the event is logged with the String in second.
                case 19: {
                    ((EventDispatcher) this.target).service.checkOnWorkerThread();
                    ((EventDispatcher) this.target).service.logEvent((zzau) this.first, (String) this.second);
                    return;
                }
                case 20: {
                    ((EventDispatcher) this.target).service.checkOnWorkerThread();
                    // Must run on the worker thread; when k() returns null the user property named
                    // by field b is removed, otherwise the whole property is stored.
                    if (((zzlk) this.first).k() == null) {
                        ((EventDispatcher) this.target).service.removeUserProperty(((zzlk) this.first).b, (zzq) this.second);
                    } else {
                        ((EventDispatcher) this.target).service.putUserProperty((zzlk) this.first, (zzq) this.second);
                    }
                    return;
                }
                case 21: {
                    AtomicReference atomicReference = (AtomicReference) this.first;
                    // The waiting thread holds this same reference as its lock, so the result is
                    // set and notify is called while holding it.
                    synchronized (atomicReference) {
                        try {
                            StoredConfig storedConfig = ((AppMeasurementImpl) ((ConnectionHelper) this.target).host).storedConfig;
                            AppMeasurementImpl.ensureCreated(storedConfig);
                            // Without analytics storage consent, the id is not fetched; instead
                            // the stored id, the preference and the shared reference are all
                            // cleared to null.
                            if (storedConfig.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                                ConnectionHelper connectionHelper = (ConnectionHelper) this.target;
                                AppInstanceIdSource appInstanceIdSource = connectionHelper.service;
                                // With no service bound, the failure is logged and the case
                                // returns; the finally block still calls notify, so the waiting
                                // thread does not hang.
                                if (appInstanceIdSource == null) {
                                    AppLogger appLogger = ((AppMeasurementImpl) connectionHelper.host).logger;
                                    AppMeasurementImpl.ensureInitialized(appLogger);
                                    appLogger.error.log("Failed to get app instance id");
                                    return;
                                }
                                // The fetched id, possibly null, is published through the shared
                                // reference before it is read back.
                                Preconditions.checkNotNull((zzq) this.second);
                                ((AtomicReference) this.first).set(appInstanceIdSource.getAppInstanceId((zzq) this.second));
                                String string45 = (String) ((AtomicReference) this.first).get();
                                // A non-null id is copied both into the in-memory instance-id
                                // store and into the stored preference.
                                if (string45 != null) {
                                    AppInstanceIdStore appInstanceIdStore = ((AppMeasurementImpl) ((ConnectionHelper) this.target).host).instanceIdStore;
                                    AppMeasurementImpl.ensureStarted(appInstanceIdStore);
                                    appInstanceIdStore.appInstanceId.set(string45);
                                    StoredConfig storedConfig2 = ((AppMeasurementImpl) ((ConnectionHelper) this.target).host).storedConfig;
                                    AppMeasurementImpl.ensureCreated(storedConfig2);
                                    storedConfig2.instanceIdPref.setValue(string45);
                                }
                                ((ConnectionHelper) this.target).updateLastUse();
                                return;
                            }
                            // This path is reached only when consent is denied.
                            AppLogger appLogger = ((AppMeasurementImpl) ((ConnectionHelper) this.target).host).logger;
                            AppMeasurementImpl.ensureInitialized(appLogger);
                            appLogger.info.log("Analytics storage consent denied; will not get app instance id");
                            AppInstanceIdStore appInstanceIdStore = ((AppMeasurementImpl) ((ConnectionHelper) this.target).host).instanceIdStore;
                            AppMeasurementImpl.ensureStarted(appInstanceIdStore);
                            appInstanceIdStore.appInstanceId.set(null);
                            StoredConfig storedConfig2 = ((AppMeasurementImpl) ((ConnectionHelper) this.target).host).storedConfig;
                            AppMeasurementImpl.ensureCreated(storedConfig2);
                            storedConfig2.instanceIdPref.setValue(null);
                            ((AtomicReference) this.first).set(null);
                        }
                        catch (RemoteException remoteException) {
                            // On RemoteException the reference keeps whatever value it already
                            // held, and the waiting thread is still woken by finally.
                            AppLogger appLogger = ((AppMeasurementImpl) ((ConnectionHelper) this.target).host).logger;
                            AppMeasurementImpl.ensureInitialized(appLogger);
                            appLogger.error.logWithArg(remoteException, "Failed to get app instance id");
                        }
                        finally {
                            // Wake the thread waiting for the app instance id
                            atomicReference.notify();
                        }
                    }
                    return;
                }
                case 22: {
                    ConnectionHelper connectionHelper = (ConnectionHelper) this.target;
                    AppInstanceIdSource appInstanceIdSource = connectionHelper.service;
                    // With no service bound, the default parameters are not sent; the failure is
                    // only logged.
                    if (appInstanceIdSource == null) {
                        AppLogger appLogger = ((AppMeasurementImpl) connectionHelper.host).logger;
                        AppMeasurementImpl.ensureInitialized(appLogger);
                        appLogger.error.log("Failed to send default event parameters to service");
                        return;
                    }
                    try {
                        Preconditions.checkNotNull((zzq) this.first);
                        // The Bundle in second is passed on together with the zzq; a
                        // RemoteException is logged, not thrown.
                        appInstanceIdSource.setDefaultEventParameters((Bundle) this.second, (zzq) this.first);
                        return;
                    }
                    catch (RemoteException remoteException) {
                        AppLogger appLogger = ((AppMeasurementImpl) ((ConnectionHelper) this.target).host).logger;
                        AppMeasurementImpl.ensureInitialized(appLogger);
                        appLogger.error.logWithArg(remoteException, "Failed to send default event parameters to service");
                        return;
                    }
                }
                case 23: {
                    JobServiceTask jobServiceTask = (JobServiceTask) this.first;
                    AppLogger appLogger = (AppLogger) this.second;
                    JobParameters jobParameters = (JobParameters) this.target;
                    // Logs first, then reports the finished job through the task's service, using
                    // the job parameters passed in target.
                    appLogger.verbose.log("AppMeasurementJobService processed last upload request.");
                    ServiceJobHandler serviceJobHandler = (ServiceJobHandler) jobServiceTask.service;
                    serviceJobHandler.onJobFinished(jobParameters);
                    return;
                }
                case 24: {
                    // A null view or a missing scroller ends the fling without reposting, so
                    // nothing runs on later frames.
                    if ((View) this.second == null) return;
                    OverScroller overScroller = ((ScrollHelper) this.target).scroller;
                    if (overScroller == null) return;
                    // While the scroller is still moving, the offset is set to its current Y, and
                    // the same runnable is posted for the next animation frame.
                    if (overScroller.computeScrollOffset()) {
                        ScrollHelper scrollHelper = (ScrollHelper) this.target;
                        scrollHelper.setOffset((CoordinatorLayout) this.first, (View) this.second, scrollHelper.scroller.getCurrY());
                        ViewCompatHelper.postOnAnimation((View) this.second, this);
                        return;
                    }
                    // Once computeScrollOffset returns false, the closing steps run once, and the
                    // runnable is not posted again.
                    ScrollHelper scrollHelper = (ScrollHelper) this.target;
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.first;
                    View view = (View) this.second;
                    AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) scrollHelper;
                    AppBarLayout appBarLayout = (AppBarLayout) view;
                    behavior.B(coordinatorLayout, appBarLayout);
                    if (!appBarLayout.D) return;
                    appBarLayout.g(appBarLayout.h(AppBarLayout.BaseBehavior.y(coordinatorLayout)));
                    return;
                }
                case 25: {
                    ((LayoutHelper) this.target).applyLayout((View) this.first, (FrameLayout) this.second);
                    return;
                }
                default: {
                    // Any kind without a case of its own lands here; first must be the
                    // PlayServicesHost, second the Bundle and target the zzbn.
                    PlayServicesHost psHost = (PlayServicesHost) this.first;
                    Bundle bundle = (Bundle) this.second;
                    zzbn zzbn = (zzbn) this.target;
                    ApiClientHolder apiClientHolder = psHost.apiClient;
                    apiClientHolder.getClass();
                    // The WorkCallable built with code 24 runs through the API client; only when
                    // it returns true is the follow-up posted on the host's handler and the host
                    // wrapper refreshed.
                    if ((Boolean) apiClientHolder.execute(new WorkCallable(24, apiClientHolder, bundle))) {
                        psHost.handler.post(new TaskRunnable(14, psHost, zzbn));
                        ((HostWrapper) ((ComponentSource) psHost.hostProvider).get()).refresh();
                    }
                    return;
                }
            }
        }
    }
}
