package app.keys;

/** The message key kept for a message that has not arrived yet, by its index in the chain. */
public final class SkippedKey {
    public final byte[] messageKey;
    public final int index;

    public SkippedKey(byte[] messageKey, int index) {
        this.messageKey = messageKey;
        this.index = index;
    }
}
