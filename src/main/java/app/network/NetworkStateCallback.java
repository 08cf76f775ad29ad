/*
 * Turns connectivity callbacks into requirement checks posted to the watcher's handler, so they
 * run on that thread and not on the system's callback thread. Availability, loss and a changed
 * validation result post kind 1; unblocking or a repeated validated report posts kind 0.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkRequirementsWatcher watcher;
    public boolean hasValidated;
    public boolean lastCapable;

    public NetworkStateCallback(NetworkRequirementsWatcher instance) {
        this.watcher = instance;
    }

    @Override
    public void onAvailable(final Network network) {
        watcher.handler.post(new NetworkRetryRunnable(this, 1));
    }

    @Override
    public void onBlockedStatusChanged(final Network network, final boolean blocked) {
        if (!blocked)
            watcher.handler.post(new NetworkRetryRunnable(this, 0));
    }

    @Override
    public void onCapabilitiesChanged(Network network,
                                      NetworkCapabilities networkCapabilities) {
        boolean validated = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The first report, or one whose validated flag differs from the last, is recorded and
        // posts kind 1. A repeated report posts kind 0, and only when it is validated.
        if (hasValidated && lastCapable == validated) {
            if (validated)
                watcher.handler.post(new NetworkRetryRunnable(this, 0));
        } else {
            hasValidated = true;
            lastCapable = validated;
            watcher.handler.post(new NetworkRetryRunnable(this, 1));
        }
    }

    @Override
    public void onLost(final Network network) {
        watcher.handler.post(new NetworkRetryRunnable(this, 1));
    }
}
