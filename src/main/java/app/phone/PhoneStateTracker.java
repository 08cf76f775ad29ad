package app.phone;

import android.content.Context;
import android.content.IntentFilter;

import app.click.MultiReceiver;

/**
 * The device's network type as the call signalling reports it ("net"), kept current from the
 * connectivity broadcasts (MultiReceiver kind 10 works the type out): 0 unknown, 1 offline,
 * 2 Wi-Fi, 3 2G, 4 3G, 5 4G, 6 other cellular, 7 Ethernet, 8 other, 9 5G.
 */
public final class PhoneStateTracker {
    public static PhoneStateTracker instance;
    public int networkType;

    /** The app's one tracker; the first call registers it for connectivity changes. */
    public static synchronized PhoneStateTracker forContext(Context context) {
        if (instance == null) {
            instance = new PhoneStateTracker();
            context.getApplicationContext().registerReceiver(new MultiReceiver(instance, 10),
                    new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
        return instance;
    }

    public final synchronized int getPhoneState() {
        return networkType;
    }

    public static void updateNetworkType(PhoneStateTracker tracker, int type) {
        synchronized (tracker) {
            tracker.networkType = type;
        }
    }
}
