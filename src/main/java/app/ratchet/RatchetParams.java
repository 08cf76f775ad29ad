package app.ratchet;

import java.math.BigInteger;

/**
 * A member's key exchange answer: the member's DH public key signed with its RSA key (modulus
 * receiverPublicKey), its key version and, when the member already ratcheted, the header of its
 * last message. privateKey, publicKey and sharedKey are this device's DH pair and the agreed key,
 * filled while the chains are built.
 */
public final class RatchetParams {
    public String friendId;
    public BigInteger dhPublicKey;
    public BigInteger receiverPublicKey;
    public BigInteger signature;
    public int version;
    public int messageIndex;
    public int previousLength;
    public BigInteger messagePublicKey;
    public boolean isFirst;
    public BigInteger prevPublicKey;
    public byte[] privateKey;
    public byte[] publicKey;
    public byte[] sharedKey;
}
