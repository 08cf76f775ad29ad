package app.tasks;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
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
import com.google.android.gms.measurement.internal.zzas;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzq;
import com.google.android.material.appbar.AppBarLayout;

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
import analytics.LogChannel;
import analytics.LogTag;
import analytics.ParamConverter;
import analytics.ReferrerConnector;
import analytics.ServiceHolder;
import analytics.SessionContext;
import analytics.StoredConfig;


import lifecycle.FragmentStateV1;
import lifecycle.FragmentStateV2;



import common.KeyTask;


import callback.ResultListener;


import io.realm.RealmQuery;
import io.realm.b3_2;
import io.realm.d3_2;
import io.realm.g0_2;
import io.realm.i0_2;
import io.realm.internal.b0_2;
import io.realm.internal.t_2;
import io.realm.l0_2;
import io.realm.n0_2;
import io.realm.v1_2;

import app.chat.conversation.MessageSender;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import androidx.core.view.ViewCompat;

import app.receiver.SessionCache;

import ratchet.ChainsRealmModel;
import ratchet.DhParametersRealmModel;
import ratchet.InitialKeysRealmModel;
import ratchet.MessageDhParameters;
import ratchet.OldMessageKeysRealmModel;

import app.security.keygen.RsaConstants;

import app.chat.crypto.ChatType;
import app.chat.crypto.CryptoManager;
import app.chat.crypto.DHParameters;
import app.chat.crypto.EphemeralDHManager;
import app.chat.crypto.EphemeralManager;
import app.chat.crypto.MessageCallback;

import app.chat.delivery.ReplyTask;
import app.chat.delivery.SyncTask;

import app.message.model.MessageModel;

import eventbus.MultiplexTask;

import dispatch.PendingTask;

import app.ddp.RequestState;

import b7.ResultCallback;

import binder.BaseProxy;

import behavior.ScrollHelper;

import layout.LayoutHelper;

import keyexchange.KeyExchangeData;
import keyexchange.KeyExchangeParams;
import keyexchange.SessionKeyEntry;


import app.chat.cipher.CipherParams;

import checks.Preconditions;

public final class DispatchRunnable
        implements Runnable {
    // Selects which deferred action run() performs
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public DispatchRunnable(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    public static void deriveSharedKey(KeyExchangeData keyExchangeData) throws SharedKeyNullException {
        BigInteger bigInteger = keyExchangeData.peerPublicKey;
        BigInteger bigInteger2 = keyExchangeData.peerSignature;
        BigInteger bigInteger3 = keyExchangeData.peerModulus;
        BigInteger bigInteger4 = null;
        boolean bl0 = false;
        // The peer key is only used when its RSA signature verifies
        try {
            bigInteger2 = bigInteger2.modPow(RsaConstants.PUBLIC_EXPONENT, bigInteger3);
            bl0 = bigInteger2.equals(bigInteger);
        }
        catch (Exception exception) {}
        if (bl0) {
            bigInteger2 = new BigInteger(1, keyExchangeData.privateKey);
            bigInteger4 = bigInteger.modPow(bigInteger2, bigInteger4 = new BigInteger("200331662393813248291854824170321845754558598102979850423466418620863181894349242988234519923574196948729456330167553528207426812753729307951247370649140601808033233079040040321527634032967445478224600706191286805376994759993073110021655394036063526521808899486180130368142654948265121233167977682991189654213878664153521446048405402932106872900490441600352246310699539609975487724144680837135450744821217911433582339096294665870332609771484070485952525335946200527756807896167040867454594454570532705002182439411689735941897897923731016298123611840744837093116618894254064857607690963588721763400431477552221054513951883002893028863858702731480248678760383743332265237394407255533481296940323903112641237647314739990685411456281750968430665573160927287643705135718545641034744035144443724205108375606858689600076034373635624933213375497266684133377558640389246259393985613167588722644618024644218643155084527245287743126448198185272254182355180337341369974096394443376347579619789148174815724851692383138470706977115544353981231044752179915104474600699738857521370325416602959011793850280351089407653482665277911161179346000918851426619311545482697272422524075988485090798417648877546218250456449013575012534573000878588055975948053"));
        }
        if (bigInteger4 == null) throw new SharedKeyNullException("Shared Key is null");
        keyExchangeData.sharedKey = bigInteger4.toByteArray();
    }

    public static HashMap buildKeyMap(String memberId, n0_2 realm) {
        RealmQuery query = realm.n0(OldMessageKeysRealmModel.class);
        query.k("memberServerId", memberId);
        v1_2 realmResults = query.l();
        HashMap outer = new HashMap();
        t_2 iterator = new g0_2(realmResults);
        while (iterator.hasNext()) {
            OldMessageKeysRealmModel oldMessageKeysRealmModel = (OldMessageKeysRealmModel) iterator.next();
            BigInteger bigInteger = new BigInteger(1, oldMessageKeysRealmModel.getPublicKey());
            Map inner = (Map) outer.get(bigInteger);
            if (inner == null) {
                inner = new HashMap();
                outer.put(bigInteger, inner);
            }
            inner.put(oldMessageKeysRealmModel.getMessageNumber(), new SessionKeyEntry(oldMessageKeysRealmModel.getMessageKey(), oldMessageKeysRealmModel.getMessageNumber()));
        }
        return outer;
    }

    public static ChainsRealmModel saveMember(KeyExchangeData keyExchangeData, boolean bl0, boolean bl1, n0_2 n0_22) {
        ChainsRealmModel chainsRealmModel = (ChainsRealmModel)n0_22.h0(ChainsRealmModel.class);
        String string2 = keyExchangeData.memberId;
        b3_2 proxy = (b3_2) chainsRealmModel;
        l0_2 proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                b0_2 row = proxyState.b;
                if (string2 == null) {
                    row.j().F(proxy.a.e, row.O());
                } else {
                    row.j().G(proxy.a.e, row.O(), string2);
                }
            }
        } else {
            proxyState.c.h();
            if (string2 == null) {
                proxy.b.b.l(proxy.a.e);
            } else {
                proxy.b.b.d(proxy.a.e, string2);
            }
        }
        byte[] modulus = keyExchangeData.peerModulus.toByteArray();
        l0_2 proxyState2 = proxy.b;
        if (proxyState2.a) {
            if (proxyState2.d) {
                b0_2 row = proxyState2.b;
                if (modulus == null) {
                    row.j().F(proxy.a.l, row.O());
                } else {
                    row.j().B(proxy.a.l, row.O(), modulus);
                }
            }
        } else {
            proxyState2.c.h();
            if (modulus == null) {
                proxy.b.b.l(proxy.a.l);
            } else {
                proxy.b.b.M(proxy.a.l, modulus);
            }
        }
        chainsRealmModel.setPeerPublicKey(keyExchangeData.peerPublicKey.toByteArray());
        chainsRealmModel.setSharedKey(keyExchangeData.sharedKey);
        chainsRealmModel.setPrivateKey(keyExchangeData.privateKey);
        chainsRealmModel.setPublicKey(keyExchangeData.publicKey);
        l0_2 proxyState3 = proxy.b;
        if (proxyState3.a) {
            if (proxyState3.d) {
                b0_2 row = proxyState3.b;
                row.j().C(proxy.a.r, row.O(), true);
            }
        } else {
            proxyState3.c.h();
            proxy.b.b.o(proxy.a.r, true);
        }
        chainsRealmModel.setOld(false);
        chainsRealmModel.setSupport(bl0);
        chainsRealmModel.setEnabled(keyExchangeData.enabled);
        chainsRealmModel.setInitiator(bl1);
        return chainsRealmModel;
    }

    public static void saveEventSettings(KeyExchangeParams keyExchangeParams, String string2, n0_2 n0_22) {
        DhParametersRealmModel dhParametersRealmModel = (DhParametersRealmModel) n0_22.h0(DhParametersRealmModel.class);
        int sendIndex = keyExchangeParams.sendIndex;
        d3_2 proxy = (d3_2) dhParametersRealmModel;
        l0_2 proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                b0_2 row = proxyState.b;
                row.j().E(proxy.a.h, row.O(), sendIndex);
            }
        } else {
            proxyState.c.h();
            proxy.b.b.C(proxy.a.h, sendIndex);
        }
        int receiveIndex = keyExchangeParams.receiveIndex;
        l0_2 proxyState2 = proxy.b;
        if (proxyState2.a) {
            if (proxyState2.d) {
                b0_2 row = proxyState2.b;
                row.j().E(proxy.a.i, row.O(), receiveIndex);
            }
        } else {
            proxyState2.c.h();
            proxy.b.b.C(proxy.a.i, receiveIndex);
        }
        byte[] dhKey = (byte[]) keyExchangeParams.dhKey;
        l0_2 proxyState3 = proxy.b;
        if (proxyState3.a) {
            if (proxyState3.d) {
                b0_2 row = proxyState3.b;
                if (dhKey == null) {
                    row.j().F(proxy.a.f, row.O());
                } else {
                    row.j().B(proxy.a.f, row.O(), dhKey);
                }
            }
        } else {
            proxyState3.c.h();
            if (dhKey == null) {
                proxy.b.b.l(proxy.a.f);
            } else {
                proxy.b.b.M(proxy.a.f, dhKey);
            }
        }
        byte[] dhKeySignature = (byte[]) keyExchangeParams.dhKeySignature;
        l0_2 proxyState4 = proxy.b;
        if (proxyState4.a) {
            if (proxyState4.d) {
                b0_2 row = proxyState4.b;
                if (dhKeySignature == null) {
                    row.j().F(proxy.a.g, row.O());
                } else {
                    row.j().B(proxy.a.g, row.O(), dhKeySignature);
                }
            }
        } else {
            proxyState4.c.h();
            if (dhKeySignature == null) {
                proxy.b.b.l(proxy.a.g);
            } else {
                proxy.b.b.M(proxy.a.g, dhKeySignature);
            }
        }
        boolean confirmed = keyExchangeParams.confirmed;
        l0_2 proxyState5 = proxy.b;
        if (proxyState5.a) {
            if (proxyState5.d) {
                b0_2 row = proxyState5.b;
                row.j().C(proxy.a.j, row.O(), confirmed);
            }
        } else {
            proxyState5.c.h();
            proxy.b.b.o(proxy.a.j, confirmed);
        }
        l0_2 proxyState6 = proxy.b;
        if (proxyState6.a) {
            if (proxyState6.d) {
                b0_2 row = proxyState6.b;
                if (string2 == null) {
                    row.j().F(proxy.a.e, row.O());
                } else {
                    row.j().G(proxy.a.e, row.O(), string2);
                }
            }
        } else {
            proxyState6.c.h();
            if (string2 == null) {
                proxy.b.b.l(proxy.a.e);
            } else {
                proxy.b.b.d(proxy.a.e, string2);
            }
        }
    }

    private void processMember() {
        String string2 = ((KeyExchangeData) this.first).memberId;
        if (((Map) ((SessionCache) this.target).sessions).get(string2) != null) return;
        n0_2 n0_22 = (n0_2) ((SessionCache) this.target).realm;
        InitialKeysRealmModel initialKeys = (InitialKeysRealmModel) n0_22.n0(InitialKeysRealmModel.class).n();
        if (initialKeys == null) {
            return;
        }
        try {
            KeyExchangeData keyExchangeData = (KeyExchangeData) this.first;
            keyExchangeData.privateKey = initialKeys.getDhPrivateKey();
            keyExchangeData.publicKey = initialKeys.getDhPublicKey();
            deriveSharedKey(keyExchangeData);
            boolean bl0 = MyApplication.getInstance().serverId.compareTo(string2) > 0;
            MessageSender messageSender = (MessageSender) this.second;
            RealmQuery realmQuery = n0_22.n0(ChainsRealmModel.class);
            realmQuery.k("memberServerId", string2);
            realmQuery.h("old", Boolean.TRUE);
            i0_2 oldChains = realmQuery.l();
            if (keyExchangeData.dhKey == null || oldChains.size() == 0) {
                n0_22.beginTransaction();
                ChainsRealmModel chainsRealmModel = saveMember(keyExchangeData, true, bl0, n0_22);
                ChainsRealmModel chainsRealmModel2 = saveMember(keyExchangeData, false, bl0, n0_22);
                oldChains.f();
                n0_22.I();
                EphemeralDHManager ephemeralDHManager = Preconditions.createManager(chainsRealmModel2, chainsRealmModel, buildKeyMap(string2, n0_22));
                ((Map) ((SessionCache) this.target).sessions).put(string2, ephemeralDHManager);
                messageSender.onManagerCreated(ephemeralDHManager);
                return;
            }
            n0_22.beginTransaction();
            ChainsRealmModel chainsRealmModel = saveMember(keyExchangeData, true, bl0, n0_22);
            ChainsRealmModel chainsRealmModel3 = saveMember(keyExchangeData, false, bl0, n0_22);
            KeyExchangeParams keyExchangeParams = new KeyExchangeParams(0);
            keyExchangeParams.sendIndex = keyExchangeData.sendIndex;
            keyExchangeParams.receiveIndex = keyExchangeData.receiveIndex;
            keyExchangeParams.dhKey = keyExchangeData.dhKey.toByteArray();
            BigInteger bigInteger = keyExchangeData.dhKeySignature;
            keyExchangeParams.dhKeySignature = bigInteger != null ? keyExchangeData.dhKeySignature.toByteArray() : null;
            keyExchangeParams.confirmed = keyExchangeData.confirmed;
            saveEventSettings(keyExchangeParams, string2, n0_22);
            n0_22.I();
            EphemeralDHManager ephemeralDHManager = Preconditions.createManager(chainsRealmModel3, chainsRealmModel, buildKeyMap(string2, n0_22));
            ((Map) ((SessionCache) this.target).sessions).put(string2, ephemeralDHManager);
            t_2 iterator = new g0_2(oldChains);
            ChainsRealmModel oldChain = null;
            ChainsRealmModel oldSupportChain = null;
            while (iterator.hasNext()) {
                ChainsRealmModel chainsRealmModel5 = (ChainsRealmModel) iterator.next();
                if (chainsRealmModel5.isSupport()) {
                    oldSupportChain = chainsRealmModel5;
                    continue;
                }
                oldChain = chainsRealmModel5;
            }
            EphemeralDHManager ephemeralDHManager2 = Preconditions.createManager(oldChain, oldSupportChain, buildKeyMap(string2, n0_22));
            DispatchRunnable reply = new DispatchRunnable((CryptoManager) messageSender.cryptoManager, ephemeralDHManager2, keyExchangeParams);
            ((Handler) messageSender.handler).post(reply);
        }
        catch (SharedKeyNullException sharedKeyNullException) {
            sharedKeyNullException.printStackTrace();
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                throw new UnsupportedOperationException("kind 0: androidx.core font callback internal");
            }
            case 1: {
                ((ResultListener) this.first).onResult(this.second);
                return;
            }
            case 2: {
                Object result = null;
                try {
                    result = ((Callable) this.first).call();
                } catch (Exception exception) {
                }
                ResultListener resultListener = (ResultListener) this.second;
                ((Handler) this.target).post(new DispatchRunnable(this, resultListener, result, 1));
                return;
            }
            case 3: {
                throw new UnsupportedOperationException("kind 3: androidx.work internal");
            }
            case 4: {
                throw new UnsupportedOperationException("kind 4: androidx.work internal");
            }
            case 5: {
                ((Map) ((SessionCache) this.target).sessions).remove((String) this.first);
                n0_2 realm = (n0_2) ((SessionCache) this.target).realm;
                String string8 = (String) this.first;
                RealmQuery realmQuery = realm.n0(ChainsRealmModel.class);
                realmQuery.k("memberServerId", string8);
                realmQuery.h("support", Boolean.FALSE);
                ChainsRealmModel chainsRealmModel = (ChainsRealmModel) realmQuery.n();
                String string9 = (String) this.first;
                RealmQuery realmQuery2 = realm.n0(ChainsRealmModel.class);
                realmQuery2.k("memberServerId", string9);
                Boolean bl4 = Boolean.TRUE;
                realmQuery2.h("support", bl4);
                ChainsRealmModel chainsRealmModel2 = (ChainsRealmModel) realmQuery2.n();
                RealmQuery realmQuery3 = realm.n0(MessageDhParameters.class);
                realmQuery3.k("memberServerId", (String) this.first);
                i0_2 realmResults = realmQuery3.l();
                RealmQuery realmQuery4 = realm.n0(OldMessageKeysRealmModel.class);
                realmQuery4.k("memberServerId", (String) this.first);
                realmQuery4.h("sent", bl4);
                i0_2 realmResults2 = realmQuery4.l();
                realm.beginTransaction();
                int n6;
                if (chainsRealmModel != null) {
                    n6 = chainsRealmModel.getIndex();
                    chainsRealmModel.setOld(true);
                } else {
                    n6 = -1;
                }
                if (chainsRealmModel2 != null) {
                    chainsRealmModel2.setOld(true);
                }
                realmResults.f();
                realmResults2.f();
                realm.I();
                MessageSender messageSender = (MessageSender) this.second;
                String string10 = (String) this.first;
                MultiplexTask multiplexTask = (MultiplexTask) messageSender.multiplexTask;
                PendingTask pendingTask = new PendingTask(multiplexTask, n6, string10, 10, 0);
                ((Handler) messageSender.handler).post(pendingTask);
                return;
            }
            case 6: {
                processMember();
                return;
            }
            case 7: {
                SessionCache chatHolder = (SessionCache) this.first;
                DHParameters encryptionRequest = (DHParameters) this.second;
                String memberId = (String) this.target;
                MessageSender messageSender = (MessageSender) chatHolder.sender;
                SyncTask syncTask = new SyncTask();
                syncTask.result = encryptionRequest;
                syncTask.memberId = memberId;
                syncTask.store = messageSender;
                syncTask.session = chatHolder;
                ((Handler) chatHolder.handler).post(syncTask);
                return;
            }
            case 8: {
                SessionCache chatHolder = (SessionCache) this.first;
                MessageModel messageModel = (MessageModel) this.second;
                DHParameters encryptionRequest = (DHParameters) this.target;
                MessageSender messageSender = (MessageSender) chatHolder.sender;
                KeyTask keyTask = new KeyTask(messageModel, encryptionRequest, messageSender, chatHolder);
                ((Handler) chatHolder.handler).post(keyTask);
                return;
            }
            case 9: {
                SessionCache chatHolder = (SessionCache) this.first;
                MessageModel messageModel = (MessageModel) this.second;
                CipherParams cipherParams = (CipherParams) this.target;
                MessageSender messageSender = (MessageSender) chatHolder.sender;
                KeyTask keyTask = new KeyTask(messageModel, cipherParams, messageSender, chatHolder, 3);
                ((Handler) chatHolder.handler).post(keyTask);
                return;
            }
            case 10: {
                SessionCache chatHolder = (SessionCache) this.first;
                ChatType chatType = (ChatType) this.target;
                String string2 = (String) this.second;
                MessageSender messageSender = (MessageSender) chatHolder.sender;
                KeyTask keyTask = new KeyTask(chatType, string2, messageSender, chatHolder, 2);
                ((Handler) chatHolder.handler).post(keyTask);
                return;
            }
            case 11: {
                CryptoManager cryptoManager = (CryptoManager) this.second;
                EphemeralManager ephemeralManager = (EphemeralManager) this.first;
                KeyExchangeParams keyExchangeParams = (KeyExchangeParams) this.target;
                cryptoManager.getClass();
                ReplyTask replyTask = new ReplyTask();
                replyTask.manager = ephemeralManager;
                replyTask.cryptoManager = cryptoManager;
                replyTask.params = keyExchangeParams;
                cryptoManager.handler.post(replyTask);
                return;
            }
            case 12: {
                ((ResultCallback) ((MessageCallback) this.target).data).onSuccess((String) this.first, (String) this.second);
                return;
            }
            case 13: {
                if (((FragmentStateV1) this.target).lifecycleState > 0) {
                    Bundle bundle;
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
                if (((FragmentStateV1) this.target).lifecycleState < 5) return;
                ((LifecycleCallback) this.first).getClass();
                return;
            }
            case 14: {
                Bundle bundle;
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
                InstallReferrerTask installReferrerTask = (InstallReferrerTask) this.target;
                ReferrerConnector referrerConnector = installReferrerTask.connector;
                a0_2 a0_22 = (a0_2) this.first;
                AppMeasurementImpl appMeasurement = referrerConnector.host;
                ConnectionState connectionState = appMeasurement.worker;
                AppMeasurementImpl.ensureInitialized(connectionState);
                connectionState.checkOnThread();
                Bundle bundle3 = new Bundle();
                bundle3.putString("package_name", installReferrerTask.packageName);
                try {
                    BaseProxy baseProxy = (y_2) a0_22;
                    Parcel parcel = baseProxy.obtainData();
                    x_2.c(parcel, bundle3);
                    Parcel parcel2 = baseProxy.transact(parcel, 1);
                    Bundle bundle = (Bundle) x_2.a(parcel2, Bundle.CREATOR);
                    parcel2.recycle();
                    if (bundle == null) {
                        AppLogger appLogger = appMeasurement.logger;
                        AppMeasurementImpl.ensureInitialized(appLogger);
                        appLogger.error.log("Install Referrer Service returned a null response");
                    }
                }
                catch (Exception exception) {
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
                EventDispatcher eventDispatcher = (EventDispatcher) this.first;
                String string12 = (String) this.second;
                Bundle bundle = (Bundle) this.target;
                SessionContext sessionContext = eventDispatcher.service.store;
                ServiceHolder.ensureRegistered(sessionContext);
                sessionContext.checkOnWorkerThread();
                sessionContext.checkInitialized();
                AppMeasurementImpl appMeasurement = (AppMeasurementImpl) sessionContext.host;
                Preconditions.checkNotEmpty(string12);
                Preconditions.checkNotEmpty("dep");
                TextUtils.isEmpty("");
                zzas zzas;
                if (bundle != null && !bundle.isEmpty()) {
                    Bundle bundle4 = new Bundle(bundle);
                    Iterator<String> iterator = bundle4.keySet().iterator();
                    while (iterator.hasNext()) {
                        String string13 = iterator.next();
                        if (string13 == null) {
                            AppLogger appLogger = appMeasurement.logger;
                            AppMeasurementImpl.ensureInitialized(appLogger);
                            appLogger.error.log("Param name can't be null");
                            iterator.remove();
                            continue;
                        }
                        ParamConverter paramConverter = appMeasurement.paramConverter;
                        AppMeasurementImpl.ensureCreated(paramConverter);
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
                        paramConverter2.putValue(bundle4, string13, object3);
                    }
                    zzas = new zzas(bundle4);
                } else {
                    Bundle bundle4 = new Bundle();
                    zzas = new zzas(bundle4);
                }
                EventHelper eventHelper = sessionContext.service.eventHelper;
                ServiceHolder.ensureRegistered(eventHelper);
                g1_2 g1_22 = h1_2.u();
                g1_22.e();
                h1_2.F(0L, (h1_2) g1_22.b);
                BaseBundle baseBundle = zzas.a;
                for (String string14 : baseBundle.keySet()) {
                    k1_2 k1_22 = l1_2.u();
                    k1_22.g(string14);
                    Object object5 = baseBundle.get(string14);
                    Preconditions.checkNotNull(object5);
                    eventHelper.setParamValue(k1_22, object5);
                    g1_22.h(k1_22);
                }
                byte[] arrby3 = ((h1_2) g1_22.c()).c();
                AppLogger appLogger = appMeasurement.logger;
                AppMeasurementImpl.ensureInitialized(appLogger);
                String string = appMeasurement.formatter.formatId(string12);
                Integer n9 = arrby3.length;
                appLogger.verbose.logWithArgs("Saving default event parameters, appId, data size", string, n9);
                ContentValues contentValues = new ContentValues();
                contentValues.put("app_id", string12);
                contentValues.put("parameters", arrby3);
                try {
                    if (sessionContext.getDatabase().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1L) {
                        AppLogger appLogger2 = appMeasurement.logger;
                        AppMeasurementImpl.ensureInitialized(appLogger2);
                        appLogger2.error.logWithArg(AppLogger.formatAppId(string12), "Failed to insert default event parameters (got -1). appId");
                    }
                }
                catch (SQLiteException sQLiteException) {
                    AppLogger appLogger2 = appMeasurement.logger;
                    AppMeasurementImpl.ensureInitialized(appLogger2);
                    LogTag logTag = AppLogger.formatAppId(string12);
                    appLogger2.error.logWithArgs("Error storing default event parameters. appId", logTag, sQLiteException);
                }
                return;
            }
            case 17: {
                throw new UnsupportedOperationException("kind 17: measurement internal");
            }
            case 18: {
                EventDispatcher eventDispatcher = (EventDispatcher) this.target;
                zzau zzau = (zzau) this.first;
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
                                zzau = new zzau("_cmpx", zzau.b, zzau.c, zzau.v);
                            }
                        }
                    }
                }
                String string34 = zzau.a;
                zzq zzq = (zzq) this.second;
                ServiceHolder serviceHolder = eventDispatcher.service;
                AppConfigs appConfigs = serviceHolder.configs;
                EventHelper eventHelper = serviceHolder.eventHelper;
                ServiceHolder.ensureRegistered(appConfigs);
                String string35 = zzq.a;
                if (!TextUtils.isEmpty(string35)) {
                    x0_2 x0_22 = (x0_2) appConfigs.eesConfigs.getOrDefault(string35, null);
                    if (x0_22 != null && x0_22.q() != 0) {
                        LogChannel logChannel = serviceHolder.getLogger().verbose;
                        String string36 = zzq.a;
                        logChannel.logWithArg(string36, "EES config found for");
                        AppConfigs appConfigs2 = serviceHolder.configs;
                        ServiceHolder.ensureRegistered(appConfigs2);
                        d0_2 d0_22 = null;
                        if (!TextUtils.isEmpty(string36)) {
                            d0_22 = (d0_2) appConfigs2.eesCache.get(string36);
                        }
                        if (d0_22 != null) {
                            RequestState requestState;
                            applied: {
                                try {
                                    requestState = d0_22.c;
                                    ServiceHolder.ensureRegistered(eventHelper);
                                    HashMap hashMap = EventHelper.toMap(zzau.b.k(), true);
                                    String string37 = com.bumptech.glide.e_2.O(string34, ConfigKeys.eventNames, ConfigKeys.eventAliases);
                                    String string38 = string37 == null ? string34 : string37;
                                    long l6 = zzau.v;
                                    if (d0_22.b(new com.google.android.gms.internal.measurement.b_2(string38, l6, hashMap))) {
                                        break applied;
                                    }
                                }
                                catch (zzd zzd) {
                                    serviceHolder.getLogger().error.logWithArgs("EES error. appId, eventName", zzq.b, string34);
                                }
                                serviceHolder.getLogger().verbose.logWithArg(string34, "EES was not applied to event");
                                eventDispatcher.dispatchEvent(zzau, zzq);
                                return;
                            }
                            RequestState requestState2 = d0_22.c;
                            if (!((com.google.android.gms.internal.measurement.b_2) requestState2.current)
                                    .equals((com.google.android.gms.internal.measurement.b_2) requestState2.original)) {
                                serviceHolder.getLogger().verbose.logWithArg(string34, "EES edited event");
                                ServiceHolder.ensureRegistered(eventHelper);
                                eventDispatcher.dispatchEvent(EventHelper.toEvent((com.google.android.gms.internal.measurement.b_2) requestState.current), zzq);
                            } else {
                                eventDispatcher.dispatchEvent(zzau, zzq);
                            }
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
                        serviceHolder.getLogger().verbose.logWithArg(string36, "EES not loaded for");
                        eventDispatcher.dispatchEvent(zzau, zzq);
                        return;
                    }
                }
                eventDispatcher.dispatchEvent(zzau, zzq);
                return;
            }
            case 19: {
                throw new UnsupportedOperationException("kind 19: measurement internal");
            }
            case 20: {
                throw new UnsupportedOperationException("kind 20: measurement internal");
            }
            case 21: {
                AtomicReference atomicReference = (AtomicReference) this.first;
                synchronized (atomicReference) {
                    try {
                        StoredConfig storedConfig = ((AppMeasurementImpl) ((ConnectionHelper) this.target).host).storedConfig;
                        AppMeasurementImpl.ensureCreated(storedConfig);
                        if (storedConfig.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                            ConnectionHelper connectionHelper = (ConnectionHelper) this.target;
                            AppInstanceIdSource appInstanceIdSource = connectionHelper.service;
                            if (appInstanceIdSource == null) {
                                AppLogger appLogger = ((AppMeasurementImpl) connectionHelper.host).logger;
                                AppMeasurementImpl.ensureInitialized(appLogger);
                                appLogger.error.log("Failed to get app instance id");
                                return;
                            }
                            Preconditions.checkNotNull((zzq) this.second);
                            ((AtomicReference) this.first).set(appInstanceIdSource.getAppInstanceId((zzq) this.second));
                            String string45 = (String) ((AtomicReference) this.first).get();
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
                if (appInstanceIdSource == null) {
                    AppLogger appLogger = ((AppMeasurementImpl) connectionHelper.host).logger;
                    AppMeasurementImpl.ensureInitialized(appLogger);
                    appLogger.error.log("Failed to send default event parameters to service");
                    return;
                }
                try {
                    Preconditions.checkNotNull((zzq) this.first);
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
                throw new UnsupportedOperationException("kind 23: measurement internal");
            }
            case 24: {
                if ((View) this.second == null) return;
                OverScroller overScroller = ((ScrollHelper) this.target).scroller;
                if (overScroller == null) return;
                if (overScroller.computeScrollOffset()) {
                    ScrollHelper scrollHelper = (ScrollHelper) this.target;
                    scrollHelper.setOffset((CoordinatorLayout) this.first, (View) this.second, scrollHelper.scroller.getCurrY());
                    ViewCompat.postOnAnimation((View) this.second, this);
                    return;
                }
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
                throw new UnsupportedOperationException("kind 26: Play Core asset packs internal");
            }
        }
    }

    public DispatchRunnable(Object first, Object second, Object target, int kind, int unused) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.target = target;
    }

    public DispatchRunnable(ChatType chatType, String string2, SessionCache chatHolder) {
        this.kind = 10;
        this.target = chatType;
        this.first = chatHolder;
        this.second = string2;
    }

    public DispatchRunnable(CryptoManager cryptoManager, EphemeralDHManager ephemeralDHManager, KeyExchangeParams keyExchangeParams) {
        this.kind = 11;
        this.first = ephemeralDHManager;
        this.second = cryptoManager;
        this.target = keyExchangeParams;
    }
}
