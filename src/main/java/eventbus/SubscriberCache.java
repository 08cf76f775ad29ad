/*
 * Holds two static shared caches: a concurrent map and a four-slot helper array.
 */
package eventbus;

import java.util.concurrent.ConcurrentHashMap;

import app.call7.EncryptedCallHelper;

public final class SubscriberCache {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
    public static final EncryptedCallHelper[] typeCache = new EncryptedCallHelper[4];
}
