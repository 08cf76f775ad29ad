/*
 * Serves one chat member with a single fixed key in place of a per-message chain. findSkippedKey
 * and storeSkippedKey both copy the key field into the caller's CipherParams, and the four encrypt
 * and decrypt methods then run BackgroundTasks ciphers with that messageKey. A caller must
 * therefore set key and memberId, and fill the params through one of those two methods, before
 * encrypting or decrypting. The other session methods return fixed answers or wrap the params in a
 * new DHParameters.
 */
package app.chat.delivery;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.chat.cipher.CipherParams;
import app.chat.crypto.DHParameters;
import app.chat.crypto.EphemeralManager;
import app.message.model.MessageModel;
import tasks.BackgroundTasks;

public final class CipherCodec implements EphemeralManager {
    /**
     * Copied into every CipherParams passed to findSkippedKey or storeSkippedKey, overwriting
     * whatever messageKey the params held.
     */
    public byte[] key;
    public String memberId;

    @Override
    public byte[] encryptBytes(byte[] plain, CipherParams settings) {
        byte[] messageKey = settings.messageKey;
        byte[] encrypted = null;
        try {
            encrypted = BackgroundTasks.createCipher(Cipher.ENCRYPT_MODE, messageKey).doFinal(plain);
        } catch (BadPaddingException | InvalidKeyException | IllegalBlockSizeException | InvalidAlgorithmParameterException | NoSuchPaddingException | NoSuchAlgorithmException e) {
            // a failing cipher leaves the result null
        }
        return encrypted;
    }

    @Override
    public byte[] decryptBytes(byte[] encrypted, CipherParams settings) {
        byte[] messageKey = settings.messageKey;
        byte[] decrypted = null;
        try {
            decrypted = BackgroundTasks.createCipher(Cipher.DECRYPT_MODE, messageKey).doFinal(encrypted);
        } catch (BadPaddingException | InvalidKeyException | IllegalBlockSizeException | InvalidAlgorithmParameterException | NoSuchPaddingException | NoSuchAlgorithmException e) {
            // a failing cipher leaves the result null
        }
        return decrypted;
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
    public boolean removeSkippedKey(MessageModel message) {
        // Always reports success, since this manager holds no per-message keys beyond the one key
        // field.
        return true;
    }

    @Override
    public String getId() {
        return memberId;
    }

    @Override
    public void findSkippedKey(CipherParams settings) {
        settings.messageKey = key;
    }

    @Override
    public void storeSkippedKey(CipherParams settings) {
        settings.messageKey = key;
    }

    @Override
    public DHParameters prepareSend(CipherParams settings) {
        // Wraps the given params unchanged, as receive does too, so sending and receiving yield
        // the same kind of parameters.
        DHParameters parameters = new DHParameters();
        parameters.keyParameters = settings;
        return parameters;
    }

    @Override
    public int compareIndex(CipherParams settings) {
        // Always 0, so callers that branch on 1, 2 or 3 take none of those branches for this
        // manager.
        return 0;
    }

    @Override
    public DHParameters receive(CipherParams settings) {
        DHParameters parameters = new DHParameters();
        parameters.keyParameters = settings;
        return parameters;
    }
}
