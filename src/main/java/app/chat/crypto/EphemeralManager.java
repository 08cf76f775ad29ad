package app.chat.crypto;

import app.chat.cipher.CipherParams;
import app.message.model.MessageModel;

/**
 * The encryption session with one chat: a ratchet for a member, a fixed key for a group
 * (CipherCodec). The CipherParams carry the message key that each call finds, derives or uses.
 */
public interface EphemeralManager {
    /** The member's or group's id. */
    String getId();

    byte[] encryptBytes(byte[] plain, CipherParams settings);

    byte[] decryptBytes(byte[] encrypted, CipherParams settings);

    String encryptString(String plain, CipherParams settings);

    String decryptString(String encrypted, CipherParams settings);

    /** Puts the key kept for a message that arrived out of order into settings, if there is one. */
    void findSkippedKey(CipherParams settings);

    /** Keeps the key in settings for a message that has not arrived yet. */
    void storeSkippedKey(CipherParams settings);

    /** Drops the kept key of a message once it has been read; false when none was kept. */
    boolean removeSkippedKey(MessageModel message);

    /**
     * Where a header stands against the session. Delivery goes on with 1 (and, for own messages,
     * with 2); 3 means the session is out of step and is reset; anything else leaves the message.
     */
    int compareIndex(CipherParams settings);

    /** Derives the key of a received message into settings. */
    DHParameters receive(CipherParams settings);

    /** Derives the key and the header of a message to send into settings. */
    DHParameters prepareSend(CipherParams settings);
}
