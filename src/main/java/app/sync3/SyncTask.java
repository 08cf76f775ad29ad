/*
 * Runs one of several background jobs picked by the kind code, using four untyped slots whose
 * meaning changes with the kind. Kind 2 prepares an encryption session for a member or group. It
 * builds an EphemeralDHManager from stored chain records and skipped keys, or a CipherCodec from a
 * stored group key, and caches it in SessionCache. When no session is ready, it posts a dispatch
 * or key request to the MessageSender handler, or starts a group CREATE event. Kinds 3 and 4 write
 * a message's per-message DH parameters between beginTransaction() and I(), with kind 4 also
 * updating chain records and skipped keys, then call MessageSender.onMessageStored. The static
 * helpers find chain records by member and by the support and old flags.
 */
package app.sync3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;


import com.chat.android.MyApplication;

import app.chat.cipher.CipherParams;
import app.chat.conversation.MessageSender;
import app.chat.crypto.ChatType;
import app.chat.crypto.CryptoManager;
import app.chat.crypto.DHParameters;
import app.chat.crypto.EphemeralDHManager;
import app.chat.crypto.EphemeralManager;
import app.chat.delivery.CipherCodec;
import app.group2.GroupEventType;
import app.chat.header.RatchetHeader;
import app.group4.GroupInfo;
import app.attachment5.GroupTask;
import app.jobs.KeyRequestTask;
import app.keys.SkippedKey;
import app.message.model.MessageModel;
import app.model2.Message2;
import app.request.RequestContext;
import app.receiver.SessionCache;
import app.groups.process.GroupEventProcessor;
import app.tasks.DispatchRunnable;
import ratchet.ChainsRealmModel;
import ratchet.DhParametersRealmModel;
import ratchet.MessageDhParameters;
import ratchet.OldMessageKeysRealmModel;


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

public final class SyncTask implements Runnable {
    // Selects which task run() performs.
    public final int kind;
    /**
     * Its role depends on the kind: it is the SessionCache for kinds 2 and 3 and the MessageSender
     * for kind 4, because the MessageModel constructor swaps owner and target.
     */
    public final Object owner;
    /**
     * Kind 2 reads it as the ChatType; kinds 3 and 4 read it as the MessageModel being stored.
     */
    public final Object payload;
    /**
     * Kind 2 reads it as the member or group server id, which is also the session cache key; kind
     * 3 reads it as CipherParams and kind 4 as DHParameters.
     */
    public final Object extra;
    /**
     * It is the MessageSender for kinds 2 and 3 and the SessionCache for kind 4.
     */
    public final Object target;

    public SyncTask(Object component, AtomicReference resultRef, String first, String second) {
        this.kind = 5;
        this.owner = component;
        this.payload = resultRef;
        this.extra = first;
        this.target = second;
    }

    public SyncTask(Object holder, String origin, Bundle eventParams) {
        this.kind = 7;
        this.owner = holder;
        this.payload = origin;
        this.extra = "_err";
        this.target = eventParams;
    }

    /**
     * Used for kinds 2 and 3: message must be a ChatType for kind 2 or a MessageModel for kind 3,
     * and chain must be a String id for kind 2 or a CipherParams for kind 3, to match the casts in
     * run().
     */
    public SyncTask(Serializable message, Object chain, MessageSender sender, SessionCache cache, int kind) {
        this.kind = kind;
        this.payload = message;
        this.extra = chain;
        this.target = sender;
        this.owner = cache;
    }

    /**
     * Stores the four slots as given, so the caller must supply types that match the casts run()
     * applies for the chosen kind.
     */
    public SyncTask(Object owner, Object payload, Object extra, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
        this.target = target;
    }

    public SyncTask(Object fetcher, String appId, URL url, Object holder) {
        this.kind = 6;
        this.target = fetcher;
        checks.Preconditions.checkNotEmpty(appId);
        this.payload = url;
        this.owner = holder;
        this.extra = appId;
    }

    /**
     * Kind 4 layout: the sender goes into owner and the cache into target, the reverse of the kind
     * 3 layout, and run() reads them that way.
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
                throw new UnsupportedOperationException("kind 0: appcompat cascading menu internal");
            }
            case 1:
                throw new UnsupportedOperationException("kind 1: androidx.work constraint proxy internal");
            case 2:
                // Nothing happens when a session for this id is already cached, so the sender gets
                // no callback then; chat types other than SINGLE and GROUP are also ignored.
                if ((EphemeralManager) ((Map) ((SessionCache) this.owner).sessions).get((String) this.extra) == null) {
                    n0_2 realm = (n0_2) ((SessionCache) this.owner).realm;
                    ChatType chatType = (ChatType) this.payload;
                    if (chatType == ChatType.SINGLE) {
                        // Stored DH parameters for the member are copied into a RatchetHeader, and
                        // whether one was found later decides if the dispatch path is taken.
                        DhParametersRealmModel dhParametersRealmModel = (DhParametersRealmModel) com.google.android.gms.internal.measurement.SharedStaticHelpers.findFirstEqualTo(realm,
                                DhParametersRealmModel.class, "memberServerId", (String) this.extra);
                        RatchetHeader keyBundle = null;
                        if (dhParametersRealmModel != null) {
                            keyBundle = new RatchetHeader();
                            keyBundle.messagePublicKey = dhParametersRealmModel.getPublicKey();
                            keyBundle.prevPublicKey = dhParametersRealmModel.getPrevPublicKey();
                            keyBundle.index = dhParametersRealmModel.getIndex();
                            keyBundle.prevLength = dhParametersRealmModel.getPrevLength();
                            keyBundle.isFirst = dhParametersRealmModel.isFirst();
                        }
                        // Three chain records are fetched by the (support, old) flags (false,
                        // true), (false, false) and (true, false); the fourth pair (true, true) is
                        // fetched only when the header exists.
                        ChainsRealmModel queryMemberOld = queryMemberOld((String) this.extra, false, true, realm);
                        ChainsRealmModel queryMemberOld2 = queryMemberOld((String) this.extra, false, false, realm);
                        ChainsRealmModel queryMemberOld3 = queryMemberOld((String) this.extra, true, false, realm);
                        String memberServerId = (String) this.extra;
                        RealmQuery query = realm.n0(OldMessageKeysRealmModel.class);
                        query.k("memberServerId", memberServerId);
                        RealmResults results = query.l();
                        HashMap hashMap = new HashMap<>();
                        io.realm.internal.OsResultsIterator iterator = new io.realm.RealmCollectionIterator(results);
                        while (iterator.hasNext()) {
                            OldMessageKeysRealmModel oldMessageKeysRealmModel = (OldMessageKeysRealmModel) iterator.next();
                            // A BigInteger built from the key bytes serves as the map key because
                            // byte arrays compare by identity. For example, key bytes {0x01, 0x02}
                            // on messages 3 and 5 both land under 258 as {3, 5}. A repeated
                            // message number under the same key overwrites the earlier SkippedKey.
                            BigInteger bigInteger = new BigInteger(1, oldMessageKeysRealmModel.getPublicKey());
                            Map map = (Map) hashMap.get(bigInteger);
                            if (map == null) {
                                map = new HashMap<>();
                                hashMap.put(bigInteger, map);
                            }
                            map.put(oldMessageKeysRealmModel.getMessageNumber(), new SkippedKey(oldMessageKeysRealmModel.getMessageKey(), oldMessageKeysRealmModel.getMessageNumber()));
                        }
                        // The live session is built from the current regular chain, the current
                        // support chain and the skipped-key map; it is cached only when create
                        // returns non-null with ready set.
                        EphemeralDHManager session = EphemeralDHManager.create(queryMemberOld2, queryMemberOld3, hashMap);
                        if (session != null && session.ready) {
                            ((Map) ((SessionCache) this.owner).sessions).put((String) this.extra, session);
                        }
                        // When stored DH parameters exist, a ready session stays cached but
                        // onSessionReady is not called. Instead, the old-flagged chains and the
                        // header go to the handler as a DispatchRunnable with an empty skipped-key
                        // map.
                        if (keyBundle != null) {
                            EphemeralDHManager oldSession = EphemeralDHManager.create(queryMemberOld, queryMemberOld((String) this.extra, true, true, realm), new HashMap<>());
                            MessageSender messageSender = (MessageSender) this.target;
                            DispatchRunnable dispatchRunnable = new DispatchRunnable((CryptoManager) messageSender.cryptoManager, oldSession, keyBundle);
                            ((Handler) messageSender.handler).post(dispatchRunnable);
                        } else if (session != null && session.ready) {
                            ((MessageSender) this.target).onSessionReady(session);
                        } else {
                            // This is the fallback when no session is usable: the old regular
                            // chain's ratchet index, or -1 when there is no such chain, is sent in
                            // a key request posted to the handler.
                            int keyId = queryMemberOld != null ? queryMemberOld.realmGet$ratchetIndex() : -1;
                            MessageSender messageSender = (MessageSender) this.target;
                            String requestedMember = (String) this.extra;
                            KeyRequestTask keyRequestTask = new KeyRequestTask((RequestContext) messageSender.keyService, keyId, requestedMember, 10, 0);
                            ((Handler) messageSender.handler).post(keyRequestTask);
                        }
                    } else if (chatType == ChatType.GROUP) {
                        // A found GroupInfo becomes a CipherCodec holding the group key, which is
                        // cached under the group id and reported at once.
                        GroupInfo groupInfo = (GroupInfo) com.google.android.gms.internal.measurement.SharedStaticHelpers.findFirstEqualTo(realm, GroupInfo.class,
                                "groupServerId", (String) this.extra);
                        if (groupInfo != null) {
                            byte[] key = groupInfo.getGroupKey();
                            String memberId = groupInfo.getGroupServerId();
                            CipherCodec cipherCodec = new CipherCodec();
                            cipherCodec.memberId = memberId;
                            cipherCodec.key = key;
                            ((Map) ((SessionCache) this.owner).sessions).put((String) this.extra, cipherCodec);
                            ((MessageSender) this.target).onSessionReady(cipherCodec);
                        } else {
                            MessageSender messageSender = (MessageSender) this.target;
                            String groupServerId = (String) this.extra;
                            // getClass() throws NullPointerException here if the sender is null,
                            // before any tracking state changes.
                            messageSender.getClass();
                            // The tracker's set is application-wide, so a group id added here also
                            // stops later tasks from firing another CREATE event for that group.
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
                // Kind 3 stores only the per-message DH parameters; the callback runs only after
                // I() ends the write block opened by beginTransaction().
                n0_2 realm = (n0_2) ((SessionCache) this.owner).realm;
                realm.beginTransaction();
                storeMessage((CipherParams) this.extra, (MessageModel) this.payload, realm);
                realm.I();
                ((MessageSender) this.target).onMessageStored((MessageModel) this.payload, (CipherParams) this.extra);
                return;
            }
            case 4: {
                // Kind 4 writes the skipped keys, the message's DH parameters and the updated
                // chain record, all between beginTransaction() and I().
                n0_2 realm = (n0_2) ((SessionCache) this.target).realm;
                DHParameters dHParameters = (DHParameters) this.extra;
                CipherParams chainParams = dHParameters.keyParameters;
                ArrayList chains = dHParameters.keyParametersList;
                // The current message's own CipherParams is appended to keyParametersList in
                // place. The loop below therefore also stores its key as an
                // OldMessageKeysRealmModel row, and any other holder of this DHParameters sees the
                // longer list.
                chains.add(chainParams);
                realm.beginTransaction();
                // This runs before the chain update below, which picks this same regular chain
                // when isSupportDone is false.
                if (dHParameters.isPrevParametersDone) {
                    queryMember(((MessageModel) this.payload).talkerId, false, realm).realmSet$prevPublicKey(null);
                }
                MessageModel messageModel = (MessageModel) this.payload;
                // Each entry becomes one row tagged with the talker, the sent flag, the public
                // key, the index and the message key; even an empty incoming list yields the
                // current message's row because of the append above.
                for (CipherParams skippedChain : (ArrayList<CipherParams>) chains) {
                    OldMessageKeysRealmModel oldMessageKeysRealmModel = (OldMessageKeysRealmModel) realm.h0(OldMessageKeysRealmModel.class);
                    oldMessageKeysRealmModel.setMemberServerId(messageModel.talkerId);
                    oldMessageKeysRealmModel.setSent(messageModel.senderIsMe);
                    oldMessageKeysRealmModel.setPublicKey(skippedChain.messagePublicKey);
                    oldMessageKeysRealmModel.setIndex(skippedChain.index);
                    oldMessageKeysRealmModel.setMessageKey(skippedChain.messageKey);
                    realm.m0(oldMessageKeysRealmModel);
                }
                // Because kind is 4, storeMessage takes its default branch and inserts without
                // looking for an existing id.
                storeMessage(chainParams, (MessageModel) this.payload, realm);
                MessageModel storedMessage = (MessageModel) this.payload;
                // isSupportDone picks the support chain instead of the regular one; queryMember
                // does not filter on the old flag, so the match may be old or current.
                ChainsRealmModel queryMember = queryMember(storedMessage.talkerId, dHParameters.isSupportDone, realm);
                if (queryMember != null) {
                    // The friend's ratchet index follows only received messages, while
                    // ratchetIndex follows every stored message.
                    if (!storedMessage.senderIsMe) {
                        queryMember.realmSet$friendRatchetIndex(chainParams.ratchetIndex);
                    }
                    queryMember.realmSet$ratchetIndex(chainParams.ratchetIndex);
                    // A null sending chain key leaves the sending key, the sending length and
                    // isFirst unchanged.
                    byte[] sendingChainKey = dHParameters.sendingChainKey;
                    if (sendingChainKey != null) {
                        // Writes go straight through the Realm proxy.
                        ratchet_ChainsRealmModelRealmProxy proxy = (ratchet_ChainsRealmModelRealmProxy) queryMember;
                        // Each write takes one of two branches chosen by the proxy state flags;
                        // the key uses proxy.a.g and the length uses proxy.a.n, and the receiving
                        // block below repeats this with proxy.a.h and proxy.a.o.
                        ProxyState keyState = proxy.b;
                        if (keyState.a) {
                            if (keyState.d) {
                                io.realm.internal.Row row = keyState.b;
                                row.j().B(proxy.a.g, row.O(), sendingChainKey);
                            }
                        } else {
                            keyState.c.h();
                            proxy.b.b.M(proxy.a.g, sendingChainKey);
                        }
                        int sendingChainIndex = dHParameters.sendingChainLength;
                        ProxyState indexState = proxy.b;
                        if (indexState.a) {
                            if (indexState.d) {
                                io.realm.internal.Row row = indexState.b;
                                row.j().E(proxy.a.n, row.O(), sendingChainIndex);
                            }
                        } else {
                            indexState.c.h();
                            proxy.b.b.C(proxy.a.n, sendingChainIndex);
                        }
                        queryMember.realmSet$isFirst(dHParameters.isFirst);
                    }
                    byte[] receivingChainKey = dHParameters.receivingChainKey;
                    if (receivingChainKey != null) {
                        ratchet_ChainsRealmModelRealmProxy proxy = (ratchet_ChainsRealmModelRealmProxy) queryMember;
                        ProxyState keyState = proxy.b;
                        if (keyState.a) {
                            if (keyState.d) {
                                io.realm.internal.Row row = keyState.b;
                                row.j().B(proxy.a.h, row.O(), receivingChainKey);
                            }
                        } else {
                            keyState.c.h();
                            proxy.b.b.M(proxy.a.h, receivingChainKey);
                        }
                        int receivingChainIndex = dHParameters.receivingChainLength;
                        ProxyState indexState = proxy.b;
                        if (indexState.a) {
                            if (indexState.d) {
                                io.realm.internal.Row row = indexState.b;
                                row.j().E(proxy.a.o, row.O(), receivingChainIndex);
                            }
                        } else {
                            indexState.c.h();
                            proxy.b.b.C(proxy.a.o, receivingChainIndex);
                        }
                    }
                    // A non-null root key replaces the root key, the previous sending length, the
                    // own sending key pair and the receiving public key together, and the
                    // receiving key is taken from this message's public key.
                    byte[] rootKey = dHParameters.rootChainKey;
                    if (rootKey != null) {
                        queryMember.setRootChainKey(rootKey);
                        queryMember.setPrevSendingLength(dHParameters.previousSendingLength);
                        queryMember.setSendingPublicKey(dHParameters.sendingPublicKey);
                        queryMember.setSendingPrivateKey(dHParameters.sendingPrivateKey);
                        queryMember.setReceivingPublicKey(chainParams.messagePublicKey);
                    }
                }
                // Once support is done, a current support chain takes over. It inherits
                // prevSendingLength and prevPublicKey from the regular chain and gets support set
                // to false, the flag queryMember filters on, and then c() is called on the regular
                // chain. An old support chain instead has c() called on itself.
                if (dHParameters.isSupportDone) {
                    ChainsRealmModel queryMember2 = queryMember(((MessageModel) this.payload).talkerId, true, realm);
                    if (queryMember2 != null) {
                        if (!queryMember2.realmGet$old()) {
                            // This path needs a regular chain for the talker, and its values are
                            // read before c() is called on it.
                            ChainsRealmModel queryMember3 = queryMember(((MessageModel) this.payload).talkerId, false, realm);
                            queryMember2.setPrevSendingLength(queryMember3.getPrevSendingLength());
                            queryMember2.realmSet$prevPublicKey(queryMember3.getPrevPublicKey());
                            queryMember2.setSupport(false);
                            queryMember3.c();
                        } else {
                            queryMember2.c();
                        }
                    }
                }
                // For kind 4 the owner slot holds the MessageSender; it is told only after I(),
                // and it receives the message's own CipherParams.
                realm.I();
                ((MessageSender) this.owner).onMessageStored((MessageModel) this.payload, chainParams);
                return;
            }
            case 5: {
                throw new UnsupportedOperationException("kind 5: measurement internal");
            }
            case 6: {
                throw new UnsupportedOperationException("kind 6: measurement internal");
            }
            default: {
                throw new UnsupportedOperationException("kind 7: measurement internal");
            }
        }
    }

    /**
     * useGroupKey is the value matched against the support field, and the old flag is not part of
     * the filter; callers treat the result of n() as possibly null.
     */
    public static ChainsRealmModel queryMember(String userId, boolean useGroupKey, n0_2 realm) {
        RealmQuery query = realm.n0(ChainsRealmModel.class);
        query.k("memberServerId", userId);
        query.h("support", useGroupKey);
        return (ChainsRealmModel) query.n();
    }

    /**
     * Behaviour depends on this.kind, not on an argument: kind 3 inserts only when no
     * MessageDhParameters row has the same id, and every other kind inserts without that check.
     */
    public final void storeMessage(CipherParams chain, MessageModel messageModel, n0_2 realmInstance) {
        String str;
        Message2 message2;
        switch (this.kind) {
            case 3:
                // Received messages are keyed by messageServerId and never touch Message2; sent
                // messages are keyed by a string built from the local id.
                if (!messageModel.senderIsMe) {
                    str = messageModel.messageServerId;
                    message2 = null;
                } else {
                    String localKey = com.google.android.gms.internal.measurement.SharedStaticHelpers.l(new StringBuilder(), String.valueOf(messageModel.id), "");
                    // For example, id 42 gives a key built from "42", while id -1 switches the key
                    // to uniqueId; the Message2 lookup still uses the numeric id either way.
                    if (messageModel.id == -1) {
                        localKey = messageModel.uniqueId;
                    }
                    RealmQuery query = realmInstance.n0(Message2.class);
                    query.i("id", messageModel.id);
                    message2 = (Message2) query.n();
                    str = localKey;
                }
                MessageDhParameters messageDhParameters = new MessageDhParameters();
                messageDhParameters.id = str;
                messageDhParameters.prevPublicKey = chain.prevPublicKey;
                messageDhParameters.associatedData = chain.associatedData;
                messageDhParameters.friendVersion = chain.friendVersion;
                messageDhParameters.index = chain.index;
                messageDhParameters.publicKey = chain.messagePublicKey;
                messageDhParameters.memberServerId = messageModel.talkerId;
                messageDhParameters.prevLength = chain.prevLength;
                messageDhParameters.iv = chain.iv;
                messageDhParameters.ratchetIndex = chain.ratchetIndex;
                // The matching local Message2, if one is found, takes the chain's isFirst flag.
                if (message2 != null) {
                    message2.setFirst(chain.isFirst);
                }
                // A kind 3 task repeated for the same message id finds the earlier row and writes
                // nothing new.
                MessageDhParameters messageDhParameters2 = (MessageDhParameters) com.google.android.gms.internal.measurement.SharedStaticHelpers.findFirstEqualTo(realmInstance, MessageDhParameters.class, "id", str);
                if (messageDhParameters2 == null) {
                    realmInstance.m0(messageDhParameters);
                }
                return;
            default:
                if (!messageModel.senderIsMe) {
                    str = messageModel.messageServerId;
                    message2 = null;
                } else {
                    String localKey2 = com.google.android.gms.internal.measurement.SharedStaticHelpers.l(new StringBuilder(), String.valueOf(messageModel.id), "");
                    if (messageModel.id == -1) {
                        localKey2 = messageModel.uniqueId;
                    }
                    RealmQuery query2 = realmInstance.n0(Message2.class);
                    query2.i("id", messageModel.id);
                    message2 = (Message2) query2.n();
                    str = localKey2;
                }
                MessageDhParameters messageDhParameters3 = new MessageDhParameters();
                messageDhParameters3.id = str;
                messageDhParameters3.prevPublicKey = chain.prevPublicKey;
                messageDhParameters3.associatedData = chain.associatedData;
                messageDhParameters3.friendVersion = chain.friendVersion;
                messageDhParameters3.index = chain.index;
                messageDhParameters3.publicKey = chain.messagePublicKey;
                messageDhParameters3.memberServerId = messageModel.talkerId;
                messageDhParameters3.prevLength = chain.prevLength;
                messageDhParameters3.iv = chain.iv;
                messageDhParameters3.ratchetIndex = chain.ratchetIndex;
                if (message2 != null) {
                    message2.setFirst(chain.isFirst);
                }
                realmInstance.m0(messageDhParameters3);
                return;
        }
    }

    public final void notifyResponse(int statusCode, IOException exception, byte[] bArr, Map<String, List<String>> headersMap) {
        throw new UnsupportedOperationException("measurement internal");
    }

    /**
     * Works like queryMember but also matches the old flag passed as includeOlder, so each of the
     * four (support, old) pairs selects its own record.
     */
    public static ChainsRealmModel queryMemberOld(String userId, boolean useGroupKey, boolean includeOlder, n0_2 realm) {
        RealmQuery query = realm.n0(ChainsRealmModel.class);
        query.k("memberServerId", userId);
        query.h("support", useGroupKey);
        query.h("old", includeOlder);
        return (ChainsRealmModel) query.n();
    }
}
