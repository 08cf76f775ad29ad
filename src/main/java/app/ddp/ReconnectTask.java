/*
 * A Runnable bound to a DdpClient and a kind value. For kind 0 it restarts every subscription
 * through notifySubscriptions(true). That happens only when four conditions hold: the client is
 * not already reconnecting, the theme manager reports it is available, the cache has a retry
 * pending, and TaggedHolder is not ready. In every other case kind 0 leaves the client untouched.
 */
package app.ddp;

import app.click.TaggedHolder;

import com.chat.android.MyApplication;

public final class ReconnectTask implements Runnable {
    /**
     * Chooses the branch in run; 0 is the restart check.
     */
    public final int kind;
    public final DdpClient client;

    public ReconnectTask(DdpClient ddpClient, int i) {
        this.kind = i;
        this.client = ddpClient;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        DdpClient deddpClient = client;
        switch (kind) {
            case 0:
                if (!deddpClient.reconnecting && MyApplication.getInstance().themeManager.isAvailable() && deddpClient.storage.retryPending) {
                    deddpClient.heartbeat.getClass();
                    if (!TaggedHolder.isReady()) {
                        // This resets the client state before each subscription's onStart2 runs.
                        deddpClient.notifySubscriptions(true);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            default:
                if (deddpClient.reconnecting && !deddpClient.resumed && MyApplication.getInstance().themeManager.isAvailable() && deddpClient.ready) {
                    deddpClient.heartbeat.getClass();
                    if (!TaggedHolder.isReady()) {
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
