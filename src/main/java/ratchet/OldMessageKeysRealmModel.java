/*
 * Realm model for message keys kept per member, each with the public key it belongs to, its index
 * and a sent flag. Getters are abstract for the proxy; the final setters write through the proxy's
 * state, and toString reads back through the getters. String and byte-array setters treat null as
 * clearing the column; the int and boolean setters have no null case.
 */
package ratchet;

import app.support.CompatUtils;
import io.realm.ProxyState;
import io.realm.RealmObject;
import io.realm.internal.Row;
import io.realm.ratchet_OldMessageKeysRealmModelRealmProxy;

/**
 * Keeps a message key together with its public key, index and sent flag. Setters cast this to ratchet_OldMessageKeysRealmModelRealmProxy
 * and differ only in the column index from proxy.a (e, f, g, h, i).
 */
public abstract class OldMessageKeysRealmModel extends RealmObject {

    public abstract String realmGet$memberServerId();

    // Writes through the Realm proxy: default values while the object is under construction, else the managed row.
    public final void setMemberServerId(String memberServerId) {
        ratchet_OldMessageKeysRealmModelRealmProxy proxy = (ratchet_OldMessageKeysRealmModelRealmProxy) this;
        ProxyState proxyState = proxy.b;
        // With proxyState.a set, the write happens only if proxyState.d is also set, and then
        // targets the table at the row's object key.
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                // A null id clears column e with F; any other string, empty included, is stored
                // with G.
                if (memberServerId == null) {
                    row.getTable().F(proxy.a.e, row.getObjectKey());
                } else {
                    row.getTable().G(proxy.a.e, row.getObjectKey(), memberServerId);
                }
            }
        } else {
            // checkIfValid comes first, so a failed check leaves the row untouched.
            proxyState.c.checkIfValid();
            if (memberServerId == null) {
                proxy.b.b.setNull(proxy.a.e);
            } else {
                // Strings go through setString here, where the byte-array setters use
                // setBinaryByteArray.
                proxy.b.b.setString(proxy.a.e, memberServerId);
            }
        }
    }

    public abstract byte[] getPublicKey();

    /**
     * Same two-path write as setMemberServerId on column f, using B and setBinaryByteArray for the
     * bytes.
     */
    public final void setPublicKey(byte[] publicKey) {
        ratchet_OldMessageKeysRealmModelRealmProxy proxy = (ratchet_OldMessageKeysRealmModelRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (publicKey == null) {
                    row.getTable().F(proxy.a.f, row.getObjectKey());
                } else {
                    row.getTable().B(proxy.a.f, row.getObjectKey(), publicKey);
                }
            }
        } else {
            proxyState.c.checkIfValid();
            if (publicKey == null) {
                proxy.b.b.setNull(proxy.a.f);
            } else {
                proxy.b.b.setBinaryByteArray(proxy.a.f, publicKey);
            }
        }
    }

    public abstract byte[] getMessageKey();

    /**
     * Same write on column g; the message key is masked in toString like the public key.
     */
    public final void setMessageKey(byte[] messageKey) {
        ratchet_OldMessageKeysRealmModelRealmProxy proxy = (ratchet_OldMessageKeysRealmModelRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (messageKey == null) {
                    row.getTable().F(proxy.a.g, row.getObjectKey());
                } else {
                    row.getTable().B(proxy.a.g, row.getObjectKey(), messageKey);
                }
            }
        } else {
            proxyState.c.checkIfValid();
            if (messageKey == null) {
                proxy.b.b.setNull(proxy.a.g);
            } else {
                proxy.b.b.setBinaryByteArray(proxy.a.g, messageKey);
            }
        }
    }

    public abstract int getIndex();

    /** The index is the message's number in its chain. */
    public final int getMessageNumber() {
        return getIndex();
    }

    /**
     * Writes column h with the int widened to long, so index 12 is stored as 12L and read back by
     * getIndex and getMessageNumber.
     */
    public final void setIndex(int index) {
        ratchet_OldMessageKeysRealmModelRealmProxy proxy = (ratchet_OldMessageKeysRealmModelRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                row.getTable().E(proxy.a.h, row.getObjectKey(), index);
            }
        } else {
            proxyState.c.checkIfValid();
            proxy.b.b.setLong(proxy.a.h, index);
        }
    }

    public abstract boolean isSent();

    /**
     * Writes column i with C on the table or setBoolean on the row.
     */
    public final void setSent(boolean sent) {
        ratchet_OldMessageKeysRealmModelRealmProxy proxy = (ratchet_OldMessageKeysRealmModelRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                row.getTable().C(proxy.a.i, row.getObjectKey(), sent);
            }
        } else {
            proxyState.c.checkIfValid();
            proxy.b.b.setBoolean(proxy.a.i, sent);
        }
    }

    /**
     * Only publicKey and messageKey are masked; memberServerId prints in quotes, and index and
     * sent print raw.
     */
    @Override
    public final String toString() {
        return "OldMessageKeys{" +
                "memberServerId='" + realmGet$memberServerId() + '\'' +
                ", publicKey=" + CompatUtils.maskBigIntegerBytes(getPublicKey()) +
                ", messageKey=" + CompatUtils.maskBigIntegerBytes(getMessageKey()) +
                ", index=" + getIndex() +
                ", sent=" + isSent() +
                '}';
    }
}
