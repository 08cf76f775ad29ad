package app.chat.header;

/**
 * The ratchet header of a member's message kept for a session that is being replaced: the
 * sender's ratchet public key, the message's index in its chain, the previous chain's length and
 * public key, and whether it was the first message of the exchange.
 */
public final class RatchetHeader {
    public Object messagePublicKey;
    public Object prevPublicKey;
    public int index;
    public int prevLength;
    public boolean isFirst;
}
