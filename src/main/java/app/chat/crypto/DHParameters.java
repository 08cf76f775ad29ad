/*
 * Mutable holder for one side's key state: a current CipherParams plus a list of them, chain, root
 * and sending key bytes, three chain length counters and three progress flags. Its toString prints
 * counters and flags but shows only "null" or "[hidden]" for four of the key arrays.
 */
package app.chat.crypto;

import app.text.AudioSampleRates;

import app.chat.cipher.CipherParams;

import java.util.ArrayList;

public final class DHParameters {

    public CipherParams keyParameters;
    /**
     * Final and created empty, so it is never null; callers add to it rather than replace it.
     */
    public final ArrayList<CipherParams> keyParametersList = new ArrayList<>();

    /**
     * Key arrays stay null until assigned; toString reveals only whether each one is set.
     */
    public byte[] sendingChainKey;
    public byte[] receivingChainKey;
    public byte[] rootChainKey;
    public byte[] sendingPrivateKey;
    public byte[] sendingPublicKey;

    /**
     * Counters start at 0.
     */
    public int sendingChainLength;
    public int receivingChainLength;
    public int previousSendingLength;

    /**
     * Flags are set to false explicitly, matching the default.
     */
    public boolean isSupportDone = false;
    public boolean isPrevParametersDone = false;
    public boolean isFirst = false;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DHParameters{keyParameters=");
        builder.append(this.keyParameters);
        builder.append(", keyParametersList=");
        builder.append(this.keyParametersList);
        builder.append(", sendingChainKey=");
        // Each line below writes one field followed by the label of the next field; secret key
        // fields show only a placeholder. That is why the labels look one step ahead, ending
        // with sendingChainLength after sendingPublicKey.
        builder.append(this.sendingChainKey == null ? "null" : "[hidden]").append(", receivingChainKey=");
        builder.append(this.receivingChainKey == null ? "null" : "[hidden]").append(", rootChainKey=");
        builder.append(this.rootChainKey == null ? "null" : "[hidden]").append(", sendingPrivateKey=");
        builder.append(this.sendingPrivateKey == null ? "null" : "[hidden]").append(", sendingPublicKey=");
        // sendingPublicKey is not replaced by a placeholder; its bytes and the next label are
        // passed to AudioSampleRates.appendBytes.
        AudioSampleRates.appendBytes(this.sendingPublicKey, builder, ", sendingChainLength=");
        builder.append(this.sendingChainLength);
        builder.append(", receivingChainLength=");
        builder.append(this.receivingChainLength);
        builder.append(", previousSendingLength=");
        builder.append(this.previousSendingLength);
        builder.append(", isSupportDone=");
        builder.append(this.isSupportDone);
        builder.append(", isPrevParametersDone=");
        builder.append(this.isPrevParametersDone);
        builder.append(", isFirst=");
        builder.append(this.isFirst);
        builder.append('}');
        return builder.toString();
    }
}
