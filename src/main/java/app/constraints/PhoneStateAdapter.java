/*
 * Relays each telephony service-state callback to the given SignalCollector, which decides whether
 * to wake the job manager.
 */
package app.constraints;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

/** Hands the telephony service-state changes on to a SignalCollector. */
public final class PhoneStateAdapter extends PhoneStateListener {
    public final SignalCollector collector;

    public PhoneStateAdapter(SignalCollector collector) {
        this.collector = collector;
    }

    @Override
    public final void onServiceStateChanged(ServiceState serviceState) {
        collector.onServiceStateChanged(serviceState);
    }
}
