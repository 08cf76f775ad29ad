package app.crypto;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

import app.chat.media2.ChangeTrackingStep;

/**
 * The account's RSA key pair, made once at sign-up (CallManager's key step 1). The step carries the
 * X.509 public key and the PKCS#8 private key that ChatTask kind 5 stores in the "RSA" record.
 */
public final class CryptoModule {

    public static ChangeTrackingStep createStep() throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        ChangeTrackingStep step = new ChangeTrackingStep(null, null, 6);
        step.publicKeyBytes = pair.getPublic().getEncoded();
        step.nonceVector = pair.getPrivate().getEncoded();
        return step;
    }
}
