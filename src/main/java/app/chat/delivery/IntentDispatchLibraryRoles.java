package app.chat.delivery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.measurement.m8_2;
import com.google.android.gms.internal.measurement.n8_2;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzq;
import com.google.firebase.iid.FirebaseInstanceIdReceiver;

import app.sync2.MeasurementServiceClient;
import app.sync2.MeasurementLogger;
import app.sync2.ActivityLifecycleListener;
import app.sync2.MeasurementFrontend;
import app.sync2.MeasurementFlag;
import app.sync2.MeasurementUtils;
import app.sync2.MeasurementFlags;
import app.sync2.MeasurementService;
import app.sync2.MeasurementHost;
import app.sync2.MeasurementConfig;

import app.chat.conversation.MessageSender;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.receiver.ValueHolder;
import app.sync.TaskRunner;
import app.message.model.MessageModel;
import app.chat.crypto.CryptoManager;
import app.chat.crypto.EphemeralManager;
import callback.SendCallback;
import common.Checks;

/**
 * Out of the build: the library roles that R8 merged into IntentDispatchTask (kind 1 Firebase's
 * instance-id receiver, kinds 2-5 the measurement service's tasks). No app code builds these
 * kinds, and they need the measurement library's internal classes; IntentDispatchTask throws for
 * them. Kept aside, not deleted.
 */
public final class IntentDispatchLibraryRoles implements Runnable {
    public final Object primary;
    public final Object secondary;
    public final Object owner;
    public final boolean flag;
    public final Object extra;
    public final int taskType;

    public IntentDispatchLibraryRoles(FirebaseInstanceIdReceiver instanceIdReceiverInstance, Intent intent, Context context, boolean originalOrderedBroadcast, BroadcastReceiver.PendingResult goAsync) {
        taskType = 1;
        this.primary = instanceIdReceiverInstance;
        this.secondary = intent;
        this.owner = context;
        this.flag = originalOrderedBroadcast;
        this.extra = goAsync;

    }

    @Override
    public final void run() {
        AbstractSafeParcelable parcelable = null;
        switch (this.taskType) {
            case 1: {
                Intent intent1 = (Intent) this.secondary;
                Context context = (Context) this.owner;
                boolean originalOrderedBroadcast = this.flag;
                BroadcastReceiver.PendingResult goAsync2 = (BroadcastReceiver.PendingResult) this.extra;
                try {
                    // The real intent may be wrapped under "wrapped_intent". Only an Intent value
                    // is unwrapped; anything else falls back to handling the outer intent with the
                    // context.
                    Parcelable parcelableExtra = intent1.getParcelableExtra("wrapped_intent");
                    Intent intentWrapped = null;
                    if (parcelableExtra instanceof Intent) {
                        intentWrapped = (Intent) parcelableExtra;
                    }
                    int resultCode = intentWrapped != null ? FirebaseInstanceIdReceiver.c(intentWrapped)
                            : FirebaseInstanceIdReceiver.b(context, intent1);
                    // A result code is set only for ordered broadcasts, the only kind that carries
                    // one back.
                    if (originalOrderedBroadcast) {
                        goAsync2.setResultCode(resultCode);
                    }
                } finally {
                    // finish() runs even when handling throws, because a goAsync() broadcast stays
                    // pending until finished.
                    goAsync2.finish();
                }
                return;
            }
            case 2: {
                MeasurementServiceClient client = ((MeasurementHost) ((MeasurementFrontend) this.owner).host).getServiceClient();
                AtomicReference resultRef = (AtomicReference) this.primary;
                String origin = (String) this.extra;
                String name = (String) this.secondary;
                boolean includeInternal = this.flag;
                // Both checks run before the app metadata is read: this must be on the worker
                // thread, after initialization.
                client.checkOnWorkerThread();
                client.checkInitialized();
                zzq appMetadata = client.getAppMetadata(false);
                // Argument order matters: origin becomes the fetch task's tag, and name becomes
                // its messageId. The result lands in resultRef.
                client.runOnService(new SentMessageUpdateTaskLibraryRoles(client, resultRef, origin, name, appMetadata, includeInternal));
                return;
            }
            case 3: {
                ActivityLifecycleListener listener = (ActivityLifecycleListener) this.owner;
                boolean hasIntentData = this.flag;
                Uri data = (Uri) this.primary;
                String origin = (String) this.extra;
                String referrer = (String) this.secondary;
                MeasurementFrontend frontend = (MeasurementFrontend) listener.frontend;
                frontend.checkOnWorkerThread();
                MeasurementUtils utils;
                m8_2 flagSource;
                MeasurementFlag sfmcFlag;
                boolean sfmcEnabled;
                boolean empty;
                // A runtime failure while reading utils or config is logged and ends the task
                // before any campaign event.
                try {
                    utils = ((MeasurementHost) frontend.host).utils;
                    MeasurementHost.checkUtils(utils);
                    flagSource = m8_2.b;
                    ((n8_2) flagSource.a.a()).getClass();
                    MeasurementConfig config = ((MeasurementHost) frontend.host).config;
                    sfmcFlag = MeasurementFlags.SFMC_ID;
                    sfmcEnabled = config.isEnabled(null, sfmcFlag);
                    empty = TextUtils.isEmpty(referrer);
                } catch (RuntimeException e) {
                    MeasurementLogger errorLogger = ((MeasurementHost) frontend.host).logger;
                    MeasurementHost.checkLogger(errorLogger);
                    errorLogger.error.logValue(e, "Throwable caught in handleReferrerForOnActivityCreated");
                    return;
                }
                try {
                    Bundle bundle;
                    parseReferrer:
                    {
                        if (empty) {
                            bundle = null;
                            break parseReferrer;
                        }
                        // A referrer qualifies only if one of these keys appears anywhere in the
                        // string. sfmc_id also counts, but only while the SFMC_ID flag is enabled.
                        if (!referrer.contains("gclid") && !referrer.contains("utm_campaign") && !referrer.contains("utm_source")
                                && !referrer.contains("utm_medium") && !referrer.contains("utm_id") && !referrer.contains("dclid")
                                && !referrer.contains("srsltid")) {
                            if (!sfmcEnabled || !referrer.contains("sfmc_id")) {
                                MeasurementLogger paramsLogger = ((MeasurementHost) utils.host).logger;
                                MeasurementHost.checkLogger(paramsLogger);
                                paramsLogger.verbose.log("Activity created with data 'referrer' without required params");
                                bundle = null;
                                break parseReferrer;
                            }
                        }
                        bundle = utils.parseCampaignParams(sfmcEnabled, Uri.parse("https://google.com/search?".concat(referrer)));
                        if (bundle != null) {
                            // "_cis" records where the parameters came from: "referrer" here and
                            // "intent" below.
                            bundle.putString("_cis", "referrer");
                        }
                    }
                    if (hasIntentData) {
                        MeasurementUtils intentUtils = ((MeasurementHost) frontend.host).utils;
                        MeasurementHost.checkUtils(intentUtils);
                        ((n8_2) flagSource.a.a()).getClass();
                        Bundle intentBundle = intentUtils.parseCampaignParams(((MeasurementHost) frontend.host).config.isEnabled(null, sfmcFlag), data);
                        if (intentBundle != null) {
                            intentBundle.putString("_cis", "intent");
                            // If only the referrer carried a gclid, it is kept on the intent event
                            // as "_cer", for example "gclid=b".
                            if (!intentBundle.containsKey("gclid") && bundle != null && bundle.containsKey("gclid")) {
                                intentBundle.putString("_cer", String.format("gclid=%s", bundle.getString("gclid")));
                            }
                            frontend.logEvent(origin, "_cmp", intentBundle);
                            frontend.campaignTracker.track(intentBundle, origin);
                        }
                    }
                    if (TextUtils.isEmpty(referrer)) {
                        return;
                    }
                    MeasurementLogger referrerLogger = ((MeasurementHost) frontend.host).logger;
                    MeasurementHost.checkLogger(referrerLogger);
                    referrerLogger.verbose.logValue(referrer, "Activity created with referrer");
                    // With LOG_REFERRER_CAMPAIGN enabled, the parsed referrer is logged as its own
                    // "_cmp" event and the stored referrer is cleared with null.
                    if (((MeasurementHost) frontend.host).config.isEnabled(null, MeasurementFlags.LOG_REFERRER_CAMPAIGN)) {
                        if (bundle != null) {
                            frontend.logEvent(origin, "_cmp", bundle);
                            frontend.campaignTracker.track(bundle, origin);
                        } else {
                            MeasurementLogger invalidLogger = ((MeasurementHost) frontend.host).logger;
                            MeasurementHost.checkLogger(invalidLogger);
                            invalidLogger.verbose.logValue(referrer, "Referrer does not contain valid parameters");
                        }
                        frontend.updateReferrer(null);
                        return;
                    }
                    // Otherwise the raw referrer is stored only when it holds a gclid plus one of
                    // these utm keys. This set differs from the earlier one: utm_term and
                    // utm_content count here, but utm_id, dclid and srsltid do not.
                    if (referrer.contains("gclid") && (referrer.contains("utm_campaign") || referrer.contains("utm_source")
                            || referrer.contains("utm_medium") || referrer.contains("utm_term") || referrer.contains("utm_content"))) {
                        if (!TextUtils.isEmpty(referrer)) {
                            frontend.updateReferrer(referrer);
                        }
                        return;
                    }
                    MeasurementLogger missingLogger = ((MeasurementHost) frontend.host).logger;
                    MeasurementHost.checkLogger(missingLogger);
                    missingLogger.verbose.log("Activity created with data 'referrer' without required params");
                    return;
                } catch (RuntimeException e) {
                    MeasurementLogger errorLogger = ((MeasurementHost) frontend.host).logger;
                    MeasurementHost.checkLogger(errorLogger);
                    errorLogger.error.logValue(e, "Throwable caught in handleReferrerForOnActivityCreated");
                    return;
                }
            }
            case 4: {
                MeasurementServiceClient client = (MeasurementServiceClient) this.owner;
                MeasurementService service = client.service;
                // Without a bound service the event is dropped and only logged.
                if (service == null) {
                    MeasurementLogger logger = ((MeasurementHost) client.host).logger;
                    MeasurementHost.checkLogger(logger);
                    logger.error.log("Discarding data. Failed to send event to service");
                } else {
                    Checks.checkNotNull((zzq) this.primary);
                    ((MeasurementServiceClient) this.owner).sendParcel(service, !this.flag ? (zzau) this.secondary : parcelable, (zzq) this.primary);
                    ((MeasurementServiceClient) this.owner).onServiceUsed();
                }
                return;
            }
            default: {
                // Type 5 keeps the service client in extra, not in owner.
                MeasurementServiceClient client = (MeasurementServiceClient) this.extra;
                MeasurementService service = client.service;
                if (service == null) {
                    MeasurementLogger logger = ((MeasurementHost) client.host).logger;
                    MeasurementHost.checkLogger(logger);
                    logger.error.log("Discarding data. Failed to send conditional user property to service");
                } else {
                    Checks.checkNotNull((zzq) this.primary);
                    ((MeasurementServiceClient) this.extra).sendParcel(service, !this.flag ? (zzac) this.secondary : parcelable, (zzq) this.primary);
                    ((MeasurementServiceClient) this.extra).onServiceUsed();
                }
                return;
            }
        }
    }

    /**
     * Type 4 sends an event parcel, with the app metadata passed in query.
     */
    public IntentDispatchLibraryRoles(MeasurementServiceClient e5, zzq query, boolean z, zzau zzau, String str) {
        this.taskType = 4;
        this.owner = e5;
        this.primary = query;
        this.flag = z;
        this.secondary = zzau;
        this.extra = str;
    }

    /**
     * Type 5 stores the client in extra and the second zzac in owner, matching what the default
     * branch reads.
     */
    public IntentDispatchLibraryRoles(MeasurementServiceClient e5, zzq query, boolean z, zzac zzac, zzac zzac2) {
        this.taskType = 5;
        this.extra = e5;
        this.primary = query;
        this.flag = z;
        this.secondary = zzac;
        this.owner = zzac2;
    }

    /**
     * Type 3: z says whether uri carries campaign data to parse. str is the origin and str2 is the
     * referrer.
     */
    public IntentDispatchLibraryRoles(ActivityLifecycleListener listener, boolean z, Uri uri, String str, String str2) {
        this.taskType = 3;
        this.owner = listener;
        this.flag = z;
        this.primary = uri;
        this.extra = str;
        this.secondary = str2;
    }

    /**
     * Type 2: str is the origin and str2 is the property name. z is passed on as the include flag.
     */
    public IntentDispatchLibraryRoles(MeasurementFrontend frontend, AtomicReference atomicReference, String str, String str2, boolean z) {
        this.taskType = 2;
        this.owner = frontend;
        this.primary = atomicReference;
        this.extra = str;
        this.secondary = str2;
        this.flag = z;

    }

}
