/*
 * Realm model for per-member ratchet chain state: root, sending and receiving chain keys, sending
 * and receiving public keys, the sending private key, the friend's RSA public key, the previous
 * public key, chain lengths, version, ratchet indexes and several flags. Most accessors are
 * abstract and supplied by the generated proxy subclass. The final setters here write straight
 * through the proxy's state, and toString reads every field back through the accessors. Byte-array
 * setters accept null, which clears the column instead of storing bytes.
 */
package ratchet;

import app.support.CompatUtils;
import io.realm.ProxyState;
import io.realm.RealmObject;
import io.realm.ratchet_ChainsRealmModelRealmProxy;
import io.realm.internal.Row;

/**
 * Ratchet chain state stored per row with its memberServerId. The setters cast this to ratchet_ChainsRealmModelRealmProxy, so
 * calling them on any other subclass throws ClassCastException. They differ only in the column
 * index taken from proxy.a (f, i, j, k, p), so a copied setter must change that index too.
 */
public abstract class ChainsRealmModel extends RealmObject {

    /**
     * Abstract accessors like this one are implemented by the Realm proxy; this class only
     * declares them.
     */
    public abstract String realmGet$memberServerId();

    public abstract byte[] realmGet$rootChainKey();

    // Writes through the Realm proxy: default values while the object is under construction, else the managed row.
    public final void setRootChainKey(byte[] rootChainKey) {
        ratchet_ChainsRealmModelRealmProxy proxy = (ratchet_ChainsRealmModelRealmProxy) this;
        ProxyState proxyState = proxy.b;
        // With proxyState.a set, nothing is written unless proxyState.d is also set; the write
        // then goes to the row's table at the row's object key.
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                // A null key clears column f through F instead of writing an empty array with B.
                if (rootChainKey == null) {
                    row.getTable().F(proxy.a.f, row.getObjectKey());
                } else {
                    row.getTable().B(proxy.a.f, row.getObjectKey(), rootChainKey);
                }
            }
        } else {
            // checkIfValid runs before any column changes, so if it throws the row is left as it
            // was.
            proxyState.c.checkIfValid();
            if (rootChainKey == null) {
                // Same null split on this path: setNull clears the column, setBinaryByteArray
                // stores the bytes.
                proxy.b.b.setNull(proxy.a.f);
            } else {
                proxy.b.b.setBinaryByteArray(proxy.a.f, rootChainKey);
            }
        }
    }

    public abstract byte[] realmGet$sendingChainKey();

    public abstract byte[] realmGet$receivingChainKey();

    public abstract byte[] realmGet$sendingPublicKey();

    /**
     * Same two-path write as setRootChainKey, on column i; null clears the column.
     */
    public final void setSendingPublicKey(byte[] sendingPublicKey) {
        ratchet_ChainsRealmModelRealmProxy proxy = (ratchet_ChainsRealmModelRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (sendingPublicKey == null) {
                    row.getTable().F(proxy.a.i, row.getObjectKey());
                } else {
                    row.getTable().B(proxy.a.i, row.getObjectKey(), sendingPublicKey);
                }
            }
        } else {
            proxyState.c.checkIfValid();
            if (sendingPublicKey == null) {
                proxy.b.b.setNull(proxy.a.i);
            } else {
                proxy.b.b.setBinaryByteArray(proxy.a.i, sendingPublicKey);
            }
        }
    }

    public abstract byte[] getSendingPrivateKey();

    /**
     * Same two-path write on column j; the bytes are stored as given, and toString shows them only
     * through maskBigIntegerBytes.
     */
    public final void setSendingPrivateKey(byte[] sendingPrivateKey) {
        ratchet_ChainsRealmModelRealmProxy proxy = (ratchet_ChainsRealmModelRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (sendingPrivateKey == null) {
                    row.getTable().F(proxy.a.j, row.getObjectKey());
                } else {
                    row.getTable().B(proxy.a.j, row.getObjectKey(), sendingPrivateKey);
                }
            }
        } else {
            proxyState.c.checkIfValid();
            if (sendingPrivateKey == null) {
                proxy.b.b.setNull(proxy.a.j);
            } else {
                proxy.b.b.setBinaryByteArray(proxy.a.j, sendingPrivateKey);
            }
        }
    }

    public abstract byte[] getReceivingPublicKey();

    /**
     * Same two-path write on column k; null clears the column.
     */
    public final void setReceivingPublicKey(byte[] receivingPublicKey) {
        ratchet_ChainsRealmModelRealmProxy proxy = (ratchet_ChainsRealmModelRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (receivingPublicKey == null) {
                    row.getTable().F(proxy.a.k, row.getObjectKey());
                } else {
                    row.getTable().B(proxy.a.k, row.getObjectKey(), receivingPublicKey);
                }
            }
        } else {
            proxyState.c.checkIfValid();
            if (receivingPublicKey == null) {
                proxy.b.b.setNull(proxy.a.k);
            } else {
                proxy.b.b.setBinaryByteArray(proxy.a.k, receivingPublicKey);
            }
        }
    }

    public abstract byte[] getFriendRsaPubKey();

    public abstract byte[] getPrevPublicKey();

    /**
     * The previous public key has no final setter here; its write is left entirely to the proxy.
     */
    public abstract void realmSet$prevPublicKey(byte[] prevPublicKey);

    public abstract int realmGet$sendingChainLength();

    public abstract int getReceivingChainLength();

    public abstract int getPrevSendingLength();

    /**
     * An int column has no null case, so each path is a single write: E on the table or setLong on
     * the row, with the int widened to long; for example 7 is stored as 7L.
     */
    public final void setPrevSendingLength(int prevSendingLength) {
        ratchet_ChainsRealmModelRealmProxy proxy = (ratchet_ChainsRealmModelRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                row.getTable().E(proxy.a.p, row.getObjectKey(), prevSendingLength);
            }
        } else {
            proxyState.c.checkIfValid();
            proxy.b.b.setLong(proxy.a.p, prevSendingLength);
        }
    }

    public abstract int realmGet$friendVersion();

    public abstract void realmSet$friendVersion(int friendVersion);

    public abstract boolean realmGet$isReady();

    public abstract void realmSet$isReady(boolean ready);

    public abstract boolean realmGet$isFirst();

    public abstract void realmSet$isFirst(boolean first);

    public abstract boolean realmGet$support();

    public abstract void realmSet$support(boolean support);

    public abstract boolean realmGet$old();

    /** Marks the chain as replaced (column u), the same two-path write as setPrevSendingLength. */
    public final void setOld(boolean old) {
        ratchet_ChainsRealmModelRealmProxy proxy = (ratchet_ChainsRealmModelRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                row.getTable().C(proxy.a.u, row.getObjectKey(), old);
            }
        } else {
            proxyState.c.checkIfValid();
            proxy.b.b.setBoolean(proxy.a.u, old);
        }
    }

    /**
     * isSupport and setSupport only forward to the proxy's support accessors and add no checks.
     */
    public final boolean isSupport() {
        return realmGet$support();
    }

    public final void setSupport(boolean support) {
        realmSet$support(support);
    }

    public abstract boolean isPriority();

    public abstract void realmSet$priority(boolean priority);

    /**
     * ratchetIndex and friendRatchetIndex are separate columns with abstract getters and setters,
     * and toString prints both.
     */
    public abstract int realmGet$ratchetIndex();

    public abstract void realmSet$ratchetIndex(int ratchetIndex);

    public abstract int realmGet$friendRatchetIndex();

    public abstract void realmSet$friendRatchetIndex(int friendRatchetIndex);

    /**
     * Every byte-array field passes through CompatUtils.maskBigIntegerBytes before printing, while
     * memberServerId, lengths, indexes and flags print raw; each value is read through the
     * abstract accessors, so the proxy decides where it comes from.
     */
    @Override
    public final String toString() {
        return "Chains{" +
                "memberServerId='" + realmGet$memberServerId() + '\'' +
                ", rootChainKey=" + CompatUtils.maskBigIntegerBytes(realmGet$rootChainKey()) +
                ", sendingChainKey=" + CompatUtils.maskBigIntegerBytes(realmGet$sendingChainKey()) +
                ", receivingChainKey=" + CompatUtils.maskBigIntegerBytes(realmGet$receivingChainKey()) +
                ", sendingPublicKey=" + CompatUtils.maskBigIntegerBytes(realmGet$sendingPublicKey()) +
                ", sendingPrivateKey=" + CompatUtils.maskBigIntegerBytes(getSendingPrivateKey()) +
                ", receivingPublicKey=" + CompatUtils.maskBigIntegerBytes(getReceivingPublicKey()) +
                ", friendRsaPubKey=" + CompatUtils.maskBigIntegerBytes(getFriendRsaPubKey()) +
                ", prevPublicKey=" + CompatUtils.maskBigIntegerBytes(getPrevPublicKey()) +
                ", sendingChainLength=" + realmGet$sendingChainLength() +
                ", receivingChainLength=" + getReceivingChainLength() +
                ", prevSendingLength=" + getPrevSendingLength() +
                ", friendVersion=" + realmGet$friendVersion() +
                ", isReady=" + realmGet$isReady() +
                ", isFirst=" + realmGet$isFirst() +
                ", support=" + realmGet$support() +
                ", old=" + realmGet$old() +
                ", priority=" + isPriority() +
                ", ratchetIndex=" + realmGet$ratchetIndex() +
                ", friendRatchetIndex=" + realmGet$friendRatchetIndex() +
                '}';
    }
}
