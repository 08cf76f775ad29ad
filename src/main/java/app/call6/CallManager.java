/*
 * Provides WebRTC call signalling, DDP socket setup, session restore, SMS verification requests
 * and a few small typed helpers, all selected through the int passed at construction. The
 * single-int constructor resumes a staged RSA key generation that is tracked in shared
 * preferences, and the other constructors only store the type. The call methods (ring, start,
 * answer, finish, ICE, type switch) are static or instance wrappers around ClientHolder.client
 * method calls, and each failure is handled by an ErrorToastCallback or a similar callback.
 * endCallWithReason and acceptCall first resolve missing ids through Realm callbacks, and only
 * then reach endCall or answerCall. get() and compareVersions switch on the stored type.
 */
package app.call6;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Handler;
import android.os.Looper;

import app.callback.CallEventCallback;
import app.callback.ErrorToastCallback;
import app.callback.RealmSaveCallback;
import app.callback.RealmUpdateCallback;

import app.attachment4.MediaCallback;
import app.attachment5.ConversationTask;

import app.text.AudioSampleRates;

import app.base.ApiConfig;
import app.base.AppConfig;
import app.base.ByteCodec;
import app.base.AttachmentApiKey;

import app.call3.TurnAccount;

import app.chat.ConversationFragment;
import app.chat.crypto.CryptoManager;
import app.chat.crypto.MessageCallback;
import app.chat.media2.ChangeTrackingStep;
import app.chat.model.ContactProfile;
import app.chat.sync.CallTaskManager;
import app.chat.sync.ChatQueries;
import app.chat.sync.ReadByIdTask;
import app.chat.sync.TypedHandler;
import app.chat.task2.ChatTask;

import app.clock.ElapsedClock;

import app.crypto.CryptoModule;

import app.ddp.ClientHolder;
import app.ddp.DdpClient;
import app.ddp.ReconnectTask;

import app.debug.DebugFlags;

import dialogs.DialogUtils;

import app.executor.FifthTaskQueue;
import app.executor.FirstTaskQueue;

import app.group3.GroupVersionsData;

import ratchet.InitialKeysRealmModel;

import logging.AppLog;

import app.media.codec.CodecListSource;

import app.alrinix.ActionHandler;

import app.message.model.CallMessageModel;
import app.message.model.EmdhCryptoModel;

import app.model.CachedRecord;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.phone.PhoneStateTracker;

import app.inject.ValueProvider;

import background.TaskCallback;

import app.security.keygen.VerifyingDialogRunnable;

import app.text.StringUtil;


import app.ui.click.CheckUpdateCallback;
import app.ui.click.UpdateChecker;

import app.upload.ApiClient;
import app.upload.StatusCallback;

import app.util.VersionSource;

import com.chat.android.MyApplication;
import com.chat.android.membership.sms.SmsVerification;
import com.chat.android.util.AppUtil;

import io.realm.n0_2;

import task.BackgroundTask;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class CallManager implements ValueProvider, CodecListSource {

    /**
     * Shared across instances: it is set on the level-2 path of the key-generation constructor and
     * read on the level-3 path, so level 3 does nothing in a process where level 2 never ran.
     */
    public static UpdateChecker instance;
    /**
     * Selects the branch taken by get() and compareVersions; the constructors store it unchanged,
     * except the (int, int) form, which maps every value other than 14 to 5.
     */
    public int type;

    /**
     * Type 18 yields a fixed string, type 19 always throws, and every other type yields a fresh
     * ElapsedClock started at 0.
     */
    @Override
    public final Object get() {
        switch (this.type) {
            case 18:
                return "com.google.android.datatransport.events";
            case 19:
                throw new UnsupportedOperationException("datatransport internals: kind 19");
            default:
                return new ElapsedClock(0);
        }
    }

    /**
     * Type 15 skips all preference and task work, so this form can build a plain instance.
     */
    public CallManager(int i) {
        this.type = i;
        if (i == 15) {
            return;
        }
        // Continues the RSA key generation from the step stored in the preferences.
        Context context = MyApplication.getAppContext();
        new AppConfig();
        int intValue = context.getApplicationContext().getSharedPreferences("prefs", 0).getInt("generatedRsaKeys", 0);
        int level;
        // Maps the stored step to the next action: no value or any unknown value (0) gives level
        // 1, stored 1 gives level 2, and stored 2 gives level 3.
        if (intValue == 1) {
            level = 2;
        } else if (intValue == 2) {
            level = 3;
        } else {
            level = 1;
        }
        if (level == 1) {
            try {
                // Level 1 creates the key step and queues it, with ActionHandler(this, 16)
                // handling the result; a missing algorithm is only printed and nothing is queued.
                ChangeTrackingStep step = CryptoModule.createStep();
                ActionHandler actionHandler = new ActionHandler(this, 16);
                new FifthTaskQueue().enqueue(new ChatTask(step, actionHandler, 5));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        } else if (level == 2) {
            // The checker is kept in the static field so that a later construction that lands on
            // level 3 can reuse it.
            instance = new UpdateChecker(1);
            TypedHandler typedHandler = new TypedHandler(this, 10);
            new FifthTaskQueue().enqueue(new BackgroundTask(typedHandler, 9));
        } else if (level == 3) {
            UpdateChecker updateChecker = instance;
            if (updateChecker != null) {
                // Level 3 only runs when a checker from level 2 still exists in this process.
                AppUtil.runAsync(new VerifyingDialogRunnable(updateChecker, 1));
            }
        }
    }

    /**
     * Stores the type with no side effects; the other utility constructors route through here to
     * avoid the key-generation work.
     */
    public CallManager(int type, Object marker) {
        this.type = type;
    }

    // Any value other than 14 ends up as type 5.
    public CallManager(int i, int i1) {
        this(i != 14 ? 5 : 14, null);
    }

    /**
     * The no-argument form always yields type 21.
     */
    public CallManager() {
        this(21, null);
    }

    /**
     * The codec count and codec lookup pass straight through to the platform MediaCodecList, so
     * indexes for getCodecInfo range from 0 to getCodecCount() - 1.
     */
    @Override
    public final int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public final MediaCodecInfo getCodecInfo(int i) {
        return MediaCodecList.getCodecInfoAt(i);
    }

    /**
     * Always reports no support, whatever name or capabilities are passed.
     */
    @Override
    public final boolean supportsCodec(String str, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    /**
     * True only for the exact pair feature "secure-playback" and mime "video/avc"; any other
     * feature or mime, including null, gives false.
     */
    @Override
    public final boolean isSecureAvcPlayback(String str, String str2, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return "secure-playback".equals(str) && "video/avc".equals(str2);
    }

    @Override
    public final boolean isAdaptiveDisabled() {
        return false;
    }

    /**
     * Sends startRinging for the call id str, with the two strings followed by the current phone
     * state from PhoneStateTracker.
     */
    public static void startRinging(String str, String str2, String str3) {
        Object[] objArr = {str2, str3, PhoneStateTracker.forContext((Context) MyApplication.getInstance().themeManager.context).getPhoneState()};
        String[] strArr = DdpClient.SUPPORTED_VERSIONS;
        ClientHolder.client.callWithId(str, "startRinging", objArr, new ErrorToastCallback(5));
    }

    public static void switchCallType(String str, int i, String str2, int i2, String str3) {
        // Call types 0 and 2 carry a fifth argument, str3; for example i = 1 sends [str, str2, 1,
        // i2], while i = 2 sends [str, str2, 2, i2, str3].
        Object[] objArr = new Object[(i == 0 || i == 2) ? 5 : 4];
        objArr[0] = str;
        objArr[1] = str2;
        objArr[2] = Integer.valueOf(i);
        objArr[3] = Integer.valueOf(i2);
        if (objArr.length == 5) {
            objArr[4] = str3;
        }
        String[] strArr = DdpClient.SUPPORTED_VERSIONS;
        ClientHolder.client.call("switchCallType", objArr, new ErrorToastCallback(4));
    }

    public static void sendIceInfo(String str, String str2, String str3, String str4) {
        Object[] objArr = {str2, str3, str4};
        String[] strArr = DdpClient.SUPPORTED_VERSIONS;
        ClientHolder.client.callWithId(str, "sendICEInfo", objArr, new ErrorToastCallback(0));
    }

    /**
     * Both keys must be present for either to be copied; a reply with only a username returns an
     * account whose fields are left at their defaults.
     */
    public static TurnAccount parseCredentials(CallManager callManager, JSONObject jSONObject) throws JSONException {
        TurnAccount turnAccount = new TurnAccount();
        if (jSONObject.has("username") && jSONObject.has("password")) {
            turnAccount.username = jSONObject.getString("username");
            turnAccount.password = jSONObject.getString("password");
        }
        return turnAccount;
    }

    /**
     * Builds the DDP connect message: version comes from the client's lastVersion, and the whole
     * SUPPORTED_VERSIONS list is offered.
     */
    public static void sendConnect(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put("msg", "connect");
        String[] strArr = DdpClient.SUPPORTED_VERSIONS;
        DdpClient ddpClient = ClientHolder.client;
        hashMap.put("version", ddpClient.lastVersion);
        hashMap.put("support", DdpClient.SUPPORTED_VERSIONS);
        // A session id is added only when one is given, so null starts a fresh session instead of
        // resuming.
        if (str != null) {
            hashMap.put("session", str);
        }
        ddpClient.sendMessage(hashMap);
    }

    /**
     * Names already shaped like "libfoo.so" are kept; anything else goes through
     * System.mapLibraryName, so "foo" becomes "libfoo.so" on Android.
     */
    public static String toLibraryFileName(String str) {
        return (str.startsWith("lib") && str.endsWith(".so")) ? str : System.mapLibraryName(str);
    }

    /**
     * Does nothing while loginStarted is already true, so repeated calls during one connection
     * attempt open only one socket.
     */
    public static void initConnection(boolean z) {
        String[] strArr = DdpClient.SUPPORTED_VERSIONS;
        DdpClient ddpClient = ClientHolder.client;
        if (!ddpClient.loginStarted) {
            ddpClient.resumed = false;
            ddpClient.loginStarted = true;
            // With z set and a reconnect in progress, connect is sent with the previous sessionId
            // before the new socket is built.
            if (z && ddpClient.reconnecting) {
                sendConnect(ddpClient.sessionId);
            }
            // Schedules ReconnectTask on the main looper 60 seconds after the attempt starts.
            new Handler(Looper.getMainLooper()).postDelayed(new ReconnectTask(ddpClient, 0), 60000L);
            try {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(ApiConfig.getInstance().getSocketUrl());
                Request request = requestBuilder.build();
                // The socket's events go to the client's reconnectMonitor listener.
                ddpClient.socket = ApiClient.buildClient(null).newWebSocket(request, ddpClient.reconnectMonitor);
            } catch (Exception e) {
                DdpClient ddpClient2 = ClientHolder.client;
                ddpClient2.errorListener.onError(e);
                ddpClient2.notifySubscriptions(false);
            }
        }
    }

    // Random code of digits and capital letters holding at least one of each;
    // the last character is a letter when the first one is a digit.
    public static String generateRandomCode(int i) {
        // Each pass rebuilds the whole code, so the retry condition only counts characters from
        // the current attempt.
        StringBuilder stringBuilder;
        int digitCount;
        int letterCount;
        do {
            stringBuilder = new StringBuilder();
            digitCount = 0;
            letterCount = 0;
            int endWithLetter = 0;
            for (int position = 0; position < i; position++) {
                int lastPosition = i - 1;
                // A new SecureRandom is created for each character, and both a digit ('0'-'9',
                // 48-57) and a letter ('A'-'Z', 65-90) are drawn every time.
                Random random = new SecureRandom();
                int digit = random.nextInt(10) + 48;
                int letter = random.nextInt(26) + 65;
                int chosen;
                // Only the first i - 1 characters flip the coin and are counted; the last one is
                // decided separately below.
                if (position != lastPosition) {
                    if (random.nextInt(2) == 0) {
                        digitCount++;
                        chosen = digit;
                    } else {
                        letterCount++;
                        chosen = letter;
                    }
                } else {
                    chosen = 0;
                }
                if (position == 0) {
                    // Decided right after the first character: a first digit gives digitCount 1
                    // against letterCount 0, so endWithLetter becomes 1.
                    endWithLetter = digitCount > letterCount ? 1 : 0;
                    digit = chosen;
                } else if (position == lastPosition) {
                    if (endWithLetter != 0) {
                        digit = letter;
                    }
                } else {
                    digit = chosen;
                }
                stringBuilder.append((char) digit);
            }
        } while (letterCount <= 0 || digitCount <= 0);
        return stringBuilder.toString();
    }

    /**
     * Returns false and reports a failure code when the response text contains "419"
     * (CODE_LIMIT_REACHED) or "410" (INCORRECT_SMS); "419" is checked first, so a text holding
     * both reports the limit.
     */
    public static final boolean handleSmsResponse(String str, StatusCallback responseCallback) {
        int logLevel = DebugFlags.level;
        AppLog.log(AudioSampleRates.concat(" sms response : ", str));
        boolean z = true;
        if (StringUtil.contains(str, "419")) {
            responseCallback.onFailure("CODE_LIMIT_REACHED");
            z = false;
        } else if (StringUtil.contains(str, "410")) {
            responseCallback.onFailure("INCORRECT_SMS");
            z = false;
        }
        return z;
    }

    // Loads the saved session values and key version from Realm when logged in but not yet in memory.
    public static void restoreSession() {
        // Read before the login check so they can be tested for null after it.
        String sessionKey = MyApplication.getInstance().sessionKey;
        String sessionSecret = MyApplication.getInstance().sessionSecret;
        Context context = MyApplication.getAppContext();
        new AppConfig();
        // Proceeds only when saveLogin is true or igotUserLogin is non-zero; otherwise the user is
        // treated as not logged in and nothing is read.
        if (!context.getApplicationContext().getSharedPreferences("prefs", 0).getBoolean("saveLogin", false)) {
            Context context1 = MyApplication.getAppContext();
            new AppConfig();
            if (context1.getApplicationContext().getSharedPreferences("prefs", 0).getInt("igotUserLogin", 0) == 0) {
                return;
            }
        }
        // Realm is opened only when either value is missing from memory; if both are already set,
        // nothing is read.
        if (sessionKey == null || sessionSecret == null) {
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            android.support.v4.media.RealmProvider realmHolder = new android.support.v4.media.RealmProvider(0);
            realmHolder.b = new Object();
            realmHolder.c = new AtomicReference<>();
            realmHolder.d = new AtomicReference<>();
            realmHolder.e = new AtomicInteger(0);
            realmHolder.f = new ThreadLocal<>();
            realmHolder.g = new TaskCallback(realmHolder, 0);
            realmHolder.h = new AtomicBoolean(false);
            realmHolder.a = executorService;
            // The realm is obtained from a provider backed by its own single-thread executor,
            // which is shut down once the realm is handed back at the end.
            n0_2 realm = realmHolder.d();
            // The first stored key record sets keyVersion on the application and pubKeyVersion on
            // the crypto manager together, so both hold the same value.
            InitialKeysRealmModel initialKeysRealmModel = (InitialKeysRealmModel) realm.n0(InitialKeysRealmModel.class).n();
            if (initialKeysRealmModel != null) {
                int pubKeyVersion = initialKeysRealmModel.getPubKeyVersion();
                MyApplication application = MyApplication.getInstance();
                application.keyVersion = pubKeyVersion;
                ((CryptoManager) application.dispatcher.cryptoManager).pubKeyVersion = pubKeyVersion;
            }
            // The profile email fills both sessionKey and userId, and the phone number fills
            // sessionSecret.
            ContactProfile profile = (ContactProfile) realm.n0(ContactProfile.class).n();
            if (profile != null) {
                String email = profile.getEmail();
                String phone = profile.getPhone();
                MyApplication.getInstance().sessionKey = email;
                MyApplication.getInstance().userId = email;
                MyApplication.getInstance().sessionSecret = phone;
            }
            realmHolder.b(realm);
            executorService.shutdown();
        }
    }

    /**
     * With an id (str3), a target (str2) and a record id (i) all present, the call is finished
     * directly; otherwise the missing data is first loaded through RealmSaveCallback, which
     * carries the same arguments.
     */
    public final void endCallWithReason(String str, String str2, int i, String str3) {
        if (str3 != null && !str3.isEmpty() && !str2.isEmpty() && i != -1) {
            endCall(str, str2, i, str3);
        } else if (i == -1) {
            ConversationTask realmQueryTask = new ConversationTask(new ChatQueries(4), new RealmSaveCallback(this, str3, str2, str, 0), str3);
            new FirstTaskQueue().enqueue(realmQueryTask);
        } else {
            new ChatQueries(4).query(i, new RealmSaveCallback(this, str3, str2, str, 1));
        }
    }

    /**
     * Mirrors endCallWithReason: only complete input goes straight to answerCall, and otherwise
     * RealmUpdateCallback receives the same values after a lookup by str4 (when i2 is -1) or by id
     * i2.
     */
    public final void acceptCall(String str, String str2, String str3, int i, String str4, int i2) {
        if (str4 == null || str4.isEmpty() || str2.isEmpty() || i2 == -1) {
            if (i2 == -1) {
                ConversationTask realmQueryTask = new ConversationTask(new ChatQueries(4), new RealmUpdateCallback(this, str4, str2, str, str3, i, 0), str4);
                new FirstTaskQueue().enqueue(realmQueryTask);
            } else {
                new ChatQueries(4).query(i2, new RealmUpdateCallback(this, str4, str2, str, str3, i, 1));
            }
        } else {
            answerCall(str, str2, str3, i, str4, i2);
        }
    }

    /**
     * The crypto model must be an EmdhCryptoModel, since it is cast without a check; the message
     * id and talker id are handed to CallEventCallback for the reply.
     */
    public final void startCall(CallMessageModel callMessageModel, String str, int i) {
        int i2 = callMessageModel.id;
        String str2 = callMessageModel.talkerId;
        EmdhCryptoModel emdhCryptoModel = (EmdhCryptoModel) callMessageModel.cryptoModel;
        boolean z = emdhCryptoModel.isFirst;
        String[] strArr = DdpClient.SUPPORTED_VERSIONS;
        // Byte fields are sent through ByteCodec.encode; a missing prevPublicKey is sent as an
        // empty string, and the phone state is appended last.
        ClientHolder.client.call("startCall", new Object[]{str2, str, Integer.valueOf(i), Integer.valueOf(callMessageModel.id), ByteCodec.encode(emdhCryptoModel.iv), ByteCodec.encode(emdhCryptoModel.messagePublicKey), emdhCryptoModel.index, emdhCryptoModel.prevLength, emdhCryptoModel.ratchetIndex, callMessageModel.payload, emdhCryptoModel.friendVersion, emdhCryptoModel.prevPublicKey != null ? ByteCodec.encode(emdhCryptoModel.prevPublicKey) : "", emdhCryptoModel.associatedData, Boolean.valueOf(z), PhoneStateTracker.forContext((Context) MyApplication.getInstance().themeManager.context).getPhoneState()}, new CallEventCallback(this, i2, str2, 2));
    }

    /**
     * The fixed -1 in the second slot goes to the server with every finishCall.
     */
    public static void endCall(String str, String str2, int i, String str3) {
        Object[] objArr = {str2, Integer.valueOf(-1), str3, Integer.valueOf(i)};
        // The server is told only when both str3 and str2 are non-empty; for example, str3 = ""
        // gives only the local update.
        boolean z = (str3 == null || str3.isEmpty() || str2.isEmpty()) ? false : true;
        CallTaskManager callTaskManager = new CallTaskManager(0);
        // The local record update is always queued, before and independent of the server call.
        new FirstTaskQueue().enqueue(new ReadByIdTask(callTaskManager, i, true, z));
        if (z) {
            String[] strArr = DdpClient.SUPPORTED_VERSIONS;
            // finishCall uses callWithId, addressing the call by str.
            ClientHolder.client.callWithId(str, "finishCall", objArr, new ErrorToastCallback(1));
        }
    }

    /**
     * A null record does nothing. Empty strings are filled from the record's label and its
     * member's server id, and the record's kind becomes the record id given to answerCall.
     */
    public final void answerCallFor(CachedRecord cachedRecord, String str, String str2, String str3, String str4, int i) {
        if (cachedRecord != null) {
            if ((str == null || str.isEmpty()) && cachedRecord.getLabel() != null && !cachedRecord.getLabel().isEmpty()) {
                str = cachedRecord.getLabel();
            }
            if ((str2 == null || str2.isEmpty()) && cachedRecord.getType().getMember() != null && !cachedRecord.getType().getMember().getServerId().isEmpty()) {
                str2 = cachedRecord.getType().getMember().getServerId();
            }
            // Arguments are reordered here: str3 becomes the call id, str4 the third value, and
            // the filled-in str the fourth.
            answerCall(str3, str2, str4, i, str, cachedRecord.getKind());
        }
    }

    public final void answerCall(String str, String str2, String str3, int i, String str4, int i2) {
        // Call states 2, 3 and 4 set both flags of the local update; every other state clears
        // them.
        boolean z = i == 3 || i == 4 || i == 2;
        CallTaskManager callTaskManager = new CallTaskManager(0);
        // The local record (by id i2) is queued first, then answerCall is sent; MessageCallback
        // also receives str4.
        new FirstTaskQueue().enqueue(new ReadByIdTask(callTaskManager, i2, z, z));
        String[] strArr = DdpClient.SUPPORTED_VERSIONS;
        ClientHolder.client.callWithId(str, "answerCall", new Object[]{str2, str3, Integer.valueOf(i), str4, Integer.valueOf(i2)}, new MessageCallback(6, this, str4));
    }

    /**
     * Same fill-in as answerCallFor, followed by endCall with the record's kind as the record id.
     */
    public static void finishCallRecord(CachedRecord cachedRecord, String str, String str2, String str3) {
        if (cachedRecord != null) {
            if ((str == null || str.isEmpty()) && cachedRecord.getLabel() != null && !cachedRecord.getLabel().isEmpty()) {
                str = cachedRecord.getLabel();
            }
            if ((str2 == null || str2.isEmpty()) && cachedRecord.getType().getMember() != null && !cachedRecord.getType().getMember().getServerId().isEmpty()) {
                str2 = cachedRecord.getType().getMember().getServerId();
            }
            endCall(str3, str2, cachedRecord.getKind(), str);
        }
    }

    /**
     * Builds the form for an SMS verification request: phone number, source "1", a hash of the
     * app's signing certificate, a vendor id and the country code.
     */
    public static ApiClient buildSmsRequest(Context context, String phoneNumber, int i) {
        ApiClient request = new ApiClient();
        request.formBuilder = new FormBody.Builder();
        request.addQueryParam("phoneNumber", phoneNumber);
        request.addQueryParam("source", "1");
        byte[] certType = ConversationFragment.CERT_TYPE;
        PackageManager packageManager = context.getPackageManager();
        String packageName = AppUtil.getPackageName();
        String signatureHash = null;
        PackageInfo packageInfo;
        try {
            // Signatures are requested for the running package, and only the first one is hashed.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        byte[] toByteArray = packageInfo.signatures[0].toByteArray();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(toByteArray);
        CertificateFactory certificateFactory;
        try {
            // The certificate type and digest algorithm names come from the byte arrays in
            // ConversationFragment, read as UTF-8.
            certificateFactory = CertificateFactory.getInstance(new String(ConversationFragment.CERT_TYPE, StandardCharsets.UTF_8));
        } catch (Exception e2) {
            e2.printStackTrace();
            certificateFactory = null;
        }
        Certificate certificate;
        try {
            certificate = (X509Certificate) certificateFactory.generateCertificate(byteArrayInputStream);
        } catch (CertificateException e3) {
            e3.printStackTrace();
            certificate = null;
        }
        try {
            // The digest of the encoded certificate is written as colon-separated hex; if any step
            // here throws, signatureHash stays null and is still added as the "sms" value.
            signatureHash = ApiClient.toColonHex(MessageDigest.getInstance(new String(ConversationFragment.DIGEST_TYPE, StandardCharsets.UTF_8)).digest(certificate.getEncoded()));
        } catch (Exception e22) {
            e22.printStackTrace();
        }
        request.addQueryParam("sms", signatureHash);
        request.addQueryParam("vendorID", DialogUtils.getVendorId());
        request.addQueryParam("countryCode", String.valueOf(i));
        return request;
    }

    /**
     * Checks connectivity first and fails with NO_INTERNET without building anything; a null form
     * request fails with REFRESH.
     */
    public static void verifySms(ApiClient request, SmsVerification smsVerification, AttachmentApiKey callPhase, SmsVerification smsVerificationResponse) {
        if (!MyApplication.getInstance().themeManager.isConnected()) {
            smsVerification.onFailure("NO_INTERNET");
            return;
        }
        Request helper = request.createFormPostRequest(ApiConfig.getInstance().getUrl(callPhase));
        OkHttpClient transport = ApiClient.buildClient(null);
        if (helper == null) {
            smsVerification.onFailure("REFRESH");
            return;
        }
        // The request is sent asynchronously, and MediaCallback receives the phase and both
        // verification objects to report the outcome.
        transport.newCall(helper).enqueue(new MediaCallback(callPhase, smsVerification, smsVerificationResponse, 1));
    }

    /**
     * Sends the new push token (str2) with updatePNToken, then dispatches str through MediaHelper
     * right after the call is issued.
     */
    public final void updatePushToken(String str, String str2) {
        Object[] objArr = {str2};
        String[] strArr = DdpClient.SUPPORTED_VERSIONS;
        ClientHolder.client.call("updatePNToken", objArr, new CheckUpdateCallback(this, 4));
        MediaHelper.dispatchIdEvent(str);
    }

    // totalVersion: 1 selects titleVersion, -1 imageVersion, 0 neither.
    public final GroupVersionsData compareVersions(Context context, String str, VersionSource moduleVersionLoader) {
        // Each branch builds a new GroupVersionsData from the two loaders; the type decides which
        // loader runs first and how the result is chosen.
        int i = this.type;
        GroupVersionsData groupVersionsData;
        int i2;
        switch (i) {
            // Type 27 prefers the title version loaded with flag true; the image version is read
            // only when the title is 0, and if both are 0, totalVersion is not set.
            case 27:
                groupVersionsData = new GroupVersionsData();
                if ((groupVersionsData.titleVersion = moduleVersionLoader.loadModuleVersion(context, str, true)) != 0) {
                    groupVersionsData.totalVersion = 1;
                } else if ((groupVersionsData.imageVersion = moduleVersionLoader.getModuleVersion(context, str)) != 0) {
                    groupVersionsData.totalVersion = -1;
                }
                return groupVersionsData;
            // Type 28 reads only the title version (flag false): non-zero gives 1 and zero gives
            // 0, and imageVersion is never filled.
            case 28:
                groupVersionsData = new GroupVersionsData();
                groupVersionsData.titleVersion = moduleVersionLoader.loadModuleVersion(context, str, false);
                if (groupVersionsData.titleVersion == 0) {
                    i2 = 0;
                } else {
                    i2 = 1;
                }
                groupVersionsData.totalVersion = i2;
                return groupVersionsData;
            // The default branch reads the image first, and then the title with flag false when an
            // image exists or flag true when it does not.
            default:
                groupVersionsData = new GroupVersionsData();
                groupVersionsData.imageVersion = moduleVersionLoader.getModuleVersion(context, str);
                if (groupVersionsData.imageVersion != 0) {
                    groupVersionsData.titleVersion = moduleVersionLoader.loadModuleVersion(context, str, false);
                } else {
                    groupVersionsData.titleVersion = moduleVersionLoader.loadModuleVersion(context, str, true);
                }
                // Both being 0 returns totalVersion 0 early.
                if (groupVersionsData.imageVersion == 0) {
                    if (groupVersionsData.titleVersion == 0) {
                        groupVersionsData.totalVersion = 0;
                        return groupVersionsData;
                    }
                    i2 = groupVersionsData.imageVersion;
                    i = groupVersionsData.titleVersion;
                } else {
                    i2 = groupVersionsData.imageVersion;
                    i = groupVersionsData.titleVersion;
                }
                // Ties go to the image: image 5 with title 3 gives -1, image 4 with title 4 gives
                // -1, and image 0 with title 7 gives 1.
                if (i2 >= i) {
                    groupVersionsData.totalVersion = -1;
                } else {
                    groupVersionsData.totalVersion = 1;
                }
                return groupVersionsData;
        }
    }
}
