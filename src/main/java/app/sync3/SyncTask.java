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
import app.attachment5.GroupTask;
import app.hover.HoverCallback;
import app.jobs.KeyRequestTask;
import app.keys.KeyBundle;
import app.keys.SkippedKey;
import app.message.model.MessageModel;
import app.model2.Message2;
import app.net.KeyService;
import app.receiver.SessionCache;
import app.groups.process.GroupEventProcessor;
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
import io.realm.b3_2;
import io.realm.l0_2;
import io.realm.n0_2;
import io.realm.v1_2;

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
 * One Runnable carries several unrelated jobs chosen by kind. The four Object fields mean
 * different things per kind, and each constructor fixes that mapping. Kind 4 stores the sender in
 * owner and the cache in target, the reverse of kinds 2 and 3.
 */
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
     * Used for kinds 2 and 3. For kind 2 the payload is a ChatType and the chain argument is the
     * member or group server id.
     */
    public SyncTask(Serializable message, Object chain, MessageSender sender, SessionCache cache, int kind) {
        this.kind = kind;
        this.payload = message;
        this.extra = chain;
        this.target = sender;
        this.owner = cache;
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

    /**
     * Kind 4: the message's chain and ratchet state are written together. The sender goes in owner
     * and the cache in target, unlike the five-argument constructor.
     */
    public SyncTask(MessageModel messageModel, DHParameters parameters, MessageSender sender, SessionCache cache) {
        this.kind = 4;
        this.payload = messageModel;
        this.extra = parameters;
        this.owner = sender;
        this.target = cache;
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
            case 2:
                // Loading is skipped when a session for this id is already cached.
                if ((EphemeralManager) ((Map) ((SessionCache) this.owner).sessions).get((String) this.extra) == null) {
                    n0_2 realm = (n0_2) ((SessionCache) this.owner).realm;
                    ChatType chatType = (ChatType) this.payload;
                    if (chatType == ChatType.SINGLE) {
                        DhParametersRealmModel dhParametersRealmModel = (DhParametersRealmModel) com.google.android.gms.internal.measurement.t4_2.f(realm,
                                DhParametersRealmModel.class, "memberServerId", (String) this.extra);
                        KeyBundle keyBundle = null;
                        // Without stored DH parameters there is no key bundle, and the branch
                        // below chooses between a ready session and a key request.
                        if (dhParametersRealmModel != null) {
                            keyBundle = new KeyBundle(0);
                            keyBundle.ephemeralKey = dhParametersRealmModel.getEphemeralKey();
                            keyBundle.oneTimeKey = dhParametersRealmModel.getOneTimeKey();
                            keyBundle.baseKey = dhParametersRealmModel.getBaseKey();
                            keyBundle.signedKey = dhParametersRealmModel.getSignedKey();
                            keyBundle.identityKey = dhParametersRealmModel.getIdentityKey();
                        }
                        ChainsRealmModel queryMemberOld = queryMemberOld((String) this.extra, false, true, realm);
                        ChainsRealmModel queryMemberOld2 = queryMemberOld((String) this.extra, false, false, realm);
                        ChainsRealmModel queryMemberOld3 = queryMemberOld((String) this.extra, true, false, realm);
                        String memberServerId = (String) this.extra;
                        RealmQuery query = realm.n0(OldMessageKeysRealmModel.class);
                        query.k("memberServerId", memberServerId);
                        v1_2 results = query.l();
                        HashMap hashMap = new HashMap<>();
                        io.realm.internal.t_2 iterator = new io.realm.g0_2(results);
                        while (iterator.hasNext()) {
                            OldMessageKeysRealmModel oldMessageKeysRealmModel = (OldMessageKeysRealmModel) iterator.next();
                            // Signum 1 reads the key bytes as unsigned, so a leading byte of 0x80
                            // or more cannot turn negative. Equal key bytes then give equal map
                            // keys, which raw byte[] keys would not.
                            BigInteger bigInteger = new BigInteger(1, oldMessageKeysRealmModel.getPublicKey());
                            Map map = (Map) hashMap.get(bigInteger);
                            if (map == null) {
                                map = new HashMap<>();
                                hashMap.put(bigInteger, map);
                            }
                            // Rows with the same public key and message number overwrite each
                            // other; the last one read wins.
                            map.put(oldMessageKeysRealmModel.getMessageNumber(), new SkippedKey(oldMessageKeysRealmModel.getMessageKey(), oldMessageKeysRealmModel.getMessageNumber()));
                        }
                        EphemeralDHManager session = AppUtils.buildSession(queryMemberOld2, queryMemberOld3, hashMap);
                        // Only a ready session is cached.
                        if (session != null && session.ready) {
                            ((Map) ((SessionCache) this.owner).sessions).put((String) this.extra, session);
                        }
                        // A stored key bundle takes priority. The session built above may still be
                        // cached, but onSessionReady is not called on this path.
                        if (keyBundle != null) {
                            // Built from the two non-support chains, old and current, with an
                            // empty skipped-key map.
                            EphemeralDHManager oldSession = AppUtils.buildSession(queryMemberOld, queryMemberOld((String) this.extra, true, true, realm), new HashMap<>());
                            MessageSender messageSender = (MessageSender) this.target;
                            DispatchRunnable dispatchRunnable = new DispatchRunnable((CryptoManager) messageSender.cryptoManager, oldSession, keyBundle);
                            ((Handler) messageSender.handler).post(dispatchRunnable);
                        } else if (session != null && session.ready) {
                            ((MessageSender) this.target).onSessionReady(session);
                        } else {
                            // Falls back to -1 when there is no non-support chain that is marked
                            // old.
                            int keyId = queryMemberOld != null ? queryMemberOld.getKeyId() : -1;
                            MessageSender messageSender = (MessageSender) this.target;
                            String requestedMember = (String) this.extra;
                            KeyRequestTask keyRequestTask = new KeyRequestTask((KeyService) messageSender.keyService, keyId, requestedMember, 10, 0);
                            ((Handler) messageSender.handler).post(keyRequestTask);
                        }
                    } else if (chatType == ChatType.GROUP) {
                        GroupInfo groupInfo = (GroupInfo) com.google.android.gms.internal.measurement.t4_2.f(realm, GroupInfo.class,
                                "groupServerId", (String) this.extra);
                        // Stored group info becomes a CipherCodec that is both cached and reported
                        // at once.
                        if (groupInfo != null) {
                            byte[] key = groupInfo.getGroupKey();
                            String memberId = groupInfo.getMemberId();
                            CipherCodec cipherCodec = new CipherCodec();
                            cipherCodec.memberId = memberId;
                            cipherCodec.key = key;
                            ((Map) ((SessionCache) this.owner).sessions).put((String) this.extra, cipherCodec);
                            ((MessageSender) this.target).onSessionReady(cipherCodec);
                        } else {
                            MessageSender messageSender = (MessageSender) this.target;
                            String groupServerId = (String) this.extra;
                            messageSender.getClass();
                            GroupTask tracker = MyApplication.getInstance().groupTask;
                            GroupEventType eventType = GroupEventType.CREATE;
                            // Request the group key only once per group.
                            if (!((Set) tracker.service).contains(groupServerId)) {
                                ((Set) tracker.service).add(groupServerId);
                                GroupEventProcessor.process(eventType, groupServerId, -1L, null, tracker, null);
                            }
                        }
                    }
                }
                return;
            case 3: {
                n0_2 realm = (n0_2) ((SessionCache) this.owner).realm;
                // The stored row and the message status change are written in the same transaction
                // before the sender is told.
                realm.beginTransaction();
                storeMessage((ChainParams) this.extra, (MessageModel) this.payload, realm);
                realm.I();
                ((MessageSender) this.target).onMessageStored((MessageModel) this.payload, (ChainParams) this.extra);
                return;
            }
            case 4: {
                n0_2 realm = (n0_2) ((SessionCache) this.target).realm;
                DHParameters dHParameters = (DHParameters) this.extra;
                ChainParams chainParams = dHParameters.chain;
                // The current chain is appended to the caller's own list, so it also gets an
                // old-key row. Running this task twice adds it twice.
                ArrayList chains = dHParameters.chains;
                chains.add(chainParams);
                realm.beginTransaction();
                // Clears the remote ratchet key on the non-support chain before the new state is
                // written.
                if (dHParameters.resetRemoteRatchet) {
                    queryMember(((MessageModel) this.payload).memberServerId, false, realm).setRemoteRatchetKey(null);
                }
                MessageModel messageModel = (MessageModel) this.payload;
                for (ChainParams skippedChain : (ArrayList<ChainParams>) chains) {
                    OldMessageKeysRealmModel oldMessageKeysRealmModel = (OldMessageKeysRealmModel) realm.h0(OldMessageKeysRealmModel.class);
                    oldMessageKeysRealmModel.setMemberServerId(messageModel.memberServerId);
                    oldMessageKeysRealmModel.setOutgoing(messageModel.outgoing);
                    oldMessageKeysRealmModel.setPublicKey(skippedChain.publicKey);
                    oldMessageKeysRealmModel.setMessageNumber(skippedChain.messageNumber);
                    oldMessageKeysRealmModel.setSkippedIndex(skippedChain.skippedIndex);
                    realm.m0(oldMessageKeysRealmModel);
                }
                storeMessage(chainParams, (MessageModel) this.payload, realm);
                MessageModel storedMessage = (MessageModel) this.payload;
                // The chain updated is the one matching the message chain's support flag.
                ChainsRealmModel queryMember = queryMember(storedMessage.memberServerId, dHParameters.chain.support, realm);
                if (queryMember != null) {
                    // Remote identity is taken only from incoming messages.
                    if (!storedMessage.outgoing) {
                        queryMember.setRemoteIdentity(dHParameters.chain.remoteIdentity);
                    }
                    queryMember.setChainIndex(dHParameters.chain.chainIndex);
                    byte[] sendingChainKey = dHParameters.sendingChainKey;
                    // The sending key, its index and the ratchet key change together. A null key
                    // leaves all three as they are.
                    if (sendingChainKey != null) {
                        // Writes go straight through the Realm proxy.
                        b3_2 proxy = (b3_2) queryMember;
                        l0_2 keyState = proxy.b;
                        if (keyState.a) {
                            if (keyState.d) {
                                io.realm.internal.b0_2 row = keyState.b;
                                row.j().B(proxy.a.g, row.O(), sendingChainKey);
                            }
                        } else {
                            keyState.c.h();
                            proxy.b.b.M(proxy.a.g, sendingChainKey);
                        }
                        int sendingChainIndex = dHParameters.sendingChainIndex;
                        l0_2 indexState = proxy.b;
                        if (indexState.a) {
                            if (indexState.d) {
                                io.realm.internal.b0_2 row = indexState.b;
                                row.j().E(proxy.a.n, row.O(), sendingChainIndex);
                            }
                        } else {
                            indexState.c.h();
                            proxy.b.b.C(proxy.a.n, sendingChainIndex);
                        }
                        queryMember.setSendingRatchetKey(dHParameters.sendingRatchetKey);
                    }
                    byte[] receivingChainKey = dHParameters.receivingChainKey;
                    // The receiving key and its index are written as a pair, and only when the key
                    // is non-null.
                    if (receivingChainKey != null) {
                        b3_2 proxy = (b3_2) queryMember;
                        l0_2 keyState = proxy.b;
                        if (keyState.a) {
                            if (keyState.d) {
                                io.realm.internal.b0_2 row = keyState.b;
                                row.j().B(proxy.a.h, row.O(), receivingChainKey);
                            }
                        } else {
                            keyState.c.h();
                            proxy.b.b.M(proxy.a.h, receivingChainKey);
                        }
                        int receivingChainIndex = dHParameters.receivingChainIndex;
                        l0_2 indexState = proxy.b;
                        if (indexState.a) {
                            if (indexState.d) {
                                io.realm.internal.b0_2 row = indexState.b;
                                row.j().E(proxy.a.o, row.O(), receivingChainIndex);
                            }
                        } else {
                            indexState.c.h();
                            proxy.b.b.C(proxy.a.o, receivingChainIndex);
                        }
                    }
                    byte[] rootKey = dHParameters.rootKey;
                    // The root key, previous counter, local key pair and remote public key are
                    // replaced together.
                    if (rootKey != null) {
                        queryMember.setRootKey(rootKey);
                        queryMember.setPreviousCounter(dHParameters.previousCounter);
                        queryMember.setLocalPublicKey(dHParameters.localPublicKey);
                        queryMember.setLocalPrivateKey(dHParameters.localPrivateKey);
                        queryMember.setRemotePublicKey(dHParameters.chain.publicKey);
                    }
                }
                // Merging copies the counter and remote ratchet key from the non-support chain
                // onto a support chain that is not yet old.
                if (dHParameters.mergeSupport) {
                    ChainsRealmModel queryMember2 = queryMember(((MessageModel) this.payload).memberServerId, true, realm);
                    if (queryMember2 != null) {
                        if (!queryMember2.isOld()) {
                            ChainsRealmModel queryMember3 = queryMember(((MessageModel) this.payload).memberServerId, false, realm);
                            queryMember2.setPreviousCounter(queryMember3.getPreviousCounter());
                            queryMember2.setRemoteRatchetKey(queryMember3.getRemoteRatchetKey());
                            queryMember2.setOld(false);
                            queryMember3.c();
                        } else {
                            queryMember2.c();
                        }
                    }
                }
                realm.I();
                ((MessageSender) this.owner).onMessageStored((MessageModel) this.payload, chainParams);
                return;
            }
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
     * useGroupKey is matched against the stored support flag; the old flag is not filtered.
     */
    public static ChainsRealmModel queryMember(String userId, boolean useGroupKey, n0_2 realm) {
        RealmQuery query = realm.n0(ChainsRealmModel.class);
        query.k("memberServerId", userId);
        query.h("support", useGroupKey);
        return (ChainsRealmModel) query.n();
    }

    /**
     * Also switches on kind. Kind 3 inserts only when no row with the same id exists, so a
     * repeated store keeps the first row. Other kinds insert unconditionally.
     */
    public final void storeMessage(ChainParams chain, MessageModel messageModel, n0_2 realmInstance) {
        String str;
        Message2 message2;
        switch (this.kind) {
            case 3:
                // Incoming messages are keyed by serverId and leave no Message2 status to update.
                if (!messageModel.outgoing) {
                    str = messageModel.serverId;
                    message2 = null;
                } else {
                    String localKey = com.google.android.gms.internal.measurement.t4_2.l(new StringBuilder(), messageModel.localId, "");
                    // localId -1 means the message has no local id yet, so tempId is the key
                    // instead.
                    if (messageModel.localId == -1) {
                        localKey = messageModel.tempId;
                    }
                    RealmQuery query = realmInstance.n0(Message2.class);
                    query.i("id", messageModel.localId);
                    message2 = (Message2) query.n();
                    str = localKey;
                }
                MessageDhParameters messageDhParameters = new MessageDhParameters();
                messageDhParameters.id = str;
                messageDhParameters.cipherKey = chain.cipherKey;
                messageDhParameters.ratchetKey = chain.ratchetKey;
                messageDhParameters.macKey = chain.macKey;
                messageDhParameters.messageNumber = chain.messageNumber;
                messageDhParameters.publicKey = chain.publicKey;
                messageDhParameters.memberServerId = messageModel.memberServerId;
                messageDhParameters.previousCounter = chain.previousCounter;
                messageDhParameters.iv = chain.iv;
                messageDhParameters.chainIndex = chain.chainIndex;
                if (message2 != null) {
                    message2.setStatus(chain.status);
                }
                // An existing row for this id is kept unchanged.
                MessageDhParameters messageDhParameters2 = (MessageDhParameters) com.google.android.gms.internal.measurement.t4_2.f(realmInstance, MessageDhParameters.class, "id", str);
                if (messageDhParameters2 == null) {
                    realmInstance.m0(messageDhParameters);
                }
                return;
            default:
                if (!messageModel.outgoing) {
                    str = messageModel.serverId;
                    message2 = null;
                } else {
                    String localKey2 = com.google.android.gms.internal.measurement.t4_2.l(new StringBuilder(), messageModel.localId, "");
                    if (messageModel.localId == -1) {
                        localKey2 = messageModel.tempId;
                    }
                    RealmQuery query2 = realmInstance.n0(Message2.class);
                    query2.i("id", messageModel.localId);
                    message2 = (Message2) query2.n();
                    str = localKey2;
                }
                MessageDhParameters messageDhParameters3 = new MessageDhParameters();
                messageDhParameters3.id = str;
                messageDhParameters3.cipherKey = chain.cipherKey;
                messageDhParameters3.ratchetKey = chain.ratchetKey;
                messageDhParameters3.macKey = chain.macKey;
                messageDhParameters3.messageNumber = chain.messageNumber;
                messageDhParameters3.publicKey = chain.publicKey;
                messageDhParameters3.memberServerId = messageModel.memberServerId;
                messageDhParameters3.previousCounter = chain.previousCounter;
                messageDhParameters3.iv = chain.iv;
                messageDhParameters3.chainIndex = chain.chainIndex;
                if (message2 != null) {
                    message2.setStatus(chain.status);
                }
                realmInstance.m0(messageDhParameters3);
                return;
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

    /**
     * includeOlder does not widen the query. It must equal the stored old flag, so false excludes
     * old rows and true matches only old ones.
     */
    public static ChainsRealmModel queryMemberOld(String userId, boolean useGroupKey, boolean includeOlder, n0_2 realm) {
        RealmQuery query = realm.n0(ChainsRealmModel.class);
        query.k("memberServerId", userId);
        query.h("support", useGroupKey);
        query.h("old", includeOlder);
        return (ChainsRealmModel) query.n();
    }
}
