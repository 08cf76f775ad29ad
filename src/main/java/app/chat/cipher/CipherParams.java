package app.chat.cipher;

import java.util.Arrays;

/**
 * The keys of one message: the message key with its IV, and the ratchet header that tells the
 * receiver how to derive it (sender's ratchet public key, index in the chain, length of the
 * previous chain).
 */
public final class CipherParams {
    public byte[] messageKey;
    public byte[] iv;
    public byte[] messagePublicKey;
    public byte[] prevPublicKey;
    public String associatedData;
    public int index;
    public int prevLength;
    public int ratchetIndex = -1;
    public int friendVersion = -1;
    public boolean isFirst;

    @Override
    public final String toString() {
        return "CipherParams{index=" + index + ", prevLength=" + prevLength + ", ratchetIndex=" + ratchetIndex
                + ", friendVersion=" + friendVersion + ", isFirst=" + isFirst + ", hasKey=" + (messageKey != null)
                + ", messagePublicKey=" + Arrays.toString(messagePublicKey) + "}";
    }
}
