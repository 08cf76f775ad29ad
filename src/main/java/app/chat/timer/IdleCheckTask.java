package app.chat.timer;

import java.util.TimerTask;

/**
 * Timer task that calls {@link IdleTimer#stopIfIdle()} once more than 900 ms
 * have passed since the manager's last activity.
 */
public final class IdleCheckTask extends TimerTask {

    public final IdleTimer manager;

    public IdleCheckTask(IdleTimer manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        IdleTimer manager = this.manager;
        // A null manager throws here, before the time check.
        manager.getClass();

        // The test is strictly greater than 900 ms, so a run at exactly 900 ms after the last
        // activity does nothing.
        if (System.currentTimeMillis() - manager.lastActivity > 900L) {
            manager.stopIfIdle();
        }
    }
}
