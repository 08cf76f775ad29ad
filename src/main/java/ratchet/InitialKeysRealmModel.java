/*
 * Realm model for initial key material: RSA and DH key pairs, a signature, an igot flag and
 * pubKeyVersion. All getters are abstract. getRsaPublicKey and getPubKeyVersion are final wrappers
 * that only call their realmGet$ accessors, so what they return depends entirely on the proxy's
 * accessors.
 */
package ratchet;

import app.support.CompatUtils;
import io.realm.ProxyState;
import io.realm.RealmObject;
import io.realm.ratchet_InitialKeysRealmModelRealmProxy;
import io.realm.internal.Row;

/**
 * Holds both key pairs and the signature. pubKeyVersion is the only field with a setter here, and
 * it casts this to ratchet_InitialKeysRealmModelRealmProxy.
 */
public abstract class InitialKeysRealmModel extends RealmObject {

    public abstract byte[] realmGet$rsaPublicKey();

    public final byte[] getRsaPublicKey() {
        return realmGet$rsaPublicKey();
    }

    public abstract byte[] getRsaPrivateKey();

    public abstract byte[] getDhPrivateKey();

    public abstract byte[] getDhPublicKey();

    public abstract byte[] getSignature();

    public abstract boolean isIgot();

    public abstract int realmGet$pubKeyVersion();

    public final int getPubKeyVersion() {
        return realmGet$pubKeyVersion();
    }

    // Writes through the Realm proxy: default values while the object is under construction, else the managed row.
    public final void setPubKeyVersion(int pubKeyVersion) {
        ratchet_InitialKeysRealmModelRealmProxy proxy = (ratchet_InitialKeysRealmModelRealmProxy) this;
        ProxyState proxyState = proxy.b;
        // Only when both proxyState.a and proxyState.d are set does the table receive the value;
        // with a set and d unset the call writes nothing.
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                row.getTable().E(proxy.a.k, row.getObjectKey(), pubKeyVersion);
            }
        } else {
            proxyState.c.checkIfValid();
            // Column k gets the int widened to long, so a version of 3 is stored as 3L.
            proxy.b.b.setLong(proxy.a.k, pubKeyVersion);
        }
    }

    /**
     * Each of the five byte arrays, private keys included, is masked through maskBigIntegerBytes
     * before printing.
     */
    @Override
    public final String toString() {
        return "InitialKeys{" +
                "rsaPub=" + CompatUtils.maskBigIntegerBytes(realmGet$rsaPublicKey()) +
                ", rsaPriv=" + CompatUtils.maskBigIntegerBytes(getRsaPrivateKey()) +
                ", dhPriv=" + CompatUtils.maskBigIntegerBytes(getDhPrivateKey()) +
                ", dhPub=" + CompatUtils.maskBigIntegerBytes(getDhPublicKey()) +
                ", signeture=" + CompatUtils.maskBigIntegerBytes(getSignature()) +
                ", igot=" + isIgot() +
                ", pubKeyVersion=" + realmGet$pubKeyVersion() +
                '}';
    }
}
