package base;

import app.call7.EncryptedCallHelper;

/**
 * The keys of a server zone that requests are signed and encrypted with, as the realm provider
 * collects them before it publishes them on ApiConfig.
 */
public final class ApiConfigBuilder {
    public EncryptedCallHelper cipher;
    public boolean encrypted;
    public String hashKey;
    public String signingKey;
    public String threadKey;
    public String tokenKey;
    public String ivKey;
    public String altIvKey;
    public String flavorSecret;

    /** Completes the set: a key that the zone does not define is empty rather than null. */
    public final ApiConfigBuilder build() {
        hashKey = orEmpty(hashKey);
        signingKey = orEmpty(signingKey);
        threadKey = orEmpty(threadKey);
        tokenKey = orEmpty(tokenKey);
        ivKey = orEmpty(ivKey);
        altIvKey = orEmpty(altIvKey);
        flavorSecret = orEmpty(flavorSecret);
        return this;
    }

    private static String orEmpty(String key) {
        return key == null ? "" : key;
    }
}
