package app.security;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import app.base.ByteCodec;
import app.heartbeat.AppUtils;

/**
 * AES for message keys and group keys: each key encrypts with a zero IV, since a message key is
 * used once and a group key only for the group's texts. Texts travel as encoded bytes.
 */
public final class BackgroundTasks {

    private BackgroundTasks() {
    }

    /** An AES/CBC/PKCS7 cipher in mode with key and a zero IV. */
    public static Cipher createCipher(int mode, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        return AppUtils.createAesCipher(mode, key, new byte[16]);
    }

    /** The encoded ciphertext of plain, or null when it cannot be encrypted. */
    public static String encryptText(String plain, byte[] key) {
        if (plain == null || key == null) {
            return null;
        }
        try {
            return ByteCodec.encode(createCipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    /** The text that encryptText encrypted with key, or null for a wrong key or bad input. */
    public static String decryptText(String encrypted, byte[] key) {
        if (encrypted == null || key == null) {
            return null;
        }
        try {
            return new String(createCipher(Cipher.DECRYPT_MODE, key).doFinal(ByteCodec.decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String encrypted, byte[] key) {
        return decryptText(encrypted, key);
    }
}
