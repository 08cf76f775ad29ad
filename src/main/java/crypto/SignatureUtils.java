package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;

import dialogs.DialogUtils;

import io.realm.n0_2;

/** Signs a text with the account's RSA private key, as the member requests carry it. */
public final class SignatureUtils {

    private SignatureUtils() {
    }

    /**
     * The Base64 SHA256withRSA signature of text. Without a stored key, or when signing fails, it
     * throws SignatureException without declaring it (its callers catch it as Kotlin callees').
     */
    public static String sign(String text) {
        n0_2 realm = n0_2.getDefaultInstance();
        PrivateKey key;
        try {
            key = DialogUtils.decodePrivateKey(com.bumptech.glide.MiscHelpers.findPrivateKeyBytes(realm));
        } finally {
            realm.close();
        }
        try {
            if (key == null) {
                throw new SignatureException("no private key");
            }
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key);
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw SignatureUtils.<RuntimeException>rethrow(e instanceof SignatureException ? e : new SignatureException(e));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
