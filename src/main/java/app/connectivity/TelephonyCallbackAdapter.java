package app.connectivity;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

import androidx.annotation.RequiresApi;

import app.phone.PhoneStateTracker;

/**
 * On Android 12 and later a 4G connection may really be 5G non-standalone, which only the display
 * info tells: the tracker then gets 9 (5G), otherwise 5 (4G).
 */
@RequiresApi(31)
public final class TelephonyCallbackAdapter extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final PhoneStateTracker tracker;

    public TelephonyCallbackAdapter(PhoneStateTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
        int override = displayInfo.getOverrideNetworkType();
        boolean nonStandalone5g = override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE
                || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
        PhoneStateTracker.updateNetworkType(this.tracker, nonStandalone5g ? 9 : 5);
    }
}
