package app.sync3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.work.impl.background.systemalarm.ConstraintProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.chat.android.MyApplication;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzq;

import app.analytics.AnalyticsHolder;
import app.base.ComponentBase;
import app.callbacks.ResponseCallback;
import app.chain.ChainParams;
import app.chat.conversation.MessageSender;
import app.chat.crypto.ChatType;
import app.chat.crypto.CryptoManager;
import app.chat.crypto.DHParameters;
import app.chat.crypto.EphemeralDHManager;
import app.chat.crypto.EphemeralManager;
import app.chat.delivery.CipherCodec;
import app.clock.WallClock;
import app.components.ComponentSwitch;
import app.components.ServiceRequestTask;
import app.group2.GroupEventType;
import app.group4.GroupInfo;
import app.groups.GroupKeyTracker;
import app.hover.HoverCallback;
import app.jobs.KeyRequestTask;
import app.keys.KeyBundle;
import app.keys.SkippedKey;
import app.message.model.MessageModel;
import app.model2.Message2;
import app.net.KeyService;
import app.receiver.SessionCache;
import app.requests.RequestDispatcher;
import app.tasks.DispatchRunnable;
import app.util.AppUtils;
import app.work.WorkLog;
import ratchet.ChainsRealmModel;
import ratchet.DhParametersRealmModel;
import ratchet.MessageDhParameters;
import ratchet.OldMessageKeysRealmModel;

import app.sync2.AnalyticsService;
import app.sync2.MeasurementComponent;
import app.sync2.MeasurementRuntime;
import app.sync2.MeasurementServiceClient;
import app.sync2.MeasurementUtils;
import app.sync2.NetworkFetcher;
import app.sync2.WorkerScheduler;

import io.realm.RealmQuery;
import io.realm.ratchet_ChainsRealmModelRealmProxy;
import io.realm.ProxyState;
import io.realm.n0_2;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Library-internal roles that R8 merged into SyncTask; no app code constructs these kinds, and they
 * need the libraries' package-private classes, so they stay out of the build. Kept here unchanged:
 * kind 0 (appcompat cascading menu), kind 1 (WorkManager ConstraintProxy update receiver), kinds 5,
 * 6 and 7/default (measurement service request, network fetch and error event) with their
 * constructors, and notifyResponse (the fetch result posted to the measurement worker). The live
 * SyncTask throws for each of them and keeps the app's own kinds.
 */
final class SyncTaskLibraryRoles {

    public final class SyncTask implements Runnable {
        // Selects which task run() performs.
        public final int kind;
        public final Object owner;
        public final Object payload;
        public final Object extra;
        public final Object target;

        /**
         * Kind 5. The two strings are forwarded as they are to the service request.
         */
        public SyncTask(MeasurementComponent component, AtomicReference resultRef, String first, String second) {
            this.kind = 5;
            this.owner = component;
            this.payload = resultRef;
            this.extra = first;
            this.target = second;
        }

        /**
         * Kind 7, which falls through to the default branch. The event name is fixed to "_err".
         */
        public SyncTask(AnalyticsHolder holder, String origin, Bundle eventParams) {
            this.kind = 7;
            this.owner = holder;
            this.payload = origin;
            this.extra = "_err";
            this.target = eventParams;
        }

        /**
         * Generic form, used for the menu and constraint-proxy kinds. The caller passes the kind.
         */
        public SyncTask(Object owner, Object payload, Object extra, Object target, int kind) {
            this.kind = kind;
            this.owner = owner;
            this.payload = payload;
            this.extra = extra;
            this.target = target;
        }

        /**
         * Kind 6. appId must be non-empty before the task is built.
         */
        public SyncTask(NetworkFetcher fetcher, String appId, URL url, AnalyticsHolder holder) {
            this.kind = 6;
            this.target = fetcher;
            AppUtils.checkNotEmpty(appId);
            this.payload = url;
            this.owner = holder;
            this.extra = appId;
        }

        @Override
        public final void run() {
            switch (this.kind) {
                case 0: {
                    MessageFactory messageFactory = (MessageFactory) this.payload;
                    // The popup flag is raised only around close(false) and cleared right after, so
                    // later closes behave as usual.
                    if (messageFactory != null) {
                        ((CascadingPopup) ((HoverCallback) this.owner).popup).closingImmediately = true;
                        messageFactory.menu.close(false);
                        ((CascadingPopup) ((HoverCallback) this.owner).popup).closingImmediately = false;
                    }
                    // Only an enabled item with a submenu triggers the action.
                    if (((MenuItem) this.extra).isEnabled() && ((MenuItem) this.extra).hasSubMenu()) {
                        ((MenuModel) this.target).performAction((MenuItem) this.extra, null, 4);
                    }
                    return;
                }
                case 1:
                    try {
                        // A missing extra reads as false, which disables that proxy receiver.
                        boolean batteryNotLow = ((Intent) this.payload).getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                        boolean batteryCharging = ((Intent) this.payload)
                                .getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                        boolean storageNotLow = ((Intent) this.payload).getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                        boolean networkState = ((Intent) this.payload).getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                        WorkLog workLog = WorkLog.get();
                        int receiverTag = ConstraintProxyUpdateReceiver.a;
                        workLog.getClass();
                        // Each constraint proxy receiver is switched on or off to match the flags in
                        // the intent.
                        ComponentSwitch.setEnabled((Context) this.extra, ConstraintProxy.BatteryNotLowProxy.class, batteryNotLow);
                        ComponentSwitch.setEnabled((Context) this.extra, ConstraintProxy.BatteryChargingProxy.class, batteryCharging);
                        ComponentSwitch.setEnabled((Context) this.extra, ConstraintProxy.StorageNotLowProxy.class, storageNotLow);
                        ComponentSwitch.setEnabled((Context) this.extra, ConstraintProxy.NetworkStateProxy.class, networkState);
                    } finally {
                        ((BroadcastReceiver.PendingResult) this.target).finish();
                    }
                    return;
                case 5: {
                    MeasurementServiceClient serviceClient = ((MeasurementRuntime) ((MeasurementComponent) this.owner).host).getServiceClient();
                    AtomicReference resultRef = (AtomicReference) this.payload;
                    String first = (String) this.extra;
                    String second = (String) this.target;
                    // Both checks run before the app info is built and the request is sent. The result
                    // comes back through resultRef.
                    serviceClient.checkThread();
                    serviceClient.checkReady();
                    zzq appInfo = serviceClient.createAppInfo(false);
                    serviceClient.runOnService(new ServiceRequestTask(serviceClient, resultRef, first, second, appInfo));
                    return;
                }
                // Runs off the worker thread but first checks that the worker exists.
                case 6: {
                    WorkerScheduler worker = ((MeasurementRuntime) ((NetworkFetcher) this.target).host).worker;
                    MeasurementRuntime.ensureInitialized(worker);
                    worker.checkOnWorker();
                    int responseCode = 0;
                    Map<String, List<String>> headerFields = null;
                    HttpURLConnection httpURLConnection = null;
                    byte[] body;
                    try {
                        ComponentBase fetcher = (NetworkFetcher) this.target;
                        URLConnection openConnection = ((URL) this.payload).openConnection();
                        // A non-HTTP URL is reported as an IOException with status code 0 and no
                        // headers.
                        if (!(openConnection instanceof HttpURLConnection)) {
                            throw new IOException("Failed to obtain HTTP connection");
                        }
                        HttpURLConnection opened = (HttpURLConnection) openConnection;
                        opened.setDefaultUseCaches(false);
                        ((MeasurementRuntime) fetcher.host).getClass();
                        // Connect waits up to 60000 ms and each read up to 61000 ms.
                        opened.setConnectTimeout(60000);
                        ((MeasurementRuntime) fetcher.host).getClass();
                        opened.setReadTimeout(61000);
                        // Redirects are not followed. A 3xx response is reported as is, with its own
                        // code and headers.
                        opened.setInstanceFollowRedirects(false);
                        opened.setDoInput(true);
                        httpURLConnection = opened;
                        responseCode = httpURLConnection.getResponseCode();
                        headerFields = httpURLConnection.getHeaderFields();
                        InputStream inputStream = null;
                        try {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            // HttpURLConnection throws here for 4xx and 5xx responses. Those arrive
                            // with their real status code and headers, an exception and a null body.
                            inputStream = httpURLConnection.getInputStream();
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int read = inputStream.read(buffer);
                                // The whole body is buffered in memory in 1024-byte chunks.
                                if (read <= 0) {
                                    break;
                                }
                                byteArrayOutputStream.write(buffer, 0, read);
                            }
                            body = byteArrayOutputStream.toByteArray();
                        } finally {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        }
                    } catch (IOException e) {
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        notifyResponse(responseCode, e, null, headerFields);
                        return;
                    } catch (Throwable th) {
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        notifyResponse(responseCode, null, null, headerFields);
                        throw th;
                    }
                    // Disconnect comes before the notification on every path, so the callback never
                    // sees an open connection.
                    httpURLConnection.disconnect();
                    notifyResponse(responseCode, null, body, headerFields);
                    return;
                }
                default: {
                    MeasurementUtils utils = ((AnalyticsService) ((AnalyticsHolder) this.owner).service).getUtils();
                    String eventName = (String) this.extra;
                    Bundle bundle = (Bundle) this.target;
                    ((WallClock) ((AnalyticsService) ((AnalyticsHolder) this.owner).service).getClock()).getClass();
                    // The event name comes from extra, which is "_err" for the analytics constructor.
                    // The timestamp is wall time in milliseconds.
                    zzau event = utils.createEvent(eventName, bundle, "auto", System.currentTimeMillis(), false);
                    AnalyticsService service = (AnalyticsService) ((AnalyticsHolder) this.owner).service;
                    AppUtils.checkNotNull(event);
                    // The payload string is passed on as the origin of the logged event.
                    service.logEvent(event, (String) this.payload);
                    return;
                }
            }
        }

        /**
         * The result is posted to the measurement worker, so handling runs on that worker thread
         * rather than on the caller's.
         */
        public final void notifyResponse(int statusCode, IOException exception, byte[] bArr, Map<String, List<String>> headersMap) {
            WorkerScheduler worker = ((MeasurementRuntime) ((NetworkFetcher) this.target).host).worker;
            MeasurementRuntime.ensureInitialized(worker);
            worker.post(new ResponseCallback(this, statusCode, exception, bArr, headersMap));
        }
    }
}
