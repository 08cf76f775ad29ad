package app.chat.crypto;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.chat.cipher.CipherParams;
import app.keys.SkippedKey;
import app.message.model.EmdhCryptoModel;
import app.message.model.MessageModel;
import app.security.keygen.RsaConstants;
import ratchet.ChainsRealmModel;
import tasks.BackgroundTasks;

/**
 * The ratchet session with one member, built from its stored chain. The key exchange leaves both
 * sides with the agreed root key and each other's DH public key; the first chains come from the
 * root key (the side with priority sends on the first one), and each new ratchet key of the member
 * turns the root: a receiving chain from the member's key, then a new own key pair and a sending
 * chain. The side with priority turns it first, when the member's first chain reaches it. Keys of
 * messages still to come are kept by ratchet key and index. Every change goes back in the
 * DHParameters that the store writes.
 */
public final class EphemeralDHManager implements EphemeralManager {
    private static final int MAX_SKIP = 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    public final String memberId;
    public boolean ready;
    private final boolean priority;
    private final Map<BigInteger, Map<Integer, SkippedKey>> skippedKeys;
    private byte[] rootKey;
    private byte[] sendingChainKey;
    private byte[] receivingChainKey;
    private byte[] sendingPublicKey;
    private byte[] sendingPrivateKey;
    private byte[] receivingPublicKey;
    private byte[] prevPublicKey;
    private int sendingChainLength;
    private int receivingChainLength;
    private int prevSendingLength;
    private int ratchetIndex;
    private final int friendVersion;
    private boolean isFirst;

    private EphemeralDHManager(ChainsRealmModel chain, Map<BigInteger, Map<Integer, SkippedKey>> skippedKeys) {
        this.memberId = chain.realmGet$memberServerId();
        this.priority = chain.isPriority();
        this.skippedKeys = skippedKeys != null ? skippedKeys : new HashMap<>();
        this.rootKey = chain.realmGet$rootChainKey();
        this.sendingChainKey = chain.realmGet$sendingChainKey();
        this.receivingChainKey = chain.realmGet$receivingChainKey();
        this.sendingPublicKey = chain.realmGet$sendingPublicKey();
        this.sendingPrivateKey = chain.getSendingPrivateKey();
        this.receivingPublicKey = chain.getReceivingPublicKey();
        this.prevPublicKey = chain.getPrevPublicKey();
        this.sendingChainLength = chain.realmGet$sendingChainLength();
        this.receivingChainLength = chain.getReceivingChainLength();
        this.prevSendingLength = chain.getPrevSendingLength();
        this.ratchetIndex = Math.max(chain.realmGet$ratchetIndex(), 0);
        this.friendVersion = chain.realmGet$friendVersion();
        this.isFirst = chain.realmGet$isFirst();
        this.ready = chain.realmGet$isReady() && rootKey != null && sendingPrivateKey != null;
        if (sendingChainKey == null && receivingChainKey == null && rootKey != null) {
            // fresh from the key exchange: both first chains come from the root key
            sendingChainKey = hmac(rootKey, priority ? 1 : 2);
            receivingChainKey = hmac(rootKey, priority ? 2 : 1);
            isFirst = true;
        }
    }

    /**
     * The session of a member's chain (the support chain, a copy of the exchange's first state, is
     * kept in the store only); null without a chain.
     */
    public static EphemeralDHManager create(ChainsRealmModel chain, ChainsRealmModel support, Map skippedKeys) {
        return chain == null ? null : new EphemeralDHManager(chain, skippedKeys);
    }

    @Override
    public String getId() {
        return memberId;
    }

    @Override
    public byte[] encryptBytes(byte[] plain, CipherParams settings) {
        try {
            return BackgroundTasks.createCipher(Cipher.ENCRYPT_MODE, settings.messageKey).doFinal(plain);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public byte[] decryptBytes(byte[] encrypted, CipherParams settings) {
        try {
            return BackgroundTasks.createCipher(Cipher.DECRYPT_MODE, settings.messageKey).doFinal(encrypted);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String encryptString(String plain, CipherParams settings) {
        return BackgroundTasks.encryptText(plain, settings.messageKey);
    }

    @Override
    public String decryptString(String encrypted, CipherParams settings) {
        return BackgroundTasks.decryptText(encrypted, settings.messageKey);
    }

    @Override
    public synchronized void findSkippedKey(CipherParams settings) {
        if (settings.messagePublicKey == null) {
            return;
        }
        Map<Integer, SkippedKey> keys = skippedKeys.get(new BigInteger(1, settings.messagePublicKey));
        SkippedKey key = keys != null ? keys.get(settings.index) : null;
        if (key != null) {
            settings.messageKey = key.messageKey;
        }
    }

    @Override
    public synchronized void storeSkippedKey(CipherParams settings) {
        skippedKeys.computeIfAbsent(new BigInteger(1, settings.messagePublicKey), k -> new HashMap<>())
                .put(settings.index, new SkippedKey(settings.messageKey, settings.index));
    }

    @Override
    public synchronized boolean removeSkippedKey(MessageModel message) {
        if (!(message.cryptoModel instanceof EmdhCryptoModel)) {
            return false;
        }
        EmdhCryptoModel header = (EmdhCryptoModel) message.cryptoModel;
        if (header.messagePublicKey == null) {
            return false;
        }
        Map<Integer, SkippedKey> keys = skippedKeys.get(new BigInteger(1, header.messagePublicKey));
        return keys != null && keys.remove(header.index) != null;
    }

    /**
     * 1: a message of the member's current chain still to come, or of a new ratchet key; 2: no
     * header (an own message to send); 3: the member started over with a new exchange; 0: a message
     * whose key was used already.
     */
    @Override
    public synchronized int compareIndex(CipherParams settings) {
        if (settings.messagePublicKey == null) {
            return 2;
        }
        if (same(settings.messagePublicKey, receivingPublicKey)) {
            return settings.index >= receivingChainLength ? 1 : 0;
        }
        if (same(settings.messagePublicKey, prevPublicKey)
                || skippedKeys.containsKey(new BigInteger(1, settings.messagePublicKey))) {
            // a chain the member left already: only kept keys open its messages
            return 0;
        }
        return settings.isFirst ? 3 : 1;
    }

    @Override
    public synchronized DHParameters receive(CipherParams settings) {
        DHParameters parameters = new DHParameters();
        parameters.keyParameters = settings;
        if (settings.messagePublicKey == null || !ready) {
            return parameters;
        }
        if (!same(settings.messagePublicKey, receivingPublicKey)) {
            // the member turned the ratchet: keep what is left of its last chain, then turn ours
            skip(settings.prevLength, parameters);
            prevPublicKey = receivingPublicKey;
            receivingPublicKey = settings.messagePublicKey;
            byte[][] turned = turnRoot(receivingPublicKey, sendingPrivateKey);
            receivingChainKey = turned[1];
            receivingChainLength = 0;
            newSendingChain();
            parameters.rootChainKey = rootKey;
        } else if (priority && isFirst && settings.isFirst) {
            // the member's first chain reached the side with priority, which turns first
            newSendingChain();
            parameters.rootChainKey = rootKey;
        }
        if (settings.index - receivingChainLength > MAX_SKIP) {
            return parameters;
        }
        skip(settings.index, parameters);
        settings.messageKey = hmac(receivingChainKey, 1);
        // kept, as the store keeps it (an old key row), for the attachment fetched after the message
        storeSkippedKey(settings);
        receivingChainKey = hmac(receivingChainKey, 2);
        receivingChainLength = settings.index + 1;
        settings.friendVersion = friendVersion;
        return fill(parameters);
    }

    @Override
    public synchronized DHParameters prepareSend(CipherParams settings) {
        DHParameters parameters = new DHParameters();
        parameters.keyParameters = settings;
        if (!ready) {
            return parameters;
        }
        settings.messagePublicKey = sendingPublicKey;
        // the header's 16-byte iv (the parser of a received message reads 16 bytes)
        settings.iv = new byte[16];
        RANDOM.nextBytes(settings.iv);
        settings.index = sendingChainLength;
        settings.prevLength = prevSendingLength;
        settings.isFirst = isFirst;
        settings.ratchetIndex = ratchetIndex;
        settings.friendVersion = friendVersion;
        settings.messageKey = hmac(sendingChainKey, 1);
        sendingChainKey = hmac(sendingChainKey, 2);
        sendingChainLength++;
        return fill(parameters);
    }

    private DHParameters fill(DHParameters parameters) {
        parameters.sendingChainKey = sendingChainKey;
        parameters.sendingChainLength = sendingChainLength;
        parameters.receivingChainKey = receivingChainKey;
        parameters.receivingChainLength = receivingChainLength;
        parameters.sendingPrivateKey = sendingPrivateKey;
        parameters.sendingPublicKey = sendingPublicKey;
        parameters.previousSendingLength = prevSendingLength;
        parameters.isFirst = isFirst;
        return parameters;
    }

    /** Keeps the keys of the receiving chain up to index (exclusive) for messages still to come. */
    private void skip(int index, DHParameters parameters) {
        if (receivingChainKey == null || receivingPublicKey == null || index - receivingChainLength > MAX_SKIP) {
            return;
        }
        while (receivingChainLength < index) {
            CipherParams kept = new CipherParams();
            kept.messagePublicKey = receivingPublicKey;
            kept.index = receivingChainLength;
            kept.messageKey = hmac(receivingChainKey, 1);
            storeSkippedKey(kept);
            parameters.keyParametersList.add(kept);
            receivingChainKey = hmac(receivingChainKey, 2);
            receivingChainLength++;
        }
    }

    private void newSendingChain() {
        BigInteger privateKey = new BigInteger(384, RANDOM).setBit(383);
        sendingPrivateKey = privateKey.toByteArray();
        sendingPublicKey = RsaConstants.TWO.modPow(privateKey, RsaConstants.DH_PRIME).toByteArray();
        byte[][] turned = turnRoot(receivingPublicKey, sendingPrivateKey);
        prevSendingLength = sendingChainLength;
        sendingChainKey = turned[1];
        sendingChainLength = 0;
        isFirst = false;
        ratchetIndex++;
    }

    /** The root key turned with the DH value of the two keys: {new root key, chain key}. */
    private byte[][] turnRoot(byte[] publicKey, byte[] privateKey) {
        BigInteger shared = new BigInteger(1, publicKey).modPow(new BigInteger(1, privateKey), RsaConstants.DH_PRIME);
        byte[] secret = hmac(rootKey, shared.toByteArray());
        rootKey = hmac(secret, 1);
        return new byte[][]{rootKey, hmac(secret, 2)};
    }

    /** Whether two keys are the same number (a key read from a message has no sign byte). */
    private static boolean same(byte[] key, byte[] other) {
        return key != null && other != null && new BigInteger(1, key).equals(new BigInteger(1, other));
    }

    private static byte[] hmac(byte[] key, int label) {
        return hmac(key, new byte[]{(byte) label});
    }

    private static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
