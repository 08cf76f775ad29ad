package app.tasks;

import background.BackgroundTask;

import io.realm.n0_2;

/** Runs a queued task; a BackgroundTask gets a realm of the queue's thread for its run. */
final class TaskRealm {

    private TaskRealm() {
    }

    static void run(Runnable task) {
        if (!(task instanceof BackgroundTask)) {
            task.run();
            return;
        }
        BackgroundTask work = (BackgroundTask) task;
        n0_2 realm = n0_2.getDefaultInstance();
        work.realm = realm;
        try {
            task.run();
        } finally {
            work.realm = null;
            realm.close();
        }
    }
}
