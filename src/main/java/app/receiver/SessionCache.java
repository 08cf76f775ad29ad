package app.receiver;

import android.os.Handler;
import android.os.HandlerThread;

import io.realm.n0_2;

import java.util.HashMap;

/**
 * The ratchet store of the MessageSender hub: the sessions loaded from Realm, keyed by member or
 * group id, and the thread that reads and writes the ratchet rows. Its realm is opened on that
 * thread, the only one that uses it, and is also its value.
 */
public final class SessionCache extends ValueHolder {
    public final Object sender;
    public final Object handler;
    public final Object sessions = new HashMap<String, Object>();
    public Object realm;

    public SessionCache(Object sender) {
        this.sender = sender;
        HandlerThread thread = new HandlerThread(SessionCache.class.getName());
        thread.start();
        Handler storeHandler = new Handler(thread.getLooper());
        this.handler = storeHandler;
        storeHandler.post(() -> {
            realm = n0_2.getDefaultInstance();
            value = realm;
        });
    }
}
