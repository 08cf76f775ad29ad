package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import ratchet.ChainsRealmModel;

/**
 * Stand-in for Realm's generated proxy of ChainsRealmModel: a managed object of table "Chains" whose
 * own fields hold its row. Column keys in {@code a} index the column names in {@code c}.
 */
public class b3_2 extends ChainsRealmModel implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("Chains", null, "memberServerId", "rootChainKey", "sendingChainKey", "receivingChainKey", "sendingPublicKey", "sendingPrivateKey", "receivingPublicKey", "friendRsaPubKey", "prevPublicKey", "sendingChainLength", "receivingChainLength", "prevSendingLength", "friendVersion", "isReady", "isFirst", "support", "old", "priority", "ratchetIndex", "friendRatchetIndex");

    public final ColumnInfo a = ColumnInfo.KEYS;

    public ProxyState b;

    public b3_2() {
        realm$injectObjectContext();
    }

    public Object memberServerId;
    public Object rootChainKey;
    public Object sendingChainKey;
    public Object receivingChainKey;
    public Object sendingPublicKey;
    public byte[] sendingPrivateKey;
    public byte[] receivingPublicKey;
    public byte[] friendRsaPubKey;
    public byte[] prevPublicKey;
    public Object sendingChainLength;
    public int receivingChainLength;
    public int prevSendingLength;
    public Object friendVersion;
    public Object isReady;
    public Object isFirst;
    public Object support;
    public Object old;
    public boolean priority;
    public Object ratchetIndex;
    public Object friendRatchetIndex;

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

    @Override
    public int getReceivingChainLength() {
        return receivingChainLength;
    }

    @Override
    public int getPrevSendingLength() {
        return prevSendingLength;
    }

    @Override
    public boolean isPriority() {
        return priority;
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
