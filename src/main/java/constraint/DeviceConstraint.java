/*
 * Answers whether a job's connectivity condition holds right now. The inherited type picks the
 * check: cell service alone, a network or cell service, or a network alone. Cell service is read
 * from the system telephony service.
 */
package constraint;

import android.app.Application;
import android.content.Context;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import app.network.NetworkUtils;

/** A constraint on the device's connectivity, checked when a job is about to run. */
public final class DeviceConstraint extends BasicConstraint {
    public final Application application;

    public DeviceConstraint(Application application, int type) {
        super(type);
        this.application = application;
    }

    @Override
    public final boolean isAvailable() {
        // Type 2 and any other value fall to the default, a network check alone.
        switch (this.type) {
            case 0:
                return hasCellService();
            case 1:
                return NetworkUtils.isNetworkAvailable(this.application, false) || hasCellService();
            default:
                return NetworkUtils.isNetworkAvailable(this.application, false);
        }
    }

    /**
     * Cell service counts only when the phone reports STATE_IN_SERVICE. A missing telephony
     * service, a null state and a SecurityException from getServiceState all count as no service.
     */
    private boolean hasCellService() {
        TelephonyManager telephony = (TelephonyManager) this.application.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null) {
            return false;
        }
        try {
            ServiceState state = telephony.getServiceState();
            return state != null && state.getState() == ServiceState.STATE_IN_SERVICE;
        } catch (SecurityException noPermission) {
            return false;
        }
    }
}
