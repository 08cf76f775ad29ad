/*
 * Holds one message's crypto fields (associated data, indexes, IV and public keys) and presents
 * itself as an outcome that is always complete, with status 1 where AesCryptoModel reports 2.
 * ratchetIndex and friendVersion start at -1, and isFirst at false, until a caller sets them.
 */
package app.message.model;

import app.outcome.Outcome;
import app.text.AudioSampleRates;

public final class EmdhCryptoModel extends Outcome {
    public String associatedData;
    public int index;
    public int prevLength;
    public byte[] iv;
    public byte[] messagePublicKey;
    public byte[] prevPublicKey;
    public boolean isFirst = false;
    public int ratchetIndex = -1;
    public int friendVersion = -1;

    /** A crypto model is a present outcome whose value is the model itself. */
    @Override // app.outcome.Outcome
    public final Object getValue() {
        return this;
    }

    @Override // app.outcome.Outcome
    public final boolean isComplete() {
        return true;
    }

    @Override // app.outcome.Outcome
    public final int getStatus() {
        return 1;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("EMDHCryptoModel{, AD='");
        sb.append(this.associatedData);
        sb.append("', index=");
        sb.append(this.index);
        sb.append(", prevLength=");
        sb.append(this.prevLength);
        sb.append(", iv=");
        // Each appendBytes call also carries the label of the next field, which is why the iv call
        // passes the messagePublicKey label.
        AudioSampleRates.appendBytes(this.iv, sb, ", messagePublicKey=");
        AudioSampleRates.appendBytes(this.messagePublicKey, sb, ", prevPublicKey=");
        AudioSampleRates.appendBytes(this.prevPublicKey, sb, ", isFirst=");
        sb.append(this.isFirst);
        sb.append(", ratchetIndex=");
        sb.append(this.ratchetIndex);
        sb.append(", friendVersion=");
        return AudioSampleRates.appendAndFinish(sb, this.friendVersion, '}');
    }
}
