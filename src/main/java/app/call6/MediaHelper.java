/*
 * Gathers unrelated helpers for a chat client behind one class that implements several callback
 * and factory interfaces. Outgoing server calls go through ClientHolder.client, some only when a
 * server session exists. Incoming method records are routed by method name into tasks on a
 * FifthTaskQueue. Other parts find native libraries inside the base and split APKs, build a phone
 * sign-up form, revoke sign-in, create and start MediaCodec adapters, pick subtitle decoders by
 * MIME type, and read dynamic module versions through static loader state. Apart from kind and
 * subscriptions, all shared state is static state in other classes.
 */
package app.call6;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.preference.Preference;

import app.attachment5.GroupTask;
import app.auth.AuthApis;
import app.base.BaseActivity;
import app.call3.TurnAccount;
import app.call4.CallServiceIntents;
import app.callback.FeatureListener;
import app.callback.ToastCallback;
import app.chat.crypto.MessageCallback;
import app.chat.media2.MultiHolder;
import app.chat.sync.ChatSyncHelper;
import app.chat.sync.GroupUpdateTask;
import app.chat.sync.MethodRecordDeleteTask;
import app.chat.task2.ChatTask;
import app.client.ConnectedClient;
import app.clock.DensityUtils;
import app.clock.ElapsedClock;
import app.codec.CodecAdapter;
import app.codec.CodecAdapterFactory;
import app.codec.CodecConfiguration;
import app.codec.SimpleCodecAdapter;
import app.connect.ListenerAdapter;
import app.ddp.ClientHolder;
import app.ddp.DdpClient;
import dialogs.DialogUtils;
import app.executor.FifthTaskQueue;
import app.googleapi.ApiManager;
import app.googleapi.WindowDelegate;
import app.group2.FlagCallback;
import app.group2.GroupCallback;
import app.group2.JoinTarget;
import app.inject.ValueProvider;
import logging.AppLog;
import app.logging.TaggedLogger;
import app.mapping.LongTransform;
import app.mediapreview.MediaPreviewHandler;
import app.message.model.MessageModel;
import okhttp3.FormBody;
import okhttp3.Request;
import app.parcel.ParcelWriter;
import app.remote.ResourceContext;
import app.settings.PreferenceActionListener;
import app.signin.RevokeAccessCall;
import app.signin.SignInLogs;
import app.signin.SignInState;
import app.signin.TokenStore;
import ratchet.ChatStatusRealmModel;
import app.subtitle.CueListDecoder;
import app.subtitle.DecoderFactory;
import app.subtitle.TextDecoder;
import app.subtitle.binary.BinarySubtitleDecoder;
import app.subtitle.cea.Cea608TextDecoder;
import app.subtitle.cea.Cea708TextDecoder;
import app.subtitle.pgs.PgsTextDecoder;
import app.subtitle.ssa.SsaTextDecoder;
import app.subtitle.subrip.SubripTextDecoder;
import app.subtitle.ttml.TtmlTextDecoder;
import app.subtitle.tx3g.Tx3gTextDecoder;
import app.subtitle.webvtt.VttTextDecoder;
import background.TaskCallback;
import app.tuple.TaggedPair;
import app.upload.ApiClient;
import app.upload.StatusCallback;
import app.util.ApkLogger;

import com.bumptech.glide.load.resource.bitmap.DelegateLastLoaderFactory;
import com.chat.android.MyApplication;
import com.chat.android.service.CallService;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import media.Format;

import io.realm.n0_2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.util.CursorHolder;
import app.util.ModuleClassLoader;
import app.util.RegisterHelper;
import app.util.ServiceProxyA;
import app.util.VersionSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The kind field only changes what get() returns: a new ElapsedClock(1); 17 and 18 were the
 * datatransport library's executor and store configuration, which no app caller constructs. No
 * other method here reads kind.
 */
public final class MediaHelper implements FeatureListener, PreferenceActionListener, LongTransform, ValueProvider, CodecAdapterFactory, DecoderFactory, VersionSource, Runnable {
    /**
     * Set once by either constructor and never changed afterwards.
     */
    public final int kind;
    /** The client's subscriptions, which AppStartup hands over after subscribing. */
    public SubscriptionManager subscriptions;

    /**
     * Leaves subscriptions null, so callers using this constructor must not expect a subscription
     * manager.
     */
    public MediaHelper(int kind) {
        this.kind = kind;
    }

    public MediaHelper(SubscriptionManager subscriptions, int kind) {
        this.subscriptions = subscriptions;
        this.kind = kind;
    }

    /** AppStartup runs this 300 ms after subscribing; the first commit holds no more of its body. */
    @Override
    public final void run() {
    }

    /**
     * A null groupId sends nothing and reports nothing. With no server session, target is cast to
     * GroupTask and fail(1) is called, so target must be a GroupTask on that path or a
     * ClassCastException follows. Otherwise verifyGroupInfo is called with the single argument
     * groupId, and the reply goes to a MessageCallback that holds target and map.
     */
    public static void sendGroupInfoRequest(String groupId, Map map, JoinTarget target) {
        Object[] args = {groupId};
        if (groupId != null) {
            if (com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
                ClientHolder.client.call("verifyGroupInfo", args, new MessageCallback(target, map, 3));
            } else {
                ((GroupTask) target).fail(1);
            }
        }
    }

    /**
     * The server receives the arguments in the order [messageServerId, senderId], and the reply
     * goes to a FlagCallback holding both. No session check is made here, unlike the group
     * requests.
     */
    public static void sendVerifyGroupMessage(int senderId, MessageModel message) {
        Object[] args = {message.messageServerId, Integer.valueOf(senderId)};
        // read only so that the client class is initialised before the call
        String[] supportedVersions = DdpClient.SUPPORTED_VERSIONS;
        ClientHolder.client.call("verifyGroupMessage", args, new FlagCallback(senderId, message));
    }

    /**
     * id must be a decimal int, or Integer.parseInt throws NumberFormatException before any task
     * is queued. Each call builds its own ChatSyncHelper and FifthTaskQueue.
     */
    public static void dispatchEvent(String id, String method, String params, String key) {
        ChatSyncHelper mConvHelper = new ChatSyncHelper(1);
        int parsedId = Integer.parseInt(id);
        GroupUpdateTask task = new GroupUpdateTask(mConvHelper, parsedId, method, params, key);
        new FifthTaskQueue().enqueue(task);
    }

    /**
     * Both null and an IOException from close are ignored. Any other exception from close still
     * propagates.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The codec is looked up by the exact name in configuration.codecInfo. An IOException from
     * createByCodecName propagates to the caller with no codec created.
     */
    public static MediaCodec createCodec(CodecConfiguration configuration) throws IOException {
        String name = configuration.codecInfo.name;
        yd.TraceAndNullChecks.c("createCodec:" + name);
        MediaCodec codec = MediaCodec.createByCodecName(name);
        yd.TraceAndNullChecks.y();
        return codec;
    }

    /**
     * Same parsing rule as dispatchEvent, but it queues a MethodRecordDeleteTask that carries only
     * the numeric id.
     */
    public static void dispatchIdEvent(String id) {
        ChatSyncHelper mConvHelper = new ChatSyncHelper(1);
        int parsedId = Integer.parseInt(id);
        MethodRecordDeleteTask task = new MethodRecordDeleteTask(mConvHelper, parsedId);
        new FifthTaskQueue().enqueue(task);
    }

    /**
     * Candidate APKs come from findLibraryNames(context), base APK first. Each one gets up to five
     * attempts to open, and IOExceptions are swallowed between attempts. An opened file is scanned
     * for lib/<abi>/<libraryName> in the order of abis, so earlier ABIs win. Returns null when no
     * APK holds a match.
     */
    public static TaggedPair findNativeLibrary(Context context, String[] abis, String libraryName, ApkLogger logger) {
        String[] apkPaths = findLibraryNames(context);
        int length = apkPaths.length;
        for (int i = 0; i < length; i++) {
            String apkPath = apkPaths[i];
            ZipFile zipFile = null;
            int attempt = 0;
            while (true) {
                attempt++;
                // attempt reaches 6 only after five failures. zipFile then stays null and this APK
                // is skipped.
                if (attempt < 6) {
                    try {
                        zipFile = new ZipFile(new File(apkPath), 1);
                        break;
                    } catch (IOException ignored) {
                    }
                } else {
                    break;
                }
            }
            if (zipFile != null) {
                int pass = 0;
                while (true) {
                    pass++;
                    // The ABI scan is repeated for up to five passes before this APK's file is
                    // closed.
                    if (pass >= 6) {
                        break;
                    }
                    int abiCount = abis.length;
                    for (int j = 0; j < abiCount; j++) {
                        // For example, abis {"arm64-v8a"} and libraryName "libx.so" give the entry
                        // path "lib/arm64-v8a/libx.so" when the separator is '/'.
                        String entryPath = "lib" + File.separatorChar + abis[j] + File.separatorChar + libraryName;
                        Object[] logArgs = {entryPath, apkPath};
                        ApkLogger.debug("Looking for %s in APK %s...", logArgs);
                        ZipEntry entry = zipFile.getEntry(entryPath);
                        if (entry != null) {
                            // The ZipFile is returned still open inside the pair, because the
                            // entry can only be read through it.
                            return new TaggedPair(14, zipFile, entry);
                        }
                    }
                }
                // This close is reached only when no ABI matched in this APK.
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * Builds form parameters for a phone-number request. Build.VERSION.RELEASE falls back to an
     * empty string when null. The manufacturer is put in front of the model unless the model
     * already starts with it. For example, manufacturer "Acme" and model "X1" give "Acme X1",
     * while model "Acme X1" stays as it is.
     */
    public static ApiClient buildRequestParams(int countryCode, String mLastEnteredPhone) throws JSONException {
        AppLog.ensureInitialized();
        JSONObject deviceInfo = new JSONObject();
        String release = Build.VERSION.RELEASE;
        if (release == null) {
            release = "";
        }
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // startsWith is case-sensitive, so a model that starts with the manufacturer in different
        // letter case still gets the prefix.
        if (!model.startsWith(manufacturer)) {
            StringBuilder sb = new StringBuilder();
            sb.append(manufacturer);
            sb.append(" ");
            sb.append(model);
            model = sb.toString();
        }
        deviceInfo.put("buildVersion", release);
        deviceInfo.put("model", model);
        ApiClient client = new ApiClient();
        // The form builder must be in place before addQueryParam is called, because the parameters
        // are added to this client.
        client.formBuilder = new FormBody.Builder();
        client.addQueryParam("phoneNumber", mLastEnteredPhone);
        client.addQueryParam("source", "1");
        StringBuilder countryCodeText = new StringBuilder();
        countryCodeText.append(countryCode);
        // The int is turned into decimal text, so countryCode 44 becomes "44".
        client.addQueryParam("countryCode", countryCodeText.toString());
        client.addQueryParam("vendorID", DialogUtils.getVendorId());
        client.addQueryParam("deviceInfo", deviceInfo.toString());
        // A fixed version string, sent unchanged on every request.
        client.addQueryParam("version", "1034110109");
        return client;
    }

    /**
     * Returns null on malformed JSON rather than throwing, so callers must check for null. "[]"
     * gives an empty array. Elements keep their JSON types, such as String, Integer or JSONObject.
     */
    public static Object[] parseJsonArray(String json) {
        Object[] values = null;
        try {
            JSONArray array = new JSONArray(json);
            int length = array.length();
            values = new Object[length];
            for (int i = 0; i < length; i++) {
                values[i] = array.get(i);
            }
        } catch (JSONException ignored) {
        }
        return values;
    }

    /**
     * Collects the ABI directory names under which libraryName appears in any installed APK. The
     * pattern lib/([^/]*)/<libraryName> captures one path segment. For example, entry
     * "lib/x86_64/libx.so" adds "x86_64". libraryName is inserted unescaped, so regex characters
     * in it, such as '.', keep their regex meaning.
     */
    public static String[] findLibraryNames(Context context, String libraryName) {
        StringBuilder sb = new StringBuilder();
        sb.append("lib");
        char separator = File.separatorChar;
        sb.append(separator);
        sb.append("([^\\");
        sb.append(separator);
        sb.append("]*)");
        sb.append(separator);
        sb.append(libraryName);
        Pattern pattern = Pattern.compile(sb.toString());
        // A set merges an ABI found in several APKs into one entry. The returned array's order
        // follows HashSet iteration and is unspecified.
        HashSet abiNames = new HashSet();
        String[] apkPaths = findLibraryNames(context);
        int length = apkPaths.length;
        int i = 0;
        while (i < length) {
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(new File(apkPaths[i]), 1);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    Matcher matcher = pattern.matcher(entries.nextElement().getName());
                    if (matcher.matches()) {
                        abiNames.add(matcher.group(1));
                    }
                }
            } catch (IOException ignored) {
            } finally {
                closeQuietly(zipFile);
            }
            i++;
        }
        return (String[]) abiNames.toArray(new String[abiNames.size()]);
    }

    /**
     * Routes an incoming method record to a queued task, keyed by one argument taken from params.
     * When params is not valid JSON, key stays "". A key argument that is missing or not a String
     * throws ArrayIndexOutOfBoundsException or ClassCastException. Names not listed fall to
     * default and are dropped without any task.
     */
    public static void dispatchMethod(String id, String method, String params) {
        String key = "";
        switch (method) {
            case "setMessageSeenBetween":
                Object[] seenArgs = parseJsonArray(params);
                if (seenArgs != null) {
                    // setMessageSeenBetween is the only case keyed by the third element. For
                    // example, params ["a","b","c"] give key "c".
                    key = (String) seenArgs[2];
                }
                dispatchEvent(id, method, params, key);
                return;
            case "leaveGroup":
            case "deleteGroup":
            case "addGroupMember":
            case "updateGroupTitle":
            case "verifyGroupMessage":
                Object[] groupArgs = parseJsonArray(params);
                if (groupArgs != null) {
                    key = (String) groupArgs[0];
                }
                dispatchEvent(id, method, params, key);
                return;
            case "answerCall":
            case "sendICEInfo":
                Object[] callArgs = parseJsonArray(params);
                if (callArgs != null) {
                    key = (String) callArgs[0];
                }
                dispatchEvent(id, method, params, key);
                return;
            case "sendUnknown":
            case "finishCall":
                Object[] finishArgs = parseJsonArray(params);
                if (finishArgs != null) {
                    key = (String) finishArgs[0];
                }
                dispatchEvent(id, method, params, key);
                return;
            case "uu":
                Object[] uuArgs = parseJsonArray(params);
                if (uuArgs != null) {
                    key = (String) uuArgs[0];
                }
                dispatchEvent(id, method, params, key);
                return;
            case "connectionEstablished":
            case "updateCallOption":
            case "switchCallType":
            case "getMemberId":
            case "updatePNToken":
                // These methods are queued with an empty key and params are not parsed. The code
                // matches dispatchEvent(id, method, params, "").
                ChatSyncHelper mConvHelper = new ChatSyncHelper(1);
                int parsedId = Integer.parseInt(id);
                GroupUpdateTask task = new GroupUpdateTask(mConvHelper, parsedId, method, params, "");
                new FifthTaskQueue().enqueue(task);
                return;
            default:
                return;
        }
    }

    /**
     * Each call sends a new random UUID together with id, so two calls never share the second
     * argument.
     */
    public static void sendRandomIdRequest(String id) {
        Object[] args = {id, UUID.randomUUID().toString()};
        String[] supportedVersions = DdpClient.SUPPORTED_VERSIONS;
        ClientHolder.client.call("uu", args, new ToastCallback(0));
    }

    /**
     * Clears the stored refresh token and sign-in state, then signs out every connected client.
     * Next, if an ApiManager exists, it bumps its callCount and puts message 10 at the front of
     * its handler queue. Finally it runs the revoke call through windowDelegate. The debug log is
     * written only when the logger level is 3 or lower.
     */
    public static void revokeAccess(WindowDelegate windowDelegate) {
        Context context = windowDelegate.context;
        TaggedLogger logger = SignInLogs.LOGGER;
        Object[] logArgs = new Object[0];
        if (logger.level <= 3) {
            logger.debug("Revoking access", logArgs);
        }
        TokenStore.getInstance(context).removeKey("refreshToken");
        SignInState.getInstance(context).clear();
        Set lock = ConnectedClient.ALL_CLIENTS;
        // holds the client set while iterating it
        synchronized (lock) {
            for (ConnectedClient client : (Set<ConnectedClient>) lock) {
                client.signOut();
            }
        }
        // The instance is read and used under ApiManager.LOCK, so it cannot be swapped between the
        // null check and the message post.
        synchronized (ApiManager.LOCK) {
            ApiManager manager = ApiManager.instance;
            if (manager != null) {
                manager.callCount.incrementAndGet();
                Handler handler = manager.handler;
                handler.sendMessageAtFrontOfQueue(handler.obtainMessage(10));
            }
        }
        windowDelegate.execute(new RevokeAccessCall(AuthApis.SIGN_IN_API, windowDelegate));
    }

    public static void startLogin(Request conversation, MediaPreviewHandler handler, StatusCallback callback) {
        // The request is queued asynchronously, and its outcome goes to handler.
        ApiClient.buildClient(null).newCall(conversation).enqueue(handler);
    }

    /**
     * Returns the base APK path first, then any split APK paths. For example, two splits give
     * three paths. When splitSourceDirs is null or empty, only sourceDir is returned.
     */
    public static String[] findLibraryNames(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] splitSourceDirs = applicationInfo.splitSourceDirs;
        if (splitSourceDirs == null || splitSourceDirs.length == 0) {
            return new String[]{applicationInfo.sourceDir};
        }
        int length = splitSourceDirs.length;
        String[] paths = new String[length + 1];
        paths[0] = applicationInfo.sourceDir;
        System.arraycopy(splitSourceDirs, 0, paths, 1, length);
        return paths;
    }

    /**
     * The codec is configured with flags 0 and then started. A failure after creation releases the
     * codec before rethrowing, so no half-set-up codec is left behind. If createCodec itself
     * throws, codec is still null and nothing is released.
     */
    @Override
    public final CodecAdapter createAdapter(CodecConfiguration configuration) throws IOException {
        MediaCodec codec = null;
        try {
            codec = createCodec(configuration);
            yd.TraceAndNullChecks.c("configureCodec");
            codec.configure(configuration.mediaFormat, configuration.surface, configuration.crypto, 0);
            yd.TraceAndNullChecks.y();
            yd.TraceAndNullChecks.c("startCodec");
            codec.start();
            yd.TraceAndNullChecks.y();
            return new SimpleCodecAdapter(codec);
        } catch (IOException | RuntimeException e) {
            if (codec != null) {
                codec.release();
            }
            throw e;
        }
    }

    /**
     * Does nothing when there is no current activity. Otherwise it queues a ChatTask of kind 13
     * that holds this helper and the activity.
     */
    @Override
    public final void onPreferenceAction(Preference preference) {
        if (MyApplication.getInstance().currentActivity == null) {
            return;
        }
        BaseActivity activity = MyApplication.getInstance().currentActivity;
        ChatTask task = new ChatTask(13, this, activity);
        new FifthTaskQueue().enqueue(task);
    }

    /**
     * Arguments go out as [groupId, list, senderId]. Without a server session nothing is sent, and
     * task.reportFailure is called instead.
     */
    public final void sendAddGroupMember(String groupId, List list, int senderId, GroupTask task) {
        Object[] args = {groupId, list, Integer.valueOf(senderId)};
        if (com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
            ClientHolder.client.call("addGroupMember", args, new GroupCallback(this, list, task, groupId));
        } else {
            task.reportFailure();
        }
    }

    @Override
    public final long passThroughLong(long value) {
        return value;
    }

    /**
     * Loads the descriptor class named after moduleId through the application class loader. It
     * returns MODULE_VERSION only when DensityUtils.areEqual accepts the descriptor's MODULE_ID
     * against moduleId. A missing class, a mismatched id or any reflection error gives 0.
     */
    @Override
    public final int getModuleVersion(Context context, String moduleId) {
        // read only so that the module class is initialised
        ob.DynamiteLoaderState module = ob.DynamiteLoaderState.b;
        int version = 0;
        try {
            Class<?> descriptorClass = context.getApplicationContext().getClassLoader()
                    .loadClass("com.google.android.gms.dynamite.descriptors." + moduleId + ".ModuleDescriptor");
            Field idField = descriptorClass.getDeclaredField("MODULE_ID");
            Field versionField = descriptorClass.getDeclaredField("MODULE_VERSION");
            // The string built on a mismatch is thrown away, so the result stays 0.
            if (!DensityUtils.areEqual(idField.get(null), moduleId)) {
                String.valueOf(idField.get(null));
            } else {
                version = versionField.getInt(null);
            }
        } catch (ClassNotFoundException ignored) {
        } catch (Exception e) {
            "Failed to load module descriptor class: ".concat(String.valueOf(e.getMessage()));
        }
        return version;
    }

    /**
     * Finds a module's version in one of two ways, chosen once and cached in
     * ob.DynamiteLoaderState.d under that class's lock. When the cached choice is true, the
     * version comes from ob.DynamiteLoaderState.b with the last argument false. Otherwise it comes
     * from a binder proxy. Failures on the proxy path give 0, while any Throwable escaping the
     * whole body is rethrown after the final yd call.
     */
    @Override
    public final int loadModuleVersion(Context context, String moduleId, boolean requestFlag) {
        ob.DynamiteLoaderState module = ob.DynamiteLoaderState.b;
        try {
            Boolean useLoader;
            synchronized (ob.DynamiteLoaderState.class) {
                useLoader = ob.DynamiteLoaderState.d;
                if (useLoader == null) {
                    try {
                        Field loaderField = context.getApplicationContext().getClassLoader()
                                .loadClass(DynamiteModule.DynamiteLoaderClassLoader.class.getName())
                                .getDeclaredField("sClassLoader");
                        // Locking the field's declaring class keeps the read and the later writes
                        // to sClassLoader together as one step.
                        synchronized (loaderField.getDeclaringClass()) {
                            ClassLoader classLoader = (ClassLoader) loaderField.get(null);
                            if (classLoader == ClassLoader.getSystemClassLoader()) {
                                useLoader = Boolean.FALSE;
                            } else if (classLoader != null) {
                                try {
                                    // A LoadingException here is ignored, and the cached choice
                                    // still becomes true.
                                    ob.DynamiteLoaderState.c(classLoader);
                                } catch (DynamiteModule.LoadingException ignored) {
                                }
                                useLoader = Boolean.TRUE;
                            } else {
                                if (!ob.DynamiteLoaderState.d(context)) {
                                    // Returns 0 without caching a choice, so a later call checks
                                    // again.
                                    return 0;
                                }
                                // Boolean.TRUE.equals(null) is always false, so only ob.DynamiteLoaderState.f
                                // decides this branch.
                                if (!ob.DynamiteLoaderState.f && !Boolean.TRUE.equals(null)) {
                                    try {
                                        int version = ob.DynamiteLoaderState.b(context, moduleId, requestFlag, true);
                                        String loaderPath = ob.DynamiteLoaderState.e;
                                        if (loaderPath == null || loaderPath.isEmpty()) {
                                            // A null or empty ob.DynamiteLoaderState.e returns the
                                            // version at once, leaving sClassLoader and the cached
                                            // choice untouched.
                                            return version;
                                        }
                                        ClassLoader moduleLoader = RegisterHelper.getClassLoader();
                                        if (moduleLoader == null) {
                                            // On SDK 29 and above the loader comes from
                                            // DelegateLastLoaderFactory. On earlier releases it is
                                            // a ModuleClassLoader over the same path with the
                                            // system class loader as parent.
                                            if (Build.VERSION.SDK_INT >= 29) {
                                                DelegateLastLoaderFactory.c();
                                                String path = ob.DynamiteLoaderState.e;
                                                yd.TraceAndNullChecks.n(path);
                                                moduleLoader = DelegateLastLoaderFactory.b(path, ClassLoader.getSystemClassLoader());
                                            } else {
                                                String path = ob.DynamiteLoaderState.e;
                                                yd.TraceAndNullChecks.n(path);
                                                ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
                                                moduleLoader = new ModuleClassLoader(path, systemClassLoader);
                                            }
                                        }
                                        ob.DynamiteLoaderState.c(moduleLoader);
                                        // Storing the loader in sClassLoader and caching true
                                        // makes later calls take the useLoader path without
                                        // building a loader again.
                                        loaderField.set(null, moduleLoader);
                                        ob.DynamiteLoaderState.d = Boolean.TRUE;
                                        return version;
                                    } catch (DynamiteModule.LoadingException e) {
                                        // On a loading failure, sClassLoader is set to the system
                                        // class loader so later checks see false, and the proxy
                                        // path is used for this call.
                                        loaderField.set(null, ClassLoader.getSystemClassLoader());
                                        useLoader = Boolean.FALSE;
                                    }
                                } else {
                                    loaderField.set(null, ClassLoader.getSystemClassLoader());
                                    useLoader = Boolean.FALSE;
                                }
                            }
                        }
                    } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
                        // Reflection failures fall back to false, so the proxy path is used and
                        // that choice is cached.
                        e.toString();
                        useLoader = Boolean.FALSE;
                    }
                    ob.DynamiteLoaderState.d = useLoader;
                }
            }
            if (useLoader) {
                try {
                    return ob.DynamiteLoaderState.b(context, moduleId, requestFlag, false);
                } catch (DynamiteModule.LoadingException e) {
                    e.getMessage();
                    return 0;
                }
            }
            ServiceProxyA proxy = ob.DynamiteLoaderState.e(context);
            if (proxy == null) {
                return 0;
            }
            Cursor cursor = null;
            try {
                // Transaction 6 returns the provider's API version, which picks one of three
                // protocols: 3 and above use a cursor query, 2 uses transaction 5, and anything
                // lower uses transaction 3. Each reply parcel is recycled right after its int is
                // read.
                Parcel reply = proxy.transact(proxy.newRequest(), 6);
                int apiVersion = reply.readInt();
                reply.recycle();
                if (apiVersion >= 3) {
                    ThreadLocal cursorHolders = ob.DynamiteLoaderState.i;
                    CursorHolder holder = (CursorHolder) cursorHolders.get();
                    // A cursor already held by this thread's holder answers at once, with no new
                    // query.
                    if (holder != null) {
                        Cursor heldCursor = holder.cursor;
                        if (heldCursor != null) {
                            return heldCursor.getInt(0);
                        }
                    }
                    cursor = (Cursor) ResourceContext.unwrap(proxy.queryModule(new ResourceContext(context), moduleId, requestFlag, (Long) ob.DynamiteLoaderState.j.get()));
                    if (cursor != null && cursor.moveToFirst()) {
                        int version = cursor.getInt(0);
                        CursorHolder currentHolder;
                        // The cursor is handed to the thread's holder only for a positive version
                        // and an empty holder. Setting the local to null stops the finally block
                        // from closing a cursor the holder now owns. In every other case the
                        // finally block closes it.
                        if (version > 0 && (currentHolder = (CursorHolder) cursorHolders.get()) != null && currentHolder.cursor == null) {
                            // the holder keeps the cursor open for later calls
                            currentHolder.cursor = cursor;
                            cursor = null;
                        }
                        return version;
                    }
                    // No cursor, or an empty one, counts as version 0.
                    return 0;
                }
                if (apiVersion == 2) {
                    ResourceContext resourceContext = new ResourceContext(context);
                    Parcel request = proxy.newRequest();
                    ParcelWriter.writeBinder(request, resourceContext);
                    request.writeString(moduleId);
                    // The boolean goes over as an int, 1 for true and 0 otherwise, in both older
                    // protocols.
                    request.writeInt(requestFlag ? 1 : 0);
                    Parcel versionReply = proxy.transact(request, 5);
                    int version = versionReply.readInt();
                    versionReply.recycle();
                    return version;
                }
                ResourceContext resourceContext = new ResourceContext(context);
                Parcel request = proxy.newRequest();
                ParcelWriter.writeBinder(request, resourceContext);
                request.writeString(moduleId);
                request.writeInt(requestFlag ? 1 : 0);
                Parcel versionReply = proxy.transact(request, 3);
                int version = versionReply.readInt();
                versionReply.recycle();
                return version;
            } catch (RemoteException e) {
                e.getMessage();
                // Any binder failure on the proxy path counts as version 0 instead of an error.
                return 0;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Throwable e) {
            try {
                yd.TraceAndNullChecks.n(context);
            } catch (Exception ignored) {
            }
            throw e;
        }
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 17:
                throw new UnsupportedOperationException("datatransport internals: kind 17");
            case 18:
                throw new UnsupportedOperationException("datatransport internals: kind 18");
            default:
                return new ElapsedClock(1);
        }
    }

    @Override
    public final void onLoaded(int version, TurnAccount account, String friendId, boolean isVideo) {
        CallServiceIntents intents = new CallServiceIntents();
        CallServiceIntents.sendBroadcastAction("com.chat.android.NEW_CALL_DETECTED");
        Intent intent = new Intent(intents.context, CallService.class);
        intent.setAction("PRE_START_CALL");
        intent.putExtra("friendId", friendId);
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("version", version);
        intent.putExtra("turnAccount", account);
        intents.context.startService(intent);
    }

    @Override
    public final void onError() {
    }

    /**
     * Matches the MIME type to an index first, then builds the decoder for that index. For
     * example, "application/cea-608" gives 8, which shares its case with 6 and yields
     * Cea608TextDecoder(channel, mimeType). A null or unlisted type falls through to
     * IllegalArgumentException, with "null" in the message for a null type.
     */
    public final TextDecoder createSubtitleDecoder(Format format) {
        String mimeType = format.sampleMimeType;
        if (mimeType != null) {
            int decoderIndex = -1;
            switch (mimeType) {
                case "application/dvbsubs":
                    decoderIndex = 0;
                    break;
                case "application/pgs":
                    decoderIndex = 1;
                    break;
                case "application/x-mp4-vtt":
                    decoderIndex = 2;
                    break;
                case "text/vtt":
                    decoderIndex = 3;
                    break;
                case "application/x-quicktime-tx3g":
                    decoderIndex = 4;
                    break;
                case "text/x-ssa":
                    decoderIndex = 5;
                    break;
                case "application/x-mp4-cea-608":
                    decoderIndex = 6;
                    break;
                case "text/x-exoplayer-cues":
                    decoderIndex = 7;
                    break;
                case "application/cea-608":
                    decoderIndex = 8;
                    break;
                case "application/cea-708":
                    decoderIndex = 9;
                    break;
                case "application/x-subrip":
                    decoderIndex = 10;
                    break;
                case "application/ttml+xml":
                    decoderIndex = 11;
                    break;
                default:
                    break;
            }
            int channel = format.accessibilityChannel;
            List initData = format.initializationData;
            switch (decoderIndex) {
                case 0:
                    // dvbsubs gets the initialization data. x-mp4-vtt uses the same decoder class
                    // with the no-argument constructor.
                    return new BinarySubtitleDecoder(initData);
                case 1:
                    return new PgsTextDecoder();
                case 2:
                    return new BinarySubtitleDecoder();
                case 3:
                    return new VttTextDecoder();
                case 4:
                    return new Tx3gTextDecoder(initData);
                case 5:
                    return new SsaTextDecoder(initData);
                case 6:
                case 8:
                    return new Cea608TextDecoder(channel, mimeType);
                case 7:
                    return new CueListDecoder();
                case 9:
                    // CEA-708 takes the accessibility channel together with the initialization
                    // data, while CEA-608 takes the channel and the MIME type.
                    return new Cea708TextDecoder(channel, initData);
                case 10:
                    return new SubripTextDecoder();
                case 11:
                    return new TtmlTextDecoder();
                default:
                    break;
            }
        }
        throw new IllegalArgumentException("Attempted to create decoder for unsupported MIME type: " + mimeType);
    }

    @Override
    public final void onFinished() {
    }

    /**
     * Returns true when there is no status record for memberId or when the record is active. It
     * returns false only for a record that exists and is inactive. In that case it also posts a
     * UiRefreshRunnable of kind 20 to the current activity's UI thread, if there is one. A new
     * single-thread executor and provider are built on every call.
     */
    public final boolean isMemberMissing(String memberId) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        android.support.v4.media.RealmProvider realmHelper = new android.support.v4.media.RealmProvider(0);
        realmHelper.b = new Object();
        realmHelper.c = new AtomicReference<>();
        realmHelper.d = new AtomicReference<>();
        realmHelper.e = new AtomicInteger(0);
        realmHelper.f = new ThreadLocal<>();
        realmHelper.g = new TaskCallback(realmHelper, 0);
        realmHelper.h = new AtomicBoolean(false);
        realmHelper.a = executor;
        // The instance taken from d() is passed back to b() before returning, on both the active
        // and the inactive path.
        n0_2 realm = realmHelper.d();
        ChatStatusRealmModel status = (ChatStatusRealmModel) SharedStaticHelpers.findFirstEqualTo(realm, ChatStatusRealmModel.class, "memberServerId", memberId);
        boolean isActive = status != null ? status.isActive() : true;
        if (status != null && !status.isActive() && MyApplication.getInstance().currentActivity != null) {
            MyApplication.getInstance().currentActivity.runOnUiThread(new androidx.activity.UiRefreshRunnable(this, 20));
        }
        realmHelper.b(realm);
        return isActive;
    }

    public final void requestUserInfo(String userId) {
        String[] supportedVersions = DdpClient.SUPPORTED_VERSIONS;
        // Subscribes on the client's document holder under userId. The adapter keeps both the
        // holder and the id, so it can match the update when it arrives.
        MultiHolder documents = ClientHolder.client.documents;
        documents.subscribe(userId, new ListenerAdapter(1, documents, userId));
    }

    /**
     * Accepts exactly the twelve MIME types that createSubtitleDecoder maps. When this returns
     * true the decoder factory does not throw for an unsupported type, and a type added to one
     * list must also be added to the other.
     */
    public final boolean isTextTrack(Format format) {
        String mimeType = format.sampleMimeType;
        return "text/vtt".equals(mimeType) || "text/x-ssa".equals(mimeType) || "application/ttml+xml".equals(mimeType) || "application/x-mp4-vtt".equals(mimeType) || "application/x-subrip".equals(mimeType) || "application/x-quicktime-tx3g".equals(mimeType) || "application/cea-608".equals(mimeType) || "application/x-mp4-cea-608".equals(mimeType) || "application/cea-708".equals(mimeType) || "application/dvbsubs".equals(mimeType) || "application/pgs".equals(mimeType) || "text/x-exoplayer-cues".equals(mimeType);
    }
}
