/*
 * Concrete Realm model carrying the DH values that go with one message: id, iv, public and
 * previous public key, index, previous length, associated data, memberServerId, friendVersion and
 * ratchetIndex. Unlike the abstract models beside it, it keeps plain public fields with getters
 * and no setters, so callers assign the fields directly.
 */
package ratchet;

import app.support.CompatUtils;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class MessageDhParameters extends RealmObject {

    public String id;
    public byte[] iv;
    public byte[] publicKey;
    public byte[] prevPublicKey;
    public int index;
    public int prevLength;
    public String associatedData;
    public String memberServerId;
    public int friendVersion;
    public int ratchetIndex;

    public MessageDhParameters() {
        // A managed proxy instance sets up its Realm context here.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getAssociatedData() {
        return associatedData;
    }

    public int getFriendVersion() {
        return friendVersion;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public byte[] getIv() {
        return iv;
    }

    public String getMemberServerId() {
        return memberServerId;
    }

    public int getPrevLength() {
        return prevLength;
    }

    public byte[] getPrevPublicKey() {
        return prevPublicKey;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public int getRatchetIndex() {
        return ratchetIndex;
    }

    /**
     * Goes through the getters rather than the fields; iv and both public keys are masked, while
     * id, associatedData (shown as AD) and memberServerId print in quotes, and a null string
     * prints as null.
     */
    @Override
    public final String toString() {
        return "MessageDHParameters{" +
                "id='" + getId() + '\'' +
                ", iv=" + CompatUtils.maskBigIntegerBytes(getIv()) +
                ", publicKey=" + CompatUtils.maskBigIntegerBytes(getPublicKey()) +
                ", prevPublicKey=" + CompatUtils.maskBigIntegerBytes(getPrevPublicKey()) +
                ", index=" + getIndex() +
                ", prevLength=" + getPrevLength() +
                ", AD='" + getAssociatedData() + '\'' +
                ", memberServerId='" + getMemberServerId() + '\'' +
                ", friendVersion=" + getFriendVersion() +
                ", ratchetIndex=" + getRatchetIndex() +
                '}';
    }
}
