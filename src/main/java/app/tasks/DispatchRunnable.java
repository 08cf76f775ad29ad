/*
 * Bundles deferred work as Runnables posted to Android Handlers. run() switches on kind to decide
 * how the target, first and second slots are cast and used. Kind 6 (processMember) sets up a
 * ratchet session for a peer: it verifies the peer's signed DH key, derives a shared key, writes a
 * pair of ChainsRealmModel rows through saveMember and sometimes a DhParametersRealmModel row
 * through saveEventSettings, then caches an EphemeralDHManager in SessionCache.sessions under the
 * friend id. Kind 5 evicts that entry, flags the member's chains old and posts a KeyRequestTask,
 * while kind 11 hands a manager built from old chains to a ReplyTask. Other kinds pass payloads to
 * tasks on other handlers or invoke callbacks.
 */
package app.tasks;

import android.os.Bundle;
import android.os.Handler;


import com.chat.android.MyApplication;
import com.chat.android.ephemeral.conversation.operations.SharedKeyNullException;








import callback.ResultListener;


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
import java.util.Map;
import java.util.concurrent.Callable;


import app.receiver.SessionCache;
import app.ratchet.RatchetParams;
import app.chat.header.RatchetHeader;
import app.keys.SkippedKey;
import app.jobs.KeyRequestTask;
import app.request.RequestContext;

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




import b7.ResultCallback;






import app.chat.cipher.CipherParams;

import checks.Preconditions;

/**
 * Holds a kind code and three untyped slots that every run() branch casts to the types its kind
 * expects, so a wrong kind or slot order fails with ClassCastException only when the runnable
 * executes.
 */
public final class DispatchRunnable
        implements Runnable {
    // Selects which deferred action run() performs
    public final int kind;
    /**
     * What this holds depends on kind: a Handler for kind 2, a SessionCache for kinds 5 and 6, the
     * payload for kinds 7 to 11 and a MessageCallback for kind 12.
     */
    public final Object target;
    /**
     * For kind 1, first is the listener and second is the value it receives; other kinds cast
     * these slots in their own branch.
     */
    public final Object first;
    public final Object second;

    /**
     * Arguments come in the order target, first, second, kind. The five-argument constructor below
     * takes first, second, target instead, so mixing the two up silently changes what each slot
     * holds.
     */
    public DispatchRunnable(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    /**
     * Accepts the peer's dhPublicKey only if the signature raised to RsaConstants.PUBLIC_EXPONENT
     * modulo receiverPublicKey reproduces it. It then stores dhPublicKey raised to the local
     * privateKey, modulo the fixed constant below, as sharedKey. If the values don't match, or if
     * verification throws (for example on a null field or a non-positive modulus), bigInteger4
     * stays null, SharedKeyNullException is thrown and sharedKey is left untouched.
     */
    public static void deriveSharedKey(RatchetParams keyExchangeData) throws SharedKeyNullException {
        BigInteger bigInteger = keyExchangeData.dhPublicKey;
        BigInteger bigInteger2 = keyExchangeData.signature;
        BigInteger bigInteger3 = keyExchangeData.receiverPublicKey;
        BigInteger bigInteger4 = null;
        boolean bl0 = false;
        // The peer key is only used when its RSA signature verifies
        try {
            // Any exception here leaves bl0 false, so the failure surfaces as
            // SharedKeyNullException below rather than as a runtime error.
            bigInteger2 = bigInteger2.modPow(RsaConstants.PUBLIC_EXPONENT, bigInteger3);
            bl0 = bigInteger2.equals(bigInteger);
        }
        catch (Exception exception) {}
        if (bl0) {
            // Signum 1 reads privateKey as unsigned, so a leading byte with its high bit set does
            // not make the exponent negative.
            bigInteger2 = new BigInteger(1, keyExchangeData.privateKey);
            bigInteger4 = bigInteger.modPow(bigInteger2, bigInteger4 = new BigInteger("200331662393813248291854824170321845754558598102979850423466418620863181894349242988234519923574196948729456330167553528207426812753729307951247370649140601808033233079040040321527634032967445478224600706191286805376994759993073110021655394036063526521808899486180130368142654948265121233167977682991189654213878664153521446048405402932106872900490441600352246310699539609975487724144680837135450744821217911433582339096294665870332609771484070485952525335946200527756807896167040867454594454570532705002182439411689735941897897923731016298123611840744837093116618894254064857607690963588721763400431477552221054513951883002893028863858702731480248678760383743332265237394407255533481296940323903112641237647314739990685411456281750968430665573160927287643705135718545641034744035144443724205108375606858689600076034373635624933213375497266684133377558640389246259393985613167588722644618024644218643155084527245287743126448198185272254182355180337341369974096394443376347579619789148174815724851692383138470706977115544353981231044752179915104474600699738857521370325416602959011793850280351089407653482665277911161179346000918851426619311545482697272422524075988485090798417648877546218250456449013575012534573000878588055975948053"));
        }
        if (bigInteger4 == null) throw new SharedKeyNullException("Shared Key is null");
        // toByteArray uses two's complement, so a result with its top bit set gains a leading zero
        // byte, making sharedKey one byte longer than the magnitude.
        keyExchangeData.sharedKey = bigInteger4.toByteArray();
    }

    /**
     * Groups every OldMessageKeysRealmModel row found for memberId into a map from public key to a
     * map from message number to SkippedKey. For example, rows (K, 3), (K, 5) and (L, 1) give {K:
     * {3, 5}, L: {1}}. A repeated number under the same key keeps the row iterated last, and no
     * rows yield an empty map.
     */
    public static HashMap buildKeyMap(String memberId, n0_2 realm) {
        RealmQuery query = realm.n0(OldMessageKeysRealmModel.class);
        query.k("memberServerId", memberId);
        RealmResults realmResults = query.l();
        HashMap outer = new HashMap();
        OsResultsIterator iterator = new RealmCollectionIterator(realmResults);
        while (iterator.hasNext()) {
            OldMessageKeysRealmModel oldMessageKeysRealmModel = (OldMessageKeysRealmModel) iterator.next();
            // Keying on an unsigned BigInteger gives value equality, which a byte[] key in a
            // HashMap would not, and arrays that differ only by leading zero bytes land under the
            // same key.
            BigInteger bigInteger = new BigInteger(1, oldMessageKeysRealmModel.getPublicKey());
            Map inner = (Map) outer.get(bigInteger);
            if (inner == null) {
                inner = new HashMap();
                outer.put(bigInteger, inner);
            }
            inner.put(oldMessageKeysRealmModel.getMessageNumber(), new SkippedKey(oldMessageKeysRealmModel.getMessageKey(), oldMessageKeysRealmModel.getMessageNumber()));
        }
        return outer;
    }

    /**
     * Fills one ChainsRealmModel from keyExchangeData: friend id, receiverPublicKey bytes, the
     * peer DH key as the receiving key, sharedKey as the root chain key, the local DH pair as the
     * sending keys, old false, support bl0, the version, and priority bl1. processMember calls it
     * only between beginTransaction and n0_22.I(), once with support true and once with false, so
     * both chains of a pair start from identical keys.
     */
    public static ChainsRealmModel saveMember(RatchetParams keyExchangeData, boolean bl0, boolean bl1, n0_2 n0_22) {
        ChainsRealmModel chainsRealmModel = (ChainsRealmModel)n0_22.h0(ChainsRealmModel.class);
        String string2 = keyExchangeData.friendId;
        ratchet_ChainsRealmModelRealmProxy proxy = (ratchet_ChainsRealmModelRealmProxy) chainsRealmModel;
        ProxyState proxyState = proxy.b;
        // Each proxied field write below follows one pattern. Depending on proxyState.a and
        // proxyState.d, it goes through row.j() with the row's O() value, or directly through
        // proxyState.b after proxyState.c.h(). Null values use a different call from non-null
        // ones, and when a is true but d is false the write is skipped.
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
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
        byte[] modulus = keyExchangeData.receiverPublicKey.toByteArray();
        ProxyState proxyState2 = proxy.b;
        if (proxyState2.a) {
            if (proxyState2.d) {
                Row row = proxyState2.b;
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
        chainsRealmModel.setReceivingPublicKey(keyExchangeData.dhPublicKey.toByteArray());
        chainsRealmModel.setRootChainKey(keyExchangeData.sharedKey);
        chainsRealmModel.setSendingPrivateKey(keyExchangeData.privateKey);
        chainsRealmModel.setSendingPublicKey(keyExchangeData.publicKey);
        // Sets the boolean column at proxy.a.r to true no matter what the arguments are.
        ProxyState proxyState3 = proxy.b;
        if (proxyState3.a) {
            if (proxyState3.d) {
                Row row = proxyState3.b;
                row.j().C(proxy.a.r, row.O(), true);
            }
        } else {
            proxyState3.c.h();
            proxy.b.b.o(proxy.a.r, true);
        }
        chainsRealmModel.setOld(false);
        chainsRealmModel.setSupport(bl0);
        chainsRealmModel.realmSet$friendVersion(keyExchangeData.version);
        chainsRealmModel.realmSet$priority(bl1);
        return chainsRealmModel;
    }

    /**
     * Writes one DhParametersRealmModel from a RatchetHeader: index into the column at proxy.a.h,
     * prevLength at i, messagePublicKey at f, prevPublicKey at g, isFirst at j, and string2 at e.
     * Only the second branch of processMember calls it, inside that branch's transaction.
     */
    public static void saveEventSettings(RatchetHeader keyExchangeParams, String string2, n0_2 n0_22) {
        DhParametersRealmModel dhParametersRealmModel = (DhParametersRealmModel) n0_22.h0(DhParametersRealmModel.class);
        int sendIndex = keyExchangeParams.index;
        ratchet_DhParametersRealmModelRealmProxy proxy = (ratchet_DhParametersRealmModelRealmProxy) dhParametersRealmModel;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                row.j().E(proxy.a.h, row.O(), sendIndex);
            }
        } else {
            proxyState.c.h();
            proxy.b.b.C(proxy.a.h, sendIndex);
        }
        int receiveIndex = keyExchangeParams.prevLength;
        ProxyState proxyState2 = proxy.b;
        if (proxyState2.a) {
            if (proxyState2.d) {
                Row row = proxyState2.b;
                row.j().E(proxy.a.i, row.O(), receiveIndex);
            }
        } else {
            proxyState2.c.h();
            proxy.b.b.C(proxy.a.i, receiveIndex);
        }
        // messagePublicKey and prevPublicKey are cast to byte[], so the header must carry byte
        // arrays here; a null prevPublicKey takes the null branch.
        byte[] dhKey = (byte[]) keyExchangeParams.messagePublicKey;
        ProxyState proxyState3 = proxy.b;
        if (proxyState3.a) {
            if (proxyState3.d) {
                Row row = proxyState3.b;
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
        byte[] dhKeySignature = (byte[]) keyExchangeParams.prevPublicKey;
        ProxyState proxyState4 = proxy.b;
        if (proxyState4.a) {
            if (proxyState4.d) {
                Row row = proxyState4.b;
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
        boolean confirmed = keyExchangeParams.isFirst;
        ProxyState proxyState5 = proxy.b;
        if (proxyState5.a) {
            if (proxyState5.d) {
                Row row = proxyState5.b;
                row.j().C(proxy.a.j, row.O(), confirmed);
            }
        } else {
            proxyState5.c.h();
            proxy.b.b.o(proxy.a.j, confirmed);
        }
        ProxyState proxyState6 = proxy.b;
        if (proxyState6.a) {
            if (proxyState6.d) {
                Row row = proxyState6.b;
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

    /**
     * Runs for kind 6 with a SessionCache in target, RatchetParams in first and a MessageSender in
     * second. It fills in the local DH pair from the stored initial keys, derives the shared key,
     * and writes a new pair of chains in one transaction. It then either hands the new manager
     * straight to the sender, or also posts a kind 11 reply built from the member's old chains.
     */
    private void processMember() {
        String string2 = ((RatchetParams) this.first).friendId;
        // An already cached session for this friend wins: nothing is derived and no rows are
        // written.
        if (((Map) ((SessionCache) this.target).sessions).get(string2) != null) return;
        n0_2 n0_22 = (n0_2) ((SessionCache) this.target).realm;
        // Uses the first InitialKeysRealmModel returned; with none stored, the exchange is dropped
        // without error.
        InitialKeysRealmModel initialKeys = (InitialKeysRealmModel) n0_22.n0(InitialKeysRealmModel.class).n();
        if (initialKeys == null) {
            return;
        }
        try {
            RatchetParams keyExchangeData = (RatchetParams) this.first;
            keyExchangeData.privateKey = initialKeys.getDhPrivateKey();
            keyExchangeData.publicKey = initialKeys.getDhPublicKey();
            deriveSharedKey(keyExchangeData);
            // The same flag becomes priority on both chains. For example, a local id "bob" against
            // friend "alice" gives a positive compareTo, so priority is true; equal ids give
            // false.
            boolean bl0 = MyApplication.getInstance().userId.compareTo(string2) > 0;
            MessageSender messageSender = (MessageSender) this.second;
            RealmQuery realmQuery = n0_22.n0(ChainsRealmModel.class);
            realmQuery.k("memberServerId", string2);
            realmQuery.h("old", Boolean.TRUE);
            OrderedRealmCollectionImpl oldChains = realmQuery.l();
            // With no incoming message key, or no old chains to continue from, the member starts
            // fresh. A new chain pair is saved, oldChains.f() is called inside the same
            // transaction, and the new manager is reported through messageSender.onManagerCreated.
            if (keyExchangeData.messagePublicKey == null || oldChains.size() == 0) {
                n0_22.beginTransaction();
                ChainsRealmModel chainsRealmModel = saveMember(keyExchangeData, true, bl0, n0_22);
                ChainsRealmModel chainsRealmModel2 = saveMember(keyExchangeData, false, bl0, n0_22);
                oldChains.f();
                n0_22.I();
                // create takes the non-support chain first and the support chain second; the
                // old-chain manager below follows the same order.
                EphemeralDHManager ephemeralDHManager = EphemeralDHManager.create(chainsRealmModel2, chainsRealmModel, buildKeyMap(string2, n0_22));
                ((Map) ((SessionCache) this.target).sessions).put(string2, ephemeralDHManager);
                messageSender.onManagerCreated(ephemeralDHManager);
                return;
            }
            // Here the peer also sent message header fields, so the new chains are saved together
            // with a DhParametersRealmModel built from them, and the old chains are kept to answer
            // with.
            n0_22.beginTransaction();
            ChainsRealmModel chainsRealmModel = saveMember(keyExchangeData, true, bl0, n0_22);
            ChainsRealmModel chainsRealmModel3 = saveMember(keyExchangeData, false, bl0, n0_22);
            RatchetHeader keyExchangeParams = new RatchetHeader();
            keyExchangeParams.index = keyExchangeData.messageIndex;
            keyExchangeParams.prevLength = keyExchangeData.previousLength;
            keyExchangeParams.messagePublicKey = keyExchangeData.messagePublicKey.toByteArray();
            BigInteger bigInteger = keyExchangeData.prevPublicKey;
            // prevPublicKey is optional; when it is null, the column is written through the null
            // branch of saveEventSettings.
            keyExchangeParams.prevPublicKey = bigInteger != null ? keyExchangeData.prevPublicKey.toByteArray() : null;
            keyExchangeParams.isFirst = keyExchangeData.isFirst;
            saveEventSettings(keyExchangeParams, string2, n0_22);
            n0_22.I();
            EphemeralDHManager ephemeralDHManager = EphemeralDHManager.create(chainsRealmModel3, chainsRealmModel, buildKeyMap(string2, n0_22));
            ((Map) ((SessionCache) this.target).sessions).put(string2, ephemeralDHManager);
            OsResultsIterator iterator = new RealmCollectionIterator(oldChains);
            ChainsRealmModel oldChain = null;
            ChainsRealmModel oldSupportChain = null;
            // Splits the old chains by isSupport. If several match, the one iterated last wins,
            // and a side with no match passes null to create.
            while (iterator.hasNext()) {
                ChainsRealmModel chainsRealmModel5 = (ChainsRealmModel) iterator.next();
                if (chainsRealmModel5.isSupport()) {
                    oldSupportChain = chainsRealmModel5;
                    continue;
                }
                oldChain = chainsRealmModel5;
            }
            EphemeralDHManager ephemeralDHManager2 = EphemeralDHManager.create(oldChain, oldSupportChain, buildKeyMap(string2, n0_22));
            // The three-argument constructor fixes kind 11, so this runs the ReplyTask branch on
            // messageSender.handler with the old-chain manager and the header just saved.
            DispatchRunnable reply = new DispatchRunnable((CryptoManager) messageSender.cryptoManager, ephemeralDHManager2, keyExchangeParams);
            ((Handler) messageSender.handler).post(reply);
        }
        catch (SharedKeyNullException sharedKeyNullException) {
            // Reached when the signature check fails, before any transaction begins, so no rows
            // are written and no session is cached; a later exchange for the same friend starts
            // over.
            sharedKeyNullException.printStackTrace();
        }
    }

    @Override
    public final void run() {
        // Kinds 0, 3, 4 and 13 to 25, and any unlisted value, throw UnsupportedOperationException
        // when run.
        switch (kind) {
            case 0: {
                throw new UnsupportedOperationException("kind 0: androidx.core font callback internal");
            }
            case 1: {
                ((ResultListener) this.first).onResult(this.second);
                return;
            }
            case 2: {
                // If the callable throws, result stays null and the listener is still called,
                // receiving null.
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
                OrderedRealmCollectionImpl realmResults = realmQuery3.l();
                RealmQuery realmQuery4 = realm.n0(OldMessageKeysRealmModel.class);
                realmQuery4.k("memberServerId", (String) this.first);
                realmQuery4.h("sent", bl4);
                OrderedRealmCollectionImpl realmResults2 = realmQuery4.l();
                // Flags both chains old rather than removing them, and calls f() on the member's
                // MessageDhParameters results and on its OldMessageKeysRealmModel results matched
                // with sent TRUE.
                realm.beginTransaction();
                int n6;
                if (chainsRealmModel != null) {
                    n6 = chainsRealmModel.realmGet$ratchetIndex();
                    chainsRealmModel.setOld(true);
                } else {
                    // Without a non-support chain, the KeyRequestTask receives -1 instead of a
                    // ratchet index.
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
                RequestContext keyContext = (RequestContext) messageSender.keyService;
                // Passes the key context, the last ratchet index (or -1), the friend id and the
                // constants 10 and 0.
                KeyRequestTask pendingTask = new KeyRequestTask(keyContext, n6, string10, 10, 0);
                ((Handler) messageSender.handler).post(pendingTask);
                return;
            }
            case 6: {
                processMember();
                return;
            }
            // Kinds 7 to 10 only repackage their slots into a task and post it on
            // chatHolder.handler, with chatHolder.sender as the MessageSender.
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
                app.sync3.SyncTask keyTask = new app.sync3.SyncTask(messageModel, encryptionRequest, messageSender, chatHolder);
                ((Handler) chatHolder.handler).post(keyTask);
                return;
            }
            case 9: {
                SessionCache chatHolder = (SessionCache) this.first;
                MessageModel messageModel = (MessageModel) this.second;
                CipherParams cipherParams = (CipherParams) this.target;
                MessageSender messageSender = (MessageSender) chatHolder.sender;
                app.sync3.SyncTask keyTask = new app.sync3.SyncTask(messageModel, cipherParams, messageSender, chatHolder, 3);
                ((Handler) chatHolder.handler).post(keyTask);
                return;
            }
            case 10: {
                SessionCache chatHolder = (SessionCache) this.first;
                ChatType chatType = (ChatType) this.target;
                String string2 = (String) this.second;
                MessageSender messageSender = (MessageSender) chatHolder.sender;
                app.sync3.SyncTask keyTask = new app.sync3.SyncTask(chatType, string2, messageSender, chatHolder, 2);
                ((Handler) chatHolder.handler).post(keyTask);
                return;
            }
            case 11: {
                CryptoManager cryptoManager = (CryptoManager) this.second;
                EphemeralManager ephemeralManager = (EphemeralManager) this.first;
                RatchetHeader keyExchangeParams = (RatchetHeader) this.target;
                // getClass() throws NullPointerException when second is null, before any task is
                // built or posted.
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
                throw new UnsupportedOperationException("kind 13: play-services LifecycleFragment internal");
            }
            case 14: {
                throw new UnsupportedOperationException("kind 14: play-services LifecycleFragment internal");
            }
            case 15: {
                throw new UnsupportedOperationException("kind 15: measurement install referrer internal");
            }
            case 16: {
                throw new UnsupportedOperationException("kind 16: measurement internal");
            }
            case 17: {
                throw new UnsupportedOperationException("kind 17: measurement internal");
            }
            case 18: {
                throw new UnsupportedOperationException("kind 18: measurement internal");
            }
            case 19: {
                throw new UnsupportedOperationException("kind 19: measurement internal");
            }
            case 20: {
                throw new UnsupportedOperationException("kind 20: measurement internal");
            }
            case 21: {
                throw new UnsupportedOperationException("kind 21: measurement internal");
            }
            case 22: {
                throw new UnsupportedOperationException("kind 22: measurement internal");
            }
            case 23: {
                throw new UnsupportedOperationException("kind 23: measurement internal");
            }
            case 24: {
                throw new UnsupportedOperationException("kind 24: material AppBarLayout fling internal");
            }
            case 25: {
                throw new UnsupportedOperationException("kind 25: library layout internal");
            }
            default: {
                throw new UnsupportedOperationException("kind 26: Play Core asset packs internal");
            }
        }
    }

    /**
     * Takes slots in the order first, second, target, kind; the final int is ignored.
     */
    public DispatchRunnable(Object first, Object second, Object target, int kind, int unused) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.target = target;
    }

    /**
     * Fixes kind 10, placing chatType in target, chatHolder in first and the string in second, to
     * match the casts in that branch.
     */
    public DispatchRunnable(ChatType chatType, String string2, SessionCache chatHolder) {
        this.kind = 10;
        this.target = chatType;
        this.first = chatHolder;
        this.second = string2;
    }

    /**
     * Fixes kind 11 for the reply handoff built in processMember, placing the manager in first,
     * the CryptoManager in second and the header in target.
     */
    public DispatchRunnable(CryptoManager cryptoManager, EphemeralDHManager ephemeralDHManager, RatchetHeader keyExchangeParams) {
        this.kind = 11;
        this.first = ephemeralDHManager;
        this.second = cryptoManager;
        this.target = keyExchangeParams;
    }
}
