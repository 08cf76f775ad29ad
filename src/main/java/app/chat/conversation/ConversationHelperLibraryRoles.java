package app.chat.conversation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import androidx.appcompat.widget.Toolbar;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.UriModel;
import com.chat.android.conversation.attachment.gallery.model.AttachmentModel;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.conversation.attachment.video.utils.AppVersionInfo;
import com.chat.android.conversation.attachment.video.utils.MapsLoader;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.service.CallService;
import com.chat.android.util.AppUtil;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import agent.UserAgentSource;
import appcore.AppInstance;
import app.attachment5.AttachmentHandler;
import app.attachment5.ContactAttachmentHandler;
import app.attachment5.FileMessageSender;
import app.attachment5.MediaAttachmentHandler;
import app.call4.CallManager;
import app.call4.CallServiceIntents;
import callback.ResultListener;
import callbacks.ResultCallback;
import checks.Preconditions;
import codes.HeartbeatCodes;
import kotlin.collections.CollectionsKt;
import colors.ColorMixer;
import androidx.core.content.ContextCompat;
import compat.SyncLock;
import app.chat.sync.AttachmentDataManager;
import app.chat.sync.CallTaskManager;
import app.ddp.ClientHolder;
import app.ddp.DdpClient;
import events.EncodedPayload;
import events.EventRecord;
import exec.ResultContract;
import gms.GmsMetadata;
import heartbeat.HeartbeatSource;
import heartbeat.HeartbeatStorage;
import app.heartbeat.HeartbeatStore;
import app.chat.media2.MultiHolder;
import app.chat.media2.MultiTypeHolder;
import http.RequestBuilder;
import http.RequestHeaders;
import http.RequestUrl;
import app.chat.util.ChatActivityUtils;
import inject.LazyProvider;
import installations.InstallationToken;
import installations.InstallationsApi;
import installations.InstallationsService;
import iter.HeaderIterator;
import app.jobs2.VideoCompressTask;
import app.listeners.ConfirmDeleteListener;
import app.listeners.MemberChangeListener;
import app.listeners.MenuItemClickListener;
import media.MediaObserver;
import app.media3.MediaUtils;
import app.call6.MediaHelper;
import menu.PopupDismissHandler;
import menu.PopupHelper;
import menu.PopupMenuItemHandler;
import menu.PopupPresenter;
import app.message.model.MessageModel;
import models.AttachmentObject;
import models.VoiceObject;
import pairs.HeaderEntry;
import rpc.InstanceIdHelper;
import rpc.MessengerClient;
import rpc.RpcContinuations;
import rpc.RpcExecutors;
import rpc.RpcRequest;
import app.call3.CallState;
import app.util.functional.Stream;
import app.connect.ListenerAdapter;
import system.HandlerFactory;
import system.PackageLookup;
import taskutil.TaskUtils;
import tasks.ActivityLauncher;
import theme.ThemeSettings;
import background.TaskCallback;
import tint.IconTints;
import attachment.AttachmentType;
import types.MessageType;
import app.click.DialogBuilder;
import app.click.DialogParams;
import app.click.DispatchRunnable;
import vector.VectorIcons;
import work.BackgroundTask;

/**
 * Library roles that R8 merged into ConversationHelper, split back out: firebase-messaging's
 * token request (GmsRpc, kind 6: constructors, addCommonParams, sendToken, the registration
 * continuation), OkHttp's Request (kind 7: toBuilder, toString) and transport-runtime's event
 * builder (build). The app uses the served libraries for these and builds none of the kinds, so
 * this file stays out of the build (see README).
 */
final class ConversationHelperLibraryRoles {
    public int kind;
    public Object target;
    public Object method;
    public Object primary;
    public Object secondary;
    public Object extra;
    public Object host;

    /**
     * Checks every required field before building, so one exception names all missing ones. method
     * is not checked and may be null. Example: with only primary unset, the message reads "Missing
     * required properties: encodedPayload".
     */
    public final EventRecord build() {
        // Each name starts with a space, which separates the names in the final message.
        String str = target == null ? " transportName" : "";
        if (primary == null) {
            str = str.concat(" encodedPayload");
        }
        if (secondary == null) {
            str = SharedStaticHelpers.k(str, " eventMillis");
        }
        if (extra == null) {
            str = SharedStaticHelpers.k(str, " uptimeMillis");
        }
        if (host == null) {
            str = SharedStaticHelpers.k(str, " autoMetadata");
        }
        if (str.isEmpty()) {
            return new EventRecord((String) target, (Integer) method, (EncodedPayload) primary, (Long) secondary, (Long) extra, (Map) host);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    public final ActivityLauncher registerLauncher(ActivityLauncher actionLauncher) {
        return actionLauncher.register(new ResultContract(10), new ResultCallback(this, 25));
    }

    /**
     * Tags are copied into a new LinkedHashMap, keeping their order, so changes to the builder's
     * params do not reach this request.
     */
    public final RequestBuilder toBuilder() {
        RequestBuilder requestBuilder = new RequestBuilder(0);
        requestBuilder.params = new LinkedHashMap();
        requestBuilder.url = (RequestUrl) target;
        requestBuilder.method = (String) method;
        requestBuilder.loader = (MapsLoader) secondary;
        LinkedHashMap params;
        if (((Map) extra).isEmpty()) {
            params = new LinkedHashMap();
        } else {
            Map tags = (Map) extra;
            Preconditions.checkNotNull(tags, "<this>");
            params = new LinkedHashMap(tags);
        }
        requestBuilder.params = params;
        requestBuilder.headers = ((RequestHeaders) primary).build();
        return requestBuilder;
    }

    /**
     * Fills the registration bundle shared by every token request. A failing installation id
     * lookup propagates as ExecutionException or InterruptedException. A failing auth token lookup
     * only leaves its entry out.
     */
    public final void addCommonParams(String str, String str2, Bundle bundle) throws ExecutionException, InterruptedException {
        bundle.putString("scope", str2);
        bundle.putString("sender", str);
        bundle.putString("subtype", str);
        AppInstance app = (AppInstance) target;
        app.checkNotDeleted();
        bundle.putString("gmp_app_id", app.options.applicationId);
        AppVersionInfo versionInfo = (AppVersionInfo) method;
        int versionCode;
        // The Play services version code is cached on versionInfo under its lock. 0 means unknown,
        // so the lookup runs again on each call until the package is found.
        synchronized (versionInfo) {
            if (versionInfo.versionCode == 0) {
                PackageInfo packageInfo;
                try {
                    packageInfo = ((Context) versionInfo.context).getPackageManager().getPackageInfo("com.google.android.gms", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.toString();
                    packageInfo = null;
                }
                // A missing package keeps 0, and "gmsv" is then sent as "0".
                if (packageInfo != null) {
                    versionInfo.versionCode = packageInfo.versionCode;
                }
            }
            versionCode = versionInfo.versionCode;
        }
        bundle.putString("gmsv", Integer.toString(versionCode));
        bundle.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
        bundle.putString("app_ver", ((AppVersionInfo) method).getAppVersion());
        AppVersionInfo nameInfo = (AppVersionInfo) method;
        String versionName;
        // versionName is filled once, lazily, under the same object's lock.
        synchronized (nameInfo) {
            if ((String) nameInfo.versionName == null) {
                nameInfo.populate();
            }
            versionName = (String) nameInfo.versionName;
        }
        bundle.putString("app_ver_name", versionName);
        AppInstance namedApp = (AppInstance) target;
        namedApp.checkNotDeleted();
        String appName = namedApp.name;
        // Sent as is when SHA-1 is not available.
        String nameHash = "[HASH-ERROR]";
        try {
            // Base64 flags 11 are URL_SAFE, NO_WRAP and NO_PADDING. A SHA-1 digest is 20 bytes,
            // which gives 27 characters with no '=' padding and no line break.
            nameHash = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(appName.getBytes()), 11);
        } catch (NoSuchAlgorithmException e) {
        }
        bundle.putString("firebase-app-name-hash", nameHash);
        try {
            String token = ((InstallationToken) TaskUtils.await(((InstallationsService) host).getToken())).token;
            // An empty token is left out rather than sent as an empty value.
            if (!TextUtils.isEmpty(token)) {
                bundle.putString("Goog-Firebase-Installations-Auth", token);
            }
        } catch (ExecutionException | InterruptedException e) {
        }
        bundle.putString("appid", (String) TaskUtils.await(((InstallationsService) host).getId()));
        bundle.putString("cliv", "fcm-23.2.1");
        HeartbeatSource heartbeatSource = (HeartbeatSource) ((LazyProvider) extra).get();
        UserAgentSource userAgentSource = (UserAgentSource) ((LazyProvider) secondary).get();
        // Both providers must yield a value, or no client headers are added.
        if (heartbeatSource != null && userAgentSource != null) {
            HeartbeatStore store = (HeartbeatStore) heartbeatSource;
            int heartbeatCode;
            synchronized (store) {
                long currentTimeMillis = System.currentTimeMillis();
                HeartbeatStorage storage = (HeartbeatStorage) store.storageProvider.get();
                boolean isNewDay;
                // Each step takes the storage lock, and the store lock around both keeps two
                // callers from both seeing a new day.
                synchronized (storage) {
                    isNewDay = storage.isNewDay(currentTimeMillis);
                }
                if (isNewDay) {
                    synchronized (storage) {
                        String date = storage.formatDate(System.currentTimeMillis());
                        // commit() writes synchronously, so the new date is stored before the
                        // headers are added.
                        storage.preferences.edit().putString("last-used-date", date).commit();
                        storage.recordDate(date);
                    }
                    heartbeatCode = 3;
                } else {
                    heartbeatCode = 1;
                }
            }
            // Client headers go out only on the first call of a day (code 3). Later calls that day
            // add neither.
            if (heartbeatCode != 1) {
                bundle.putString("Firebase-Client-Log-Type", Integer.toString(HeartbeatCodes.codeOf(heartbeatCode)));
                bundle.putString("Firebase-Client", userAgentSource.getUserAgent());
            }
        }
    }

    @Override
    public final String toString() {
        // Kind 7 renders, for example, Request{method=GET, url=<url>, headers=[a:1, b:2],
        // tags={k=v}}. The headers and tags parts are left out when empty.
        switch (kind) {
            case 7: {
                StringBuilder sb = new StringBuilder("Request{method=");
                sb.append((String) method);
                sb.append(", url=");
                sb.append((RequestUrl) target);
                if (((RequestHeaders) primary).size() != 0) {
                    sb.append(", headers=[");
                    int i = 0;
                    Iterator iterator = ((RequestHeaders) primary).iterator();
                    HeaderIterator headerIterator = (HeaderIterator) iterator;
                    while (headerIterator.hasNext()) {
                        int i2 = i + 1;
                        // A negative count means int overflow, which throws instead of printing
                        // on.
                        if (i >= 0) {
                            HeaderEntry entry = (HeaderEntry) headerIterator.next();
                            String str = (String) entry.first;
                            String str2 = (String) entry.second;
                            if (i > 0) {
                                sb.append(", ");
                            }
                            sb.append(str);
                            sb.append(':');
                            sb.append(str2);
                            i = i2;
                        } else {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    }
                    sb.append(']');
                }
                if (!((Map) extra).isEmpty()) {
                    sb.append(", tags=");
                    sb.append((Map) extra);
                }
                String result = sb.append('}').toString();
                Preconditions.checkNotNullExpressionValue(result, "StringBuilder().apply(builderAction).toString()");
                return result;
            }
            default:
                return super.toString();
        }
    }

    /**
     * Failures while filling the bundle come back as a failed task instead of being thrown.
     */
    public final ActivityLauncher sendToken(String str, String str2, Bundle bundle) {
        try {
            addCommonParams(str, str2, bundle);
        } catch (InterruptedException | ExecutionException e) {
            return TaskUtils.failed(e);
        }
        InstanceIdHelper instanceIdHelper = (InstanceIdHelper) primary;
        GmsMetadata metadata = instanceIdHelper.metadata;
        int versionCode;
        synchronized (metadata) {
            // Same lazy version lookup as in addCommonParams, cached on the helper's metadata.
            if (metadata.versionCode == 0) {
                PackageInfo info;
                try {
                    info = PackageLookup.of((Context) metadata.context).getPackageInfo(0, "com.google.android.gms");
                } catch (PackageManager.NameNotFoundException e) {
                    int length = String.valueOf(e).length() + 23;
                    new StringBuilder(length);
                    info = null;
                }
                if (info != null) {
                    metadata.versionCode = info.versionCode;
                }
            }
            versionCode = metadata.versionCode;
        }
        ActivityLauncher result;
        // Play services below 12000000 go through the instance id helper, which fails with
        // MISSING_INSTANCEID_SERVICE when the implementation type is 0. Newer versions use the
        // messenger client.
        if (versionCode < 12000000) {
            result = instanceIdHelper.metadata.getImplementationType() != 0
                    ? instanceIdHelper.sendRequest(bundle).chain(RpcExecutors.DIRECT, new com.google.android.gms.internal.measurement.MultiRoleHelper(instanceIdHelper, bundle, 17))
                    : TaskUtils.failed(new IOException("MISSING_INSTANCEID_SERVICE"));
        } else {
            MessengerClient client = MessengerClient.getInstance(instanceIdHelper.context);
            int requestId;
            // Ids are taken under the client lock, so concurrent sends never share one.
            synchronized (client) {
                requestId = client.nextId++;
            }
            result = client.send(new RpcRequest(requestId, bundle, 1)).register(RpcExecutors.DIRECT, RpcContinuations.EXTRACT);
        }
        return result;
    }

    /**
     * The helper is built from the app's context, which appContext reads only after
     * checkNotDeleted passes.
     */
    public ConversationHelperLibraryRoles(AppInstance app, AppVersionInfo versionInfo, LazyProvider userAgentProvider, LazyProvider heartbeatProvider, InstallationsApi installations) {
        this(app, versionInfo, new InstanceIdHelper(appContext(app)), userAgentProvider, heartbeatProvider, installations);
    }

    // Verifies the app instance before its context is handed to the instance id helper.
    private static Context appContext(AppInstance app) {
        int requestCounter = InstanceIdHelper.requestCounter;
        app.checkNotDeleted();
        return app.context;
    }

    public ConversationHelperLibraryRoles(AppInstance app, AppVersionInfo versionInfo, InstanceIdHelper instanceIdHelper, LazyProvider userAgentProvider,
            LazyProvider heartbeatProvider, InstallationsApi installations) {
        kind = 6;
        target = app;
        method = versionInfo;
        primary = instanceIdHelper;
        secondary = userAgentProvider;
        extra = heartbeatProvider;
        host = installations;
    }
}
