/*
 * Background thread that finds out whether the phone is in service. It runs its own looper,
 * registers a ServiceStateListener for service-state changes, waits for the first callback, and
 * then unregisters. It then stores the answer in result, sets done under this object's monitor,
 * and wakes waiting threads with notifyAll.
 */
package app.service;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public final class ServiceStateChecker extends Thread {

    public final Context context;

    public boolean result;
    public boolean done;

    public ServiceStateChecker(Application app) {
        this.context = app.getApplicationContext();
    }

    @Override
    public final void run() {
        // Both the listener and Looper.loop need a looper on this thread; prepare is skipped if
        // one already exists.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        Looper looper = Looper.myLooper();
        ServiceStateListener serviceStateListener = new ServiceStateListener(looper);

        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(serviceStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);

        // Blocks until the listener receives the first service state and quits the looper.
        Looper.loop();

        telephonyManager.listen(serviceStateListener, PhoneStateListener.LISTEN_NONE);

        boolean inService = serviceStateListener.inService;
        synchronized (this) {
            result = inService;
            done = true;
            notifyAll();
        }
    }
}
