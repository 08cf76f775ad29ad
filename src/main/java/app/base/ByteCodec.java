package app.base;

import android.util.Base64;

/**
 * Base64 text for bytes sent to and read from the server (keys, IVs, signatures), and the holder
 * of a normalized text that ActionHandler builds.
 */
public final class ByteCodec {
    public final int kind;
    public String text;

    public ByteCodec(int kind) {
        this.kind = kind;
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
