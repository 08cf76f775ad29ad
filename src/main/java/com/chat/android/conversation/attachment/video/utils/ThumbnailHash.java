package com.chat.android.conversation.attachment.video.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names a thumbnail after its content, so that identical frames get the same name.
 */
public final class ThumbnailHash {

    private ThumbnailHash() {
    }

    /** The SHA-1 of the bytes, in hex. */
    public static String hash(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(bytes);
            return String.format("%040x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }
}
