// Stand-in for Realm's generated proxy of ChainsRealmModel: a managed object of table "Chains"
// whose own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import ratchet.ChainsRealmModel;

public class ratchet_ChainsRealmModelRealmProxy extends ChainsRealmModel implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("Chains", null,
            "memberServerId", "rootChainKey", "sendingChainKey", "receivingChainKey",
            "sendingPublicKey", "sendingPrivateKey", "receivingPublicKey", "friendRsaPubKey",
            "prevPublicKey", "sendingChainLength", "receivingChainLength", "prevSendingLength",
            "friendVersion", "isReady", "isFirst", "support", "old", "priority", "ratchetIndex",
            "friendRatchetIndex");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public String memberServerId;
    public byte[] rootChainKey;
    public byte[] sendingChainKey;
    public byte[] receivingChainKey;
    public byte[] sendingPublicKey;
    public byte[] sendingPrivateKey;
    public byte[] receivingPublicKey;
    public byte[] friendRsaPubKey;
    public byte[] prevPublicKey;
    public int sendingChainLength;
    public int receivingChainLength;
    public int prevSendingLength;
    public int friendVersion;
    public boolean isReady;
    public boolean isFirst;
    public boolean support;
    public boolean old;
    public boolean priority;
    public int ratchetIndex;
    public int friendRatchetIndex;

    public ratchet_ChainsRealmModelRealmProxy() {
        realm$injectObjectContext();
    }

    /**
     * Getters here return the proxy's own field; Realm's generated getters first check that the
     * Realm is open and on its thread, then read the column from the bound row.
     */
    @Override
    public String realmGet$memberServerId() {
        return memberServerId;
    }

    @Override
    public byte[] realmGet$rootChainKey() {
        return rootChainKey;
    }

    @Override
    public byte[] realmGet$sendingChainKey() {
        return sendingChainKey;
    }

    @Override
    public byte[] realmGet$receivingChainKey() {
        return receivingChainKey;
    }

    @Override
    public byte[] realmGet$sendingPublicKey() {
        return sendingPublicKey;
    }

    @Override
    public byte[] getSendingPrivateKey() {
        return sendingPrivateKey;
    }

    @Override
    public byte[] getReceivingPublicKey() {
        return receivingPublicKey;
    }

    @Override
    public byte[] getFriendRsaPubKey() {
        return friendRsaPubKey;
    }

    @Override
    public byte[] getPrevPublicKey() {
        return prevPublicKey;
    }

    /**
     * Setters here only assign the field and work outside a transaction, while Realm's generated
     * setters throw IllegalStateException outside a write transaction and write to the row.
     */
    @Override
    public void realmSet$prevPublicKey(byte[] prevPublicKey) {
        this.prevPublicKey = prevPublicKey;
    }

    @Override
    public int realmGet$sendingChainLength() {
        return sendingChainLength;
    }

    @Override
    public int getReceivingChainLength() {
        return receivingChainLength;
    }

    @Override
    public int getPrevSendingLength() {
        return prevSendingLength;
    }

    @Override
    public int realmGet$friendVersion() {
        return friendVersion;
    }

    @Override
    public void realmSet$friendVersion(int friendVersion) {
        this.friendVersion = friendVersion;
    }

    @Override
    public boolean realmGet$isReady() {
        return isReady;
    }

    @Override
    public void realmSet$isReady(boolean ready) {
        this.isReady = ready;
    }

    @Override
    public boolean realmGet$isFirst() {
        return isFirst;
    }

    @Override
    public void realmSet$isFirst(boolean first) {
        this.isFirst = first;
    }

    @Override
    public boolean realmGet$support() {
        return support;
    }

    @Override
    public void realmSet$support(boolean support) {
        this.support = support;
    }

    @Override
    public boolean realmGet$old() {
        return old;
    }

    @Override
    public boolean isPriority() {
        return priority;
    }

    @Override
    public void realmSet$priority(boolean priority) {
        this.priority = priority;
    }

    @Override
    public int realmGet$ratchetIndex() {
        return ratchetIndex;
    }

    @Override
    public void realmSet$ratchetIndex(int ratchetIndex) {
        this.ratchetIndex = ratchetIndex;
    }

    @Override
    public int realmGet$friendRatchetIndex() {
        return friendRatchetIndex;
    }

    @Override
    public void realmSet$friendRatchetIndex(int friendRatchetIndex) {
        this.friendRatchetIndex = friendRatchetIndex;
    }

    @Override
    public final ProxyState a() {
        return b;
    }

    @Override
    public final void realm$injectObjectContext() {
        if (b == null) {
            b = new ProxyState();
        }
    }
}
