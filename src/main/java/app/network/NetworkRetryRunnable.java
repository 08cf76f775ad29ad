/*
 * Runs a requirements check on the watcher's handler. Kind 0 checks only when the stored unmet
 * bits hit mask 3, and any other kind always checks. Neither kind checks once networkCallback is
 * null.
 */
package app.network;

public final class NetworkRetryRunnable implements Runnable {
    public final int kind;
    public final NetworkStateCallback owner;

    public NetworkRetryRunnable(NetworkStateCallback instance, int id) {
        this.kind = id;
        this.owner = instance;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                NetworkRequirementsWatcher watcher_ = owner.watcher;
                if (watcher_.networkCallback != null) {
                    int notMet_ = watcher_.notMetRequirements;
                    // For example, unmet bits 4 give 4 & 3 = 0, so there is no check, while bits 6
                    // give 2, so the check runs.
                    if ((notMet_ & 3) != 0)
                        watcher_.checkRequirements();
                }
                break;
            default:
                NetworkRequirementsWatcher watcher = owner.watcher;
                if (watcher.networkCallback != null)
                    watcher.checkRequirements();
                break;
        }
    }
}
