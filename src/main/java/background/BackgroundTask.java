package background;

import io.realm.n0_2;

/**
 * A unit of work for the app's single-thread task queues. The queue's executor opens a realm for
 * the task's thread into realm before run() and releases it after, so run() uses it freely.
 */
public abstract class BackgroundTask implements Runnable {
    public n0_2 realm;
}
