/*
 * Listener that records whether the first reported service state is STATE_IN_SERVICE, then quits
 * the given looper to end the loop waiting on it.
 */
package app.service;

import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

public final class ServiceStateListener extends PhoneStateListener {

    /**
     * volatile because the callback writes it and the checker thread reads it after its loop ends.
     */
    public volatile boolean inService;

    public final Looper looper;

    public ServiceStateListener(Looper myLooper) {
        this.looper = myLooper;
    }

    @Override
    public final void onServiceStateChanged(ServiceState serviceState) {
        inService = serviceState.getState() == ServiceState.STATE_IN_SERVICE;
        looper.quit();
    }
}
