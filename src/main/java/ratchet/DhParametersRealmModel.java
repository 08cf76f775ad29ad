/*
 * Read-only Realm model of per-member DH parameters: public and previous public keys, index,
 * previous length and a first flag; every accessor is abstract and no setter exists here.
 */
package ratchet;

import app.support.CompatUtils;
import io.realm.RealmObject;

public abstract class DhParametersRealmModel extends RealmObject {

    public abstract String realmGet$memberServerId();

    public abstract byte[] getPublicKey();

    public abstract byte[] getPrevPublicKey();

    public abstract int getIndex();

    public abstract int getPrevLength();

    public abstract boolean isFirst();

    /**
     * Both key arrays are masked through maskBigIntegerBytes; the numbers and the flag print raw.
     */
    @Override
    public final String toString() {
        return "DHParametersRealmModel{" +
                "memberServerId='" + realmGet$memberServerId() + '\'' +
                ", publicKey=" + CompatUtils.maskBigIntegerBytes(getPublicKey()) +
                ", prevPublicKey=" + CompatUtils.maskBigIntegerBytes(getPrevPublicKey()) +
                ", index=" + getIndex() +
                ", prevLength=" + getPrevLength() +
                ", first=" + isFirst() +
                '}';
    }
}
