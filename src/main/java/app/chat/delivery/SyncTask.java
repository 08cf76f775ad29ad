/*
 * Persists the keys carried by a DHParameters result for one member, then hands them to that
 * member's in-memory session. Inside a Realm transaction, it writes each key as an unsent old
 * message key and runs queries over that member's old chains and DH parameters. After realm.I() it
 * passes the same keys to storeSkippedKey and reports the session through onSessionSaved.
 */
package app.chat.delivery;

import io.realm.Realm;
import io.realm.RealmQuery;

import app.chat.cipher.CipherParams;
import app.chat.conversation.MessageSender;
import app.chat.crypto.DHParameters;
import app.chat.crypto.EphemeralManager;
import app.receiver.SessionCache;
import ratchet.ChainsRealmModel;
import ratchet.DhParametersRealmModel;
import ratchet.OldMessageKeysRealmModel;

import java.util.Iterator;
import java.util.Map;

public final class SyncTask implements Runnable {
    @Override
    public void run() {
        SessionCache conStore = session;
        Realm realm = (Realm) conStore.realm;
        DHParameters friendDHParameters = result;
        // The top-level params are appended to the list so both loops cover them as well. This
        // mutates the result, so running the task twice appends them twice.
        friendDHParameters.keyParametersList.add(friendDHParameters.keyParameters);
        realm.beginTransaction();
        String rid = memberId;
        Iterator<CipherParams> it = friendDHParameters.keyParametersList.iterator();
        // keep every message key as an old, not yet sent key of this member
        while (it.hasNext()) {
            CipherParams receivedParams = it.next();
            // Entries without a messageKey are skipped here and in the second loop.
            if (receivedParams.messageKey != null) {
                OldMessageKeysRealmModel oldKey = (OldMessageKeysRealmModel) realm.createObject(OldMessageKeysRealmModel.class);
                oldKey.setMemberServerId(rid);
                oldKey.setSent(false);
                oldKey.setPublicKey(receivedParams.messagePublicKey);
                oldKey.setIndex(receivedParams.index);
                oldKey.setMessageKey(receivedParams.messageKey);
                realm.m0(oldKey);
            }
        }
        RealmQuery<ChainsRealmModel> chainsQuery = realm.where(ChainsRealmModel.class);
        chainsQuery.k("memberServerId", rid);
        chainsQuery.h("old", Boolean.TRUE);
        chainsQuery.l().f();
        RealmQuery<DhParametersRealmModel> dhQuery = realm.where(DhParametersRealmModel.class);
        dhQuery.k("memberServerId", rid);
        dhQuery.l().f();
        realm.I();
        // If any key is present and no session is stored under this member id, storeSkippedKey is
        // called on null and throws NullPointerException.
        EphemeralManager sessionManager = (EphemeralManager) ((Map) conStore.sessions).get(rid);
        for (CipherParams receivedParams2 : friendDHParameters.keyParametersList) {
            if (receivedParams2.messageKey != null) {
                sessionManager.storeSkippedKey(receivedParams2);
            }
        }
        store.onSessionSaved(sessionManager);
    }

    public DHParameters result;
    public String memberId;
    public SessionCache session;
    public MessageSender store;
}
