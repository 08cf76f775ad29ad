package sync;

import syncer.SyncRunner;

/** Kind 0 runs when the socket goes down: the background sync counts as stopped until it restarts. */
public final class SyncTask implements Runnable {
    public final int kind;

    public SyncTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            SyncRunner.running.set(false);
        }
    }
}
